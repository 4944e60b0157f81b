package com.dalverel.upid;

import java.util.ArrayList;

/** Holds the category list that CategoryNew shows, as ShowCourse(id, name). */
public class EmpanelmentDesigner {
    public static ArrayList<ShowCourse> toComposeArrayList = new ArrayList<ShowCourse>();
}
