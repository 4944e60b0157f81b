/*
 * Holds one design or product bank entry as eight strings set once by the constructor and read
 * back through getters.
 */
package com.dalverel.upid;

/** One entry of the design bank or the product bank. */
public class BankModel {
    /**
     * These fields are in the same order as the constructor's parameters. All are Strings, so two
     * swapped arguments still compile but end up behind the wrong getter.
     */
    String name, mob, image, email, des, photo, allimages, productname;

    public BankModel(String name, String mob, String image, String email, String des, String photo, String allimages, String productname) {
        this.name = name;
        this.mob = mob;
        this.image = image;
        this.email = email;
        this.des = des;
        this.photo = photo;
        this.allimages = allimages;
        this.productname = productname;
    }

    public String getName() {
        return name;
    }

    public String getMob() {
        return mob;
    }

    public String getImage() {
        return image;
    }

    public String getEmail() {
        return email;
    }

    public String getDes() {
        return des;
    }

    /** The image URLs of the entry joined by "@". */
    public String getAllimages() {
        return allimages;
    }

    public String getProductname() {
        return productname;
    }
}
