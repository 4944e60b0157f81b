/*
 * Login screen for designers and producers. On opening it shows a progress dialog for two seconds,
 * then skips straight to DesignAndProductInner if the saved DPLOGIN preference says the user is
 * already logged in. Otherwise the login button validates input, hashes the password with a random
 * six-digit seed, and LoginAsync posts user name, hash and seed to the UserLogin endpoint. A
 * successful JSON reply saves the login flag, user id and display name to preferences and opens
 * DesignAndProductInner; those saved values are what the startup check reads on the next launch.
 */
package com.dalverel.upid;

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

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDesignerProduct extends AppCompatActivity {
    EditText edtlogin, edtpass;
    ConnectionDetector cd;
    /**
     * Shared between the click handler and LoginAsync: msg carries the validation error shown in
     * the toast, while username, randomno and finalpass are filled before the task starts and read
     * in doInBackground.
     */
    String msg = "", username, pass, randomno, finalpass;
    CheckBox cbShowPwd;
    TextView txtforgot;
    Button _btn_login;
    public static String USERLOGIN = Utils.URLLIVE + "UserLogin";
    public static String login = "login";

    /**
     * Preference keys under which the login result is stored; DPLOGIN holds "true" once logged in.
     */
    public static String DPID = "DPID";
    public static String DISPLAYNAME = "DISPLAYNAME";
    public static String DPLOGIN = "DPLOGIN";
    ProgressDialog progressDialog;
    /**
     * Milliseconds the progress dialog stays up before the saved-login check runs.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_designer_product);
        getSupportActionBar().hide();
        edtpass = (EditText) findViewById(R.id.edtpass);
        edtlogin = (EditText) findViewById(R.id.edtlogin);
        cbShowPwd = (CheckBox) findViewById(R.id.cbShowPwd);
        txtforgot = findViewById(R.id.txtfor);
        txtforgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginDesignerProduct.this, ForgotPassword.class);
                startActivity(intent);
            }
        });
        _btn_login = (Button) findViewById(R.id._btn_login);
        progressDialog = new ProgressDialog(LoginDesignerProduct.this);
        progressDialog.setMessage("Please Wait..");
        progressDialog.setCancelable(false);
        cd = new ConnectionDetector(LoginDesignerProduct.this);
        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecked masks the password; checked shows it as plain text.
                if (!b) {
                    edtpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    edtpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        // The dialog stays up for the whole delay and is dismissed on both branches of the check
        // below.
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only a stored value equal to "true", ignoring case, counts as logged in; the
                // empty default falls through to the login form.
                if (Utils.getSavedPreferences(LoginDesignerProduct.this, DPLOGIN, "").equalsIgnoreCase("true")) {
                    Intent intent = new Intent(LoginDesignerProduct.this, DesignAndProductInner.class);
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
            public void onClick(View view) {
                Utils.hideSoftKeyboard(LoginDesignerProduct.this);
                if (validation()) {
                    // Hashing runs only after validation passes, so the trimmed password is never
                    // empty here.
                    String md5 = md5(edtpass.getText().toString().trim());
                    username = edtlogin.getText().toString().trim();
                    md5=md5.toUpperCase();
                    randomno = getSaltString();

                    Utils.write("randomno===" + randomno);
                    // With seed 482913, pass is the 32 uppercase hex digits of the first MD5
                    // followed by those 6 digits, 38 characters in all, and finalpass is the
                    // lowercase MD5 hex of that string.
                    pass = md5 + randomno;
                    finalpass = md5(pass);
                    // Without a connection the task is not started and a toast is shown instead.
                    if (cd.isConnectingToInternet()) {
                        new LoginAsync().execute();
                    } else {
                        Toast.makeText(LoginDesignerProduct.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginDesignerProduct.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks user id before password, so with both empty the message names the user id; msg is set
     * only on failure.
     */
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
     * Returns the digest as lowercase hex, two characters per byte, 32 characters for MD5; the
     * input is encoded with the platform default charset.
     */
    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();


            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns a signed byte into 0..255, e.g. -1 becomes ff; the loop
                // then pads single digits, so 10 becomes 0a.
                String s = Integer.toHexString(bytes[i] & 0xFF);
                while (s.length() < 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }
        // Reached only if MD5 is unavailable, in which case callers get an empty string.
        return "";
    }

    protected String getSaltString() {
        String SALTCHARS = "1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new SecureRandom();
        while (salt.length() < 6) { // length of the random string.
            // nextFloat is in [0, 1), so the index is 0..9; e.g. 0.37 times 10 gives 3.7,
            // truncated to 3, picking the digit 4.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;
    }


    public class LoginAsync extends AsyncTask<String, Void, String> {
        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(LoginDesignerProduct.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The server receives the user name, the salted hash and the seed used to build it.
            ArrayList<NameValuePair> alparams = new ArrayList<>();
            alparams.add(new BasicNameValuePair("UserName", username));
            alparams.add(new BasicNameValuePair("Password", finalpass));
            alparams.add(new BasicNameValuePair("seed", randomno));
            System.out.println("url===" + USERLOGIN);
            return SimpleHTTPConnection.sendByPOST(LoginDesignerProduct.this, USERLOGIN, alparams);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            Utils.write("result+Call114===" + result);
            try {
                // A missing "isSuucess" key makes getString throw and lands in the catch below,
                // while optString turns missing UserName or DisplayName into empty strings.
                JSONObject object = new JSONObject(result);
                String Msg = object.getString("isSuucess");
                String Id = object.optString("UserName");
                String dname = object.optString("DisplayName");
                Utils.write("Msg==" + Msg);
                // Any value other than "true", ignoring case, is reported as wrong credentials.
                if (Msg.equalsIgnoreCase("true")) {
                    Utils.savePreferences(LoginDesignerProduct.this, DPLOGIN, "true");
                    Utils.savePreferences(LoginDesignerProduct.this, DPID, Id);
                    Utils.savePreferences(LoginDesignerProduct.this, DISPLAYNAME, dname);

                    Intent i = new Intent(LoginDesignerProduct.this, DesignAndProductInner.class);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(LoginDesignerProduct.this, "User id or password is incorrect", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(LoginDesignerProduct.this, "Please try again", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
