package com.dalverel.upid;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Artisan/weaver login (LoginInner's tile rldp): ManufacturerLogin's form and UserLogin call, saving
 * the artisan's keys, then Upload_Video_Image. A saved login skips the form.
 */
public class AwdDashboard extends ManufacturerLogin {
	public static String AWDID = "AWDID";
	public static String AWDLLOGIN = "AWDLLOGIN";
	public static String DISPLAYNAME = "DISPLAYNAME";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.txthearder)).setText("Artisan / Weaver Login");
	}

	@Override
	protected String loginKey() {
		return AWDLLOGIN;
	}

	@Override
	protected String idKey() {
		return AWDID;
	}
}
