package com.dalverel.upid;

/** One row of a picker list: the pickers show one of the two values and hand both back. */
public class ShowCourse {

	private String coursename;
	private String coid;

	public ShowCourse(String coursename, String coid) {
		this.coursename = coursename;
		this.coid = coid;
	}

	public String getCoursename() {
		return coursename;
	}

	public String getCoid() {
		return coid;
	}
}
