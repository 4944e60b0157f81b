/*
 * Runs the manufacturer sign-in screen and skips it when a saved login flag is already present.
 * After a two-second non-cancelable wait, onCreate reads the preference named by loginKey(), and a
 * value of "true" goes straight to Upload_Video_Image. Otherwise the login button validates both
 * fields and builds a salted double MD5 of the password. It then starts LoginAsync, which posts
 * the user name, hash and salt and reads a JSON reply. On success the login flag, user id and
 * display name are saved under the keys from loginKey(), idKey() and the static constants, so the
 * next launch skips this screen.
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
import android.widget.TextView;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ManufacturerLogin extends Activity {
	EditText edtpass, edtlogin;
	Button _btn_login;
	CheckBox cbShowPwd;
	TextView txtforgot;
	/**
	 * msg carries the error text from validation() to the toast; randomno, finalpass and username
	 * are filled by the login click and then read by LoginAsync.doInBackground, so they must be
	 * set before execute() is called.
	 */
	String msg = "",randomno,pass,finalpass,username;
	ConnectionDetector cd;

	ProgressDialog progressDialog;
	public static String USERLOGIN = Utils.URLLIVE +"UserLogin";

	public static String login = "login";
	public static String MANID = "MANID";
	public static String DISPLAYNAME = "DISPLAYNAME";
	public static String MANLOGIN = "MANLOGIN";
	/**
	 * Delay in milliseconds (2000 = two seconds) before the saved-login check runs.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 2000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manufacturer_login);
		edtpass = (EditText) findViewById(R.id.edtpass);
		edtlogin = (EditText) findViewById(R.id.edtlogin);
		cbShowPwd = (CheckBox) findViewById(R.id.cbShowPwd);
		txtforgot = (TextView) findViewById(R.id.txt1for);

		txtforgot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent obj = new Intent(ManufacturerLogin.this,
						ForgotPassword.class);
				startActivity(obj);
			}
		});

		_btn_login = (Button) findViewById(R.id._btn_login);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please Wait..");
		progressDialog.setCancelable(false);
		cd = new ConnectionDetector(ManufacturerLogin.this);
		cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Logic for Show Password
				if (!isChecked) {
					// Hide Password
					edtpass
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				} else {
					// Show Password
					edtpass
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				}

			}
		});
		// The dialog is non-cancelable, so the screen stays blocked until the delayed runnable
		// below dismisses it on either branch.
		progressDialog.show();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// A missing preference falls to the else branch, which only dismisses the dialog
				// and leaves the form usable.
				String chk = Utils.getSavedPreferences(
						ManufacturerLogin.this, loginKey(), "");
				if (chk.equalsIgnoreCase("true")) {
					Intent intent = new Intent(ManufacturerLogin.this,
							Upload_Video_Image.class);
					startActivity(intent);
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
				Utils.hideSoftKeyboard(ManufacturerLogin.this);
				// On failure validation() has already set msg, which the else branch shows.
				if (validation()) {
					String password=edtpass.getText().toString().trim();
					String mdpass=md5(password);
					username=edtlogin.getText().toString().trim();
					// md5() yields lowercase hex, so for example "5f4d..." becomes "5F4D..."
					// before the salt is appended.
					String withuppercase = mdpass.toUpperCase();
					// A fresh six-digit salt is made on every attempt. It is sent as "seed", and
					// pass becomes, for example, "5F4D...99" + "482913", which is hashed again
					// into finalpass.
					randomno = getSaltString();
					Utils.write("randomno===" + randomno);
					pass = withuppercase + randomno;
					finalpass=md5(pass);
					// Without a connection no task starts; only a toast is shown.
					if (cd.isConnectingToInternet()) {

						new LoginAsync().execute();
					} else {
						Toast.makeText(
								ManufacturerLogin.this,
								"No Internet Connection",
								Toast.LENGTH_SHORT).show();
					}
				} else {

					Toast.makeText(ManufacturerLogin.this, msg,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private boolean validation() {

		if (TextUtils.isEmpty(edtlogin.getText().toString().trim())) {
			msg = "Please Enter User Id";
			return false;
		}

		if (TextUtils.isEmpty(edtpass.getText().toString().trim())) {
			msg = "Please Enter Password";
			return false;
		}
		return true;
	}

	/**
	 * Posts the credentials off the UI thread and handles the reply on the UI thread, using its
	 * own dialog while the request runs.
	 */
	public class LoginAsync extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(ManufacturerLogin.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<NameValuePair> pair = new ArrayList<NameValuePair>();
			pair.add(new BasicNameValuePair("UserName", username));
			// Only the salted second hash is sent, never the typed password; the seed lets the
			// receiver see which salt was used.
			pair.add(new BasicNameValuePair("Password", finalpass));
			pair.add(new BasicNameValuePair("seed", randomno));

			System.out.println("url===" + USERLOGIN);
			return SimpleHTTPConnection.sendByPOST(ManufacturerLogin.this,
					USERLOGIN, pair);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			Utils.write("result+Call114===" + result);
			try {
				// Text that is not JSON, or a reply without the "isSuucess" key, throws
				// JSONException and ends in the "Please try again" toast. The optString calls
				// yield an empty string instead of throwing.
				JSONObject jsondata = new JSONObject(result);
				String msg = jsondata.getString("isSuucess");
				String username = jsondata
						.optString("UserName");
				String displayname = jsondata
						.optString("DisplayName");

				Utils.write("Msg==" + msg);
				
				// The case-insensitive match accepts "true" or "TRUE"; any other value shows the
				// incorrect-credentials toast and saves nothing.
				if (msg.equalsIgnoreCase("true")) {
					Utils.savePreferences(ManufacturerLogin.this,
							loginKey(), "true");
					// The UserName from the response, not the typed one, is stored under both
					// idKey() and AwdDashboard.AWDID.
					Utils.savePreferences(ManufacturerLogin.this, idKey(),
							username);
					Utils.savePreferences(ManufacturerLogin.this, AwdDashboard.AWDID, username);
					Utils.savePreferences(ManufacturerLogin.this,
							DISPLAYNAME, displayname);
					Intent go = new Intent(ManufacturerLogin.this,
							Upload_Video_Image.class);
					startActivity(go);
					finish();

				} else {
					Toast.makeText(ManufacturerLogin.this,
							"User id or password is incorrect",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(ManufacturerLogin.this, "Please try again",
						Toast.LENGTH_SHORT).show();
			}

		}
	}
	/** Preference key of the saved login; AwdDashboard uses the artisan/weaver login's. */
	protected String loginKey() {
		return MANLOGIN;
	}

	/** Preference key of the signed-in user id; AwdDashboard uses the artisan/weaver login's. */
	protected String idKey() {
		return MANID;
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
	 * characters, two for each of the 16 digest bytes. It returns an empty string if MD5 is
	 * unavailable.
	 */
	public static final String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (byte aMessageDigest : messageDigest) {
				// Masking with 0xFF turns a negative byte into 0..255, so -1 gives "ff"; the loop
				// below pads single digits, so 0x0a gives "0a".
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
	 * Builds six characters from the ten-digit set using SecureRandom. The result stays a String,
	 * so leading characters such as '0' are kept.
	 */
	protected String getSaltString() {
		String SALTCHARS = "1234567890";
		StringBuilder salt = new StringBuilder();
		Random rnd = new SecureRandom();
		while (salt.length() < 6) { // length of the random string.
			// nextFloat() is below 1, so the index is 0..9; for example 0.73 * 10 gives 7, which
			// selects '8'.
			int index = (int) (rnd.nextFloat() * SALTCHARS.length());
			salt.append(SALTCHARS.charAt(index));
		}
		String saltStr = salt.toString();
		return saltStr;

	}
}
