/*
 * Runs the code-entry screen that checks a six-character code against one passed in through the
 * intent, spread across six single-character fields. Submit joins the six fields and compares the
 * result with Otps. A match opens the intent's "url" extra with an ACTION_VIEW intent. A mismatch
 * clears the fields and shows the resend button. Resend posts the stored intent extras to
 * forgotpass through ResendAsync, whose onPostExecute replaces Otps, so later submits compare
 * against the newly issued code. The activity itself is the text watcher for all six fields and
 * moves focus between them as characters are typed or deleted.
 */
package com.dalverel.upid;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Otp extends AppCompatActivity  implements TextWatcher{
    EditText one1, two1, three1, four1, five1, six1;
    /**
     * Expected code: starts as the "OTP" extra, is overwritten after a successful resend, and is
     * read on every submit.
     */
    String Otps;
    Button submit;
    String email, mobile, ressend, user, resetby, resemail;
    /**
     * Target from the "url" extra; it is opened on a match and also sent as a form field with each
     * resend.
     */
    String URL;
    ConnectionDetector cd;
    ProgressDialog progressDialog;
    Button btnresend;
    /**
     * Resend endpoint, built by appending a path to Utils.URLLIVE.
     */
    public static String forgotpass = Utils.URLLIVE + "ForgotPasword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        getSupportActionBar().hide();
        cd = new ConnectionDetector(this);
        String cLang;
        // Being offline only shows a toast; the rest of the setup still runs.
        if (cd.isConnectingToInternet()) {
            cLang = Utils.getSavedPreferences(Otp.this, "", "");
            if (cLang.equalsIgnoreCase("1")) {
            } else {
            }

        } else {
            Toast.makeText(Otp.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        Intent i = getIntent();
        // A missing extra comes back as null; with a null Otps, op.equals(Otps) is false, so every
        // entry counts as invalid until a resend succeeds.
        Otps = i.getStringExtra("OTP");
        mobile = i.getStringExtra("mobile");
        user = i.getStringExtra("userid");
        ressend = i.getStringExtra("ressend");
        email = i.getStringExtra("email");
        resemail = i.getStringExtra("resemail");
        resetby = i.getStringExtra("resetby");
        URL = i.getStringExtra("url");
        one1 = (EditText) findViewById(R.id.one);
        two1 = (EditText) findViewById(R.id.two);
        three1 = (EditText) findViewById(R.id.three);
        four1 = (EditText) findViewById(R.id.four);
        five1 = (EditText) findViewById(R.id.five);
        six1 = (EditText) findViewById(R.id.six);
        submit = (Button) findViewById(R.id.submit);
        btnresend = (Button) findViewById(R.id.resend);
        // All six fields share one watcher, so afterTextChanged cannot tell which field fired and
        // checks the length of every field instead.
        one1.addTextChangedListener(this);
        two1.addTextChangedListener(this);
        three1.addTextChangedListener(this);
        four1.addTextChangedListener(this);
        five1.addTextChangedListener(this);
        six1.addTextChangedListener(this);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the fields in order, so "1","2","3","4","5","6" gives "123456"; the result
                // is empty only when all six fields are empty, and a partly filled set still goes
                // to the comparison.
                String op = one1.getText().toString() + two1.getText().toString() + three1.getText().toString() + four1.getText().toString() + five1.getText().toString() + six1.getText().toString();
                if (op.equals("")) {
                    Toast.makeText(Otp.this, "Please InsertOtp", Toast.LENGTH_SHORT).show();
                } else if (op.equals(Otps)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                    startActivity(browserIntent);
                } else {
                    // Each clear fires afterTextChanged with an empty Editable; once the last
                    // field is cleared, the backward checks leave focus on one1.
                    one1.getText().clear();
                    two1.getText().clear();
                    three1.getText().clear();
                    four1.getText().clear();
                    five1.getText().clear();
                    six1.getText().clear();
                    // The resend button appears only after a wrong entry and is hidden again when
                    // a resend succeeds.
                    btnresend.setVisibility(View.VISIBLE);
                    Toast.makeText(Otp.this, "Invalid Otp", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                    // Each click builds a new task, because an AsyncTask instance can execute only
                    // once.
                    new ResendAsync().execute();
                } else {
                    Toast.makeText(Otp.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Moves focus forward when a digit is entered and back when one is deleted
    @Override
    public void afterTextChanged(Editable s) {
        // Every check runs in turn and the last one that passes sets focus; for example, with one1
        // to three1 filled and four1 empty, focus moves to two1, then three1, then four1 and stays
        // there.
        if (s.length() == 1) {
            if (one1.length() == 1){
                two1.requestFocus();
            }

            if (two1.length() == 1){
                three1.requestFocus();
            }

            if (three1.length() == 1){
                four1.requestFocus();
            }

            if (four1.length() == 1){
                five1.requestFocus();
            }

            if (five1.length() == 1){
                six1.requestFocus();
            }
            if (six1.length() == 1){
                six1.requestFocus();
            }
        } else if(s.length() == 0){
            // The checks run from six1 down to two1, so the lowest empty field wins; for example,
            // clearing three1 while the other fields are filled ends with focus on two1.
            if (six1.length() == 0){
                five1.requestFocus();
            }
            if (five1.length() == 0){
                four1.requestFocus();
            }

            if (four1.length() == 0){
                three1.requestFocus();
            }

            if (three1.length() == 0){
                two1.requestFocus();
            }

            if (two1.length() == 0){
                one1.requestFocus();
            }
        }
    }
    /**
     * Shows a blocking dialog on the UI thread, posts the form off the UI thread, then parses the
     * reply back on the UI thread.
     */
    public class ResendAsync extends AsyncTask<String, Void, String> {
        private ProgressDialog pdialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(Otp.this);
            pdialog.setMessage("Loading...");
            // A non-cancelable dialog blocks input until onPostExecute dismisses it.
            pdialog.setCancelable(false);
            pdialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            // Field values come straight from the intent extras and may be null when an extra was
            // not supplied.
            valuePairs.add(new BasicNameValuePair("btnRdb_Emails", resemail));
            valuePairs.add(new BasicNameValuePair("btnRdb_Mobiles", ressend));
            valuePairs.add(new BasicNameValuePair("UserName", user));
            valuePairs.add(new BasicNameValuePair("ResetBy", resetby));
            valuePairs.add(new BasicNameValuePair("MobileNo", mobile));
            valuePairs.add(new BasicNameValuePair("EmailId", email));
            valuePairs.add(new BasicNameValuePair("url", URL));
            System.out.println("url===" + forgotpass);
            return SimpleHTTPConnection.sendByPOST(Otp.this, forgotpass, valuePairs);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            Utils.write("result===" + result);
            JSONObject json;
            try {
                // Expects a "status" key; "true" must also carry otpDetails.OTP, and anything else
                // must carry "msg". A missing key or non-JSON text lands in the catch and shows
                // "Please try again".
                json = new JSONObject(result);
                String ref = json.getString("status");
                if (ref.equalsIgnoreCase("true")) {
                    btnresend.setVisibility(View.GONE);
                    JSONObject json1 = json.getJSONObject("otpDetails");
                    // After this, the earlier code no longer matches on submit.
                    Otps = json1.getString("OTP");
                } else {
                    String msg = json.getString("msg");
                    Toast.makeText(Otp.this, "" +msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(Otp.this, "Please try again", Toast.LENGTH_SHORT).show();
            }


        }
    }
}
