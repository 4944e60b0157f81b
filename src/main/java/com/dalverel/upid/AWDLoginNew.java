package com.dalverel.upid;

/**
 * Design upload of the designer/product login (DesignAndProductInner's "Upload Design"): AWDLogin's
 * form, posted with the designer/product login's id, OK back to DesignAndProductInner.
 */
public class AWDLoginNew extends AWDLogin {

    @Override
    protected String userIdKey() {
        return LoginDesignerProduct.DPID;
    }

    @Override
    protected Class<?> returnScreen() {
        return DesignAndProductInner.class;
    }
}
