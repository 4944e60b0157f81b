/*
 * An immutable value of three strings, set only by the constructor and read through getters;
 * nothing here checks them for null or format.
 */
package com.dalverel.upid;

/** One director row of RecordDiretor's list. */
public class DirectorRec {
	private String name, email, mobileno;

	public DirectorRec(String name, String email, String mobileno) {
		this.name = name;
		this.email = email;
		this.mobileno = mobileno;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getMobileno() {
		return mobileno;
	}
}
