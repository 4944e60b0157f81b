/*
 * Shows the faculty recruitment layout and adds no behaviour beyond it.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.os.Bundle;

public class FacultyRecruitment extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_recruitment);

    }
}
