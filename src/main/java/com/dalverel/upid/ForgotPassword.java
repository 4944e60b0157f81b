/*
 * Starts a password reset. The submit handler validates the user id, reads the reset channel from
 * two radio buttons and fills the shared fields. ForgotAsync then reads those fields both to build
 * its POST and to fill the Otp Intent, so they must be set before execute. A true status opens Otp
 * with the returned OTP and the same values; any other status shows the server's msg.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgot password (from ManufacturerLogin, LoginDesignerProduct, AwdDashboard): user id and reset by
 * e-mail or mobile, posted to ForgotPasword with the names Otp's resend uses; a sent OTP opens Otp.
 */
public class ForgotPassword extends Activity {
	EditText edtuserid;
	RadioButton rbemail, rbmobile;
	Button btnsubmit;
	ImageView arrw;
	ConnectionDetector cd;
	/**
	 * These fields are set on each submit and read by ForgotAsync after it starts.
	 */
	String userid, resetby, resemail, ressend, url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		edtuserid = (EditText) findViewById(R.id.edtuserid);
		rbemail = (RadioButton) findViewById(R.id.rbemail);
		rbmobile = (RadioButton) findViewById(R.id.rbmobile);
		btnsubmit = (Button) findViewById(R.id.btnsubmit);
		arrw = (ImageView) findViewById(R.id.arrw);
		cd = new ConnectionDetector(this);
		arrw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideSoftKeyboard(ForgotPassword.this);
				userid = edtuserid.getText().toString().trim();
				// An empty user id is rejected before the network is checked.
				if (TextUtils.isEmpty(userid)) {
					Toast.makeText(ForgotPassword.this, "Please Enter User Id", Toast.LENGTH_SHORT).show();
				} else if (!cd.isConnectingToInternet()) {
					Toast.makeText(ForgotPassword.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
				} else {
					// With neither button checked, resetby falls back to "Email" while both flags
					// below are "false".
					resetby = rbmobile.isChecked() ? "Mobile" : "Email";
					// The flags are sent as the strings "true" or "false". For example, with
					// e-mail checked, resemail is "true" and ressend is "false".
					resemail = String.valueOf(rbemail.isChecked());
					ressend = String.valueOf(rbmobile.isChecked());
					// The user id is appended here without encoding. This URL is never requested
					// directly; it is only sent as the url parameter and passed on to Otp.
					url = Utils.URLLIVE + "ResetPassword?UserName=" + userid;
					new ForgotAsync().execute();
				}
			}
		});
	}

	public class ForgotAsync extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(ForgotPassword.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("btnRdb_Emails", resemail));
			pairs.add(new BasicNameValuePair("btnRdb_Mobiles", ressend));
			pairs.add(new BasicNameValuePair("UserName", userid));
			pairs.add(new BasicNameValuePair("ResetBy", resetby));
			// The contact fields are always sent empty, and the same empty values go to Otp as
			// email and mobile.
			pairs.add(new BasicNameValuePair("MobileNo", ""));
			pairs.add(new BasicNameValuePair("EmailId", ""));
			pairs.add(new BasicNameValuePair("url", url));
			return SimpleHTTPConnection.sendByPOST(ForgotPassword.this, Otp.forgotpass, pairs);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			Utils.write("result===" + result);
			try {
				JSONObject json = new JSONObject(result);
				// status is compared as text, so "true" in any letter case opens Otp. A missing
				// status throws, and nothing is shown.
				if (json.getString("status").equalsIgnoreCase("true")) {
					Intent intent = new Intent(ForgotPassword.this, Otp.class);
					// A true status without otpDetails.OTP throws before startActivity, so no
					// screen opens.
					intent.putExtra("OTP", json.getJSONObject("otpDetails").getString("OTP"));
					intent.putExtra("userid", userid);
					intent.putExtra("resetby", resetby);
					intent.putExtra("resemail", resemail);
					intent.putExtra("ressend", ressend);
					intent.putExtra("email", "");
					intent.putExtra("mobile", "");
					intent.putExtra("url", url);
					// This screen is not finished, so Back from Otp returns to the filled form.
					startActivity(intent);
				} else {
					// optString returns an empty string when msg is absent, so the toast may be
					// blank.
					Toast.makeText(ForgotPassword.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
