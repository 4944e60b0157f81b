package com.dalverel.upid;

import java.util.ArrayList;

/** Holds the course list that CourseList shows, as ShowCourse(name, id). */
public class Regitration {
    public static ArrayList<ShowCourse> toComposeArrayList = new ArrayList<ShowCourse>();
}
