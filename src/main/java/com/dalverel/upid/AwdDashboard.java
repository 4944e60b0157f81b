package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Artisan/weaver login (LoginInner's tile rldp), on ManufacturerLogin's layout: UserLogin, then
 * Upload_Video_Image. A saved login skips the form.
 */
public class AwdDashboard extends Activity {
	public static String AWDID = "AWDID";
	public static String AWDLLOGIN = "AWDLLOGIN";
	public static String DISPLAYNAME = "DISPLAYNAME";

	EditText edtpass, edtlogin;
	CheckBox cbShowPwd;
	Button _btn_login;
	String msg = "", username, randomno, finalpass;
	ConnectionDetector cd;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manufacturer_login);
		((TextView) findViewById(R.id.txthearder)).setText("Artisan / Weaver Login");
		edtpass = (EditText) findViewById(R.id.edtpass);
		edtlogin = (EditText) findViewById(R.id.edtlogin);
		cbShowPwd = (CheckBox) findViewById(R.id.cbShowPwd);
		_btn_login = (Button) findViewById(R.id._btn_login);
		cd = new ConnectionDetector(this);

		findViewById(R.id.txt1for).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AwdDashboard.this, ForgotPassword.class));
			}
		});
		cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edtpass.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
						: PasswordTransformationMethod.getInstance());
			}
		});

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please Wait..");
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				progressDialog.dismiss();
				if (Utils.getSavedPreferences(AwdDashboard.this, AWDLLOGIN, "").equalsIgnoreCase("true")) {
					startActivity(new Intent(AwdDashboard.this, Upload_Video_Image.class));
					finish();
				}
			}
		}, 2000);

		_btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideSoftKeyboard(AwdDashboard.this);
				if (TextUtils.isEmpty(edtlogin.getText().toString().trim())) {
					Toast.makeText(AwdDashboard.this, "Please Enter User Id", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(edtpass.getText().toString().trim())) {
					Toast.makeText(AwdDashboard.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
				} else if (!cd.isConnectingToInternet()) {
					Toast.makeText(AwdDashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
				} else {
					username = edtlogin.getText().toString().trim();
					randomno = getSaltString();
					finalpass = ManufacturerLogin.md5(
							ManufacturerLogin.md5(edtpass.getText().toString().trim()).toUpperCase() + randomno);
					new LoginAsync().execute();
				}
			}
		});
	}

	/** Six random digits, the seed of the password hash. */
	private String getSaltString() {
		SecureRandom rnd = new SecureRandom();
		StringBuilder salt = new StringBuilder();
		while (salt.length() < 6) {
			salt.append("1234567890".charAt(rnd.nextInt(10)));
		}
		return salt.toString();
	}

	public class LoginAsync extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(AwdDashboard.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<NameValuePair> pair = new ArrayList<NameValuePair>();
			pair.add(new BasicNameValuePair("UserName", username));
			pair.add(new BasicNameValuePair("Password", finalpass));
			pair.add(new BasicNameValuePair("seed", randomno));
			return SimpleHTTPConnection.sendByPOST(AwdDashboard.this, Utils.URLLIVE + "UserLogin", pair);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			Utils.write("result===" + result);
			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("isSuucess").equalsIgnoreCase("true")) {
					Utils.savePreferences(AwdDashboard.this, AWDLLOGIN, "true");
					Utils.savePreferences(AwdDashboard.this, AWDID, json.getString("UserName"));
					Utils.savePreferences(AwdDashboard.this, DISPLAYNAME, json.optString("DisplayName"));
					startActivity(new Intent(AwdDashboard.this, Upload_Video_Image.class));
					finish();
				} else {
					Toast.makeText(AwdDashboard.this, "User id or password is incorrect", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
