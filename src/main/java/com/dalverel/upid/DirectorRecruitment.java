/*
 * Shows the activity_director_recruitment layout and does nothing else; it has no listeners or
 * network calls.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.os.Bundle;

public class DirectorRecruitment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_director_recruitment);
	}
	

}
