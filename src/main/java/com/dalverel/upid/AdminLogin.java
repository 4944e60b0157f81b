/*
 * Logs an admin in against the UserLogin endpoint and remembers a successful login in preferences.
 * At start, a non-cancelable dialog covers a two-second delay, after which a saved ADMINLOGIN of
 * true skips straight to AdminDash. Otherwise the login button validates both fields and builds a
 * salted double MD5 hash of the password. LoginAsync then posts the user name, that hash and the
 * salt. A reply whose isSuucess is true stores the flag and the returned UserName, then opens
 * AdminDash. The username, randomno and finalpass fields carry values from the click handler to
 * the background task, so they are set before execute is called.
 */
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
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminLogin extends Activity {

	ProgressDialog progressDialog;
	/**
	 * Written by the login click handler and read in LoginAsync.doInBackground. They hold only the
	 * latest attempt.
	 */
	String username, pass, randomno, finalpass;
	/**
	 * Holds the reason for the last failed validation, which the click handler shows as a toast.
	 */
	String msg = "";
	ConnectionDetector cd;
	private final int SPLASH_DISPLAY_LENGHT = 2000;
	EditText edtpass, edtlogin;
	CheckBox cbShowPwd;
	Button _btn_login;
	public static String login = "login";
	/**
	 * Preference keys shared with AdminDash, which blanks ADMINLOGIN and ADMINID on logout.
	 */
	public static String ADMINID = "ADMINID";
	public static String ADMINLOGIN = "ADMINLOGIN";
	public static String USERLOGIN = Utils.URLLIVE+ "UserLogin";
			

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_admin_login);

		edtpass = (EditText) findViewById(R.id.edtpass);
		edtlogin = (EditText) findViewById(R.id.edtlogin);
		cbShowPwd = (CheckBox) findViewById(R.id.cbShowPwd);
		_btn_login = (Button) findViewById(R.id._btn_login);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please Wait..");
		progressDialog.setCancelable(false);

		cd = new ConnectionDetector(this);
		// When checked, the password shows as plain text. When unchecked, it is masked again.
		cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (!isChecked) {
					edtpass.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				} else {
					edtpass.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				}

			}
		});

		progressDialog.show();
		// The saved-login check runs on the main thread after SPLASH_DISPLAY_LENGHT milliseconds,
		// which is two seconds. Until then the non-cancelable dialog covers the form.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				String savedLogin = Utils.getSavedPreferences(
						AdminLogin.this, ADMINLOGIN, "");

				// Only the text true, in any letter case, counts. An empty value, whether left by
				// logout or returned as the default for a missing key, falls to the else branch
				// and leaves the form in use.
				if (savedLogin.equalsIgnoreCase("true")) {
					/*
					 * If the user has saved user login information already,
					 * redirect to the homepage
					 */
					Intent intent = new Intent(AdminLogin.this,
							AdminDash.class);
					startActivity(intent);
					// finish removes the login screen, so going back from the dashboard does not
					// return to it.
					finish();
					progressDialog.dismiss();
				} else {
					progressDialog.dismiss();

				}
			}
		}, SPLASH_DISPLAY_LENGHT);
		_btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.hideSoftKeyboard(AdminLogin.this);

				if (validation()) {
					// The digest of the trimmed password is uppercased, the six-digit salt is
					// appended, and the result is hashed again in lowercase hex. For example, 32
					// uppercase hex characters plus a salt such as 482913 make a 38-character
					// string, and the MD5 of that string becomes finalpass.
					String mdpass = md5(edtpass.getText().toString().trim());
					username = edtlogin.getText().toString().trim();

					mdpass = mdpass.toUpperCase();
					randomno = getSaltString();
					Utils.write("randomno===" + randomno);
					pass = mdpass + randomno;
					finalpass = md5(pass);
					// Connectivity is checked only after hashing, so each tap draws a fresh salt
					// even if no request is sent.
					if (cd.isConnectingToInternet()) {
						new LoginAsync().execute();
					} else
						Toast.makeText(AdminLogin.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
				}else
				Toast.makeText(AdminLogin.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		});

	}

	/**
	 * Checks the login first, then the password, both trimmed, and stops at the first empty one.
	 * If both are empty, the message asks for the Admin Id. Whitespace-only input counts as empty.
	 */
	private boolean validation() {
		if (TextUtils.isEmpty(edtlogin.getText().toString().trim())) {
			msg = "Please Enter Admin Id";
			return false;
		} else if (TextUtils.isEmpty(edtpass.getText().toString().trim())) {
			msg = "Please Enter Password";
			return false;
		} else
			return true;
	}

	/**
	 * Hashes the platform default-charset bytes of s and writes each of the 16 digest bytes as two
	 * lowercase hex digits, giving 32 characters. The mask 0xFF turns a negative byte such as -1
	 * into 255, which becomes ff. The loop pads values below 16, so 10 becomes 0a. On
	 * NoSuchAlgorithmException it returns an empty string.
	 */
	public static final String md5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (byte aMessageDigest : messageDigest) {
				String h = Integer.toHexString(0xFF & aMessageDigest);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Each character is drawn by SecureRandom from the ten digits, so the salt is always exactly
	 * six digits and may start with 0. The substring keeps the length that the loop already stops
	 * at.
	 */
	protected String getSaltString() {
		String SALTCHARS = "1234567890";

		StringBuilder salt = new StringBuilder();
		SecureRandom rnd = new SecureRandom();
		while (salt.length() < 6) { // length of the random string.
			int index = rnd.nextInt(SALTCHARS.length());
			salt.append(SALTCHARS.charAt(index));
		}
		String saltStr = salt.toString().substring(0, 6);
		return saltStr;

	}

	public class LoginAsync extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(AdminLogin.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The server receives the form fields UserName, Password and seed. The salt is sent as
			// seed alongside the salted hash.
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("UserName", username));
			nameValuePairs.add(new BasicNameValuePair("Password", finalpass));
			nameValuePairs.add(new BasicNameValuePair("seed", randomno));
			
			System.out.println("url===" + USERLOGIN);
			String response = SimpleHTTPConnection.sendByPOST(
					AdminLogin.this, USERLOGIN, nameValuePairs);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			Utils.write("result+Call114===" + result);

			try {
				// A body that is not JSON, or that lacks isSuucess, throws JSONException and shows
				// Please try again.
				JSONObject objs = new JSONObject(result);
				
				String Msg = objs.getString("isSuucess");
				// optString yields an empty string when UserName is absent, in which case ADMINID
				// is saved empty.
				String uniqueuser = objs.optString("UserName");
				Utils.write("Msg==" + Msg);
				// Only the text true, in any case, counts as success. Any other value shows the
				// incorrect-credentials toast.
				if (Msg.equalsIgnoreCase("true")) {
					Utils.savePreferences(AdminLogin.this, ADMINLOGIN, "true");
					Utils.savePreferences(AdminLogin.this, ADMINID, uniqueuser);
					Intent intent = new Intent(AdminLogin.this, AdminDash.class);
					startActivity(intent);
					AdminLogin.this.finish();
				} else 
					Toast.makeText(AdminLogin.this, "User id or password is incorrect", Toast.LENGTH_SHORT).show();
			} catch (JSONException e1) {
				e1.printStackTrace();
				Toast.makeText(AdminLogin.this, "Please try again", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
