/*
 * Signs an applicant in and sends them to the activity for the application step the server
 * reports. On start a progress dialog covers the form for two seconds. If saved preferences say a
 * login already succeeded, the stored step picks the next activity without asking for credentials.
 * Otherwise the button validates both fields and builds a salted double MD5 of the password into
 * shared fields. It then runs LoginAsync, which posts them and, on success, saves the applicant's
 * details and step for the next launch. The click handler must fill username, finalpass and
 * randomno before the task starts, since doInBackground reads them.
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
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentLogin extends Activity {

    EditText edtpass, edtlogin;
    CheckBox cbShowPwd;
    Button _btn_login;
    /**
     * Error text set by validation() and shown by the click handler; it is only overwritten when a
     * check fails, so it is read only after validation() has returned false.
     */
    String msg = "";

    /**
     * Endpoint for the login POST, built from Utils.URLLIVE when the class loads.
     */
    public static String APPLICANTLOGIN = Utils.URLLIVE + "ApplicantLogin";

    String pass, username;

    /**
     * Keys into the saved preferences. login holds "true" after a successful sign-in, and
     * SuccessActivity and SuccessLogin blank it on logout. namee, regidd, coname and regisddd hold
     * the name, registration number, course name and registration id, and CURRENTSTEP holds the
     * application step.
     */
    public static String login = "login";
    public static String namee = "namee";
    public static String regidd = "regidd";
    public static String regisddd = "regisdd";
    public static String coname = "coname";
    public static String CURRENTSTEP = "CURRENTSTEP";
    ConnectionDetector connectionDetector;
    /**
     * Six-digit salt from getSaltString, kept in a field so doInBackground can send it as seed.
     */
    String randomno;
    /**
     * finalpass is the hash sent as Password; CurrentStep is the step from the last login reply.
     */
    String finalpass, CurrentStep;
    ProgressDialog progressDialog;
    /**
     * Milliseconds the saved-login check waits before reading preferences.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_login);
        edtpass = (EditText) findViewById(R.id.edtpass);
        edtlogin = (EditText) findViewById(R.id.edtlogin);
        cbShowPwd = (CheckBox) findViewById(R.id.cbShowPwd);
        _btn_login = (Button) findViewById(R.id._btn_login);
        // Non-cancellable, so the form cannot be used until the delayed check below dismisses it.
        progressDialog = new ProgressDialog(StudentLogin.this);
        progressDialog.setMessage("Please Wait..");
        progressDialog.setCancelable(false);
        connectionDetector = new ConnectionDetector(StudentLogin.this);
        // Unchecked masks the characters with PasswordTransformationMethod; checked shows them as
        // typed with HideReturnsTransformationMethod.
        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // hide password
                    edtpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // show password
                    edtpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        progressDialog.show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // Only a stored "true" counts as signed in. A missing preference reads as "" and
                // takes the else branch, which just uncovers the form.
                if (Utils.getSavedPreferences(StudentLogin.this, login, "").equalsIgnoreCase("true")) {

                    // Each stored step maps to one activity: 0 StudentDashboard, 1
                    // PersonalActivity, 2 EducationalQualification, 3 UploadPhotoSign, 4
                    // ConfirmationActivity, 6 SuccessLogin. Any other value, such as 5, starts
                    // nothing, so only the dialog is dismissed and the login form stays.
                    if (Utils.getSavedPreferences(StudentLogin.this, CURRENTSTEP, "").equalsIgnoreCase("0")) {
                        Intent mainIntent = new Intent(StudentLogin.this, StudentDashboard.class);
                        mainIntent.putExtra("name", Utils.getSavedPreferences(StudentLogin.this, namee, ""));
                        mainIntent.putExtra("regid", Utils.getSavedPreferences(StudentLogin.this, regidd, ""));
                        mainIntent.putExtra("coursename", Utils.getSavedPreferences(StudentLogin.this, coname, ""));
                        startActivity(mainIntent);
                        finish();
                    } else if (Utils.getSavedPreferences(StudentLogin.this, CURRENTSTEP, "").equalsIgnoreCase("1")) {
                        Intent mainIntent = new Intent(StudentLogin.this, PersonalActivity.class);
                        mainIntent.putExtra("name", Utils.getSavedPreferences(StudentLogin.this, namee, ""));
                        mainIntent.putExtra("regid", Utils.getSavedPreferences(StudentLogin.this, regidd, ""));
                        mainIntent.putExtra("coursename", Utils.getSavedPreferences(StudentLogin.this, coname, ""));
                        startActivity(mainIntent);
                        finish();
                    }
                    else if (Utils.getSavedPreferences(StudentLogin.this, CURRENTSTEP, "").equalsIgnoreCase("2")) {
                        Intent mainIntent = new Intent(StudentLogin.this, EducationalQualification.class);
                        mainIntent.putExtra("name", Utils.getSavedPreferences(StudentLogin.this, namee, ""));
                        mainIntent.putExtra("regid", Utils.getSavedPreferences(StudentLogin.this, regidd, ""));
                        mainIntent.putExtra("coursename", Utils.getSavedPreferences(StudentLogin.this, coname, ""));
                        startActivity(mainIntent);
                        finish();
                    }
                    else if (Utils.getSavedPreferences(StudentLogin.this, CURRENTSTEP, "").equalsIgnoreCase("3")) {
                        Intent mainIntent = new Intent(StudentLogin.this, UploadPhotoSign.class);
                        mainIntent.putExtra("name", Utils.getSavedPreferences(StudentLogin.this, namee, ""));
                        mainIntent.putExtra("regid", Utils.getSavedPreferences(StudentLogin.this, regidd, ""));
                        mainIntent.putExtra("coursename", Utils.getSavedPreferences(StudentLogin.this, coname, ""));
                        startActivity(mainIntent);
                        finish();
                    }
                    else if (Utils.getSavedPreferences(StudentLogin.this, CURRENTSTEP, "").equalsIgnoreCase("4")) {
                        Intent mainIntent = new Intent(StudentLogin.this, ConfirmationActivity.class);
                        mainIntent.putExtra("name", Utils.getSavedPreferences(StudentLogin.this, namee, ""));
                        mainIntent.putExtra("regid", Utils.getSavedPreferences(StudentLogin.this, regidd, ""));
                        mainIntent.putExtra("coursename", Utils.getSavedPreferences(StudentLogin.this, coname, ""));
                        startActivity(mainIntent);
                        finish();
                    }
                    else if (Utils.getSavedPreferences(StudentLogin.this, CURRENTSTEP, "").equalsIgnoreCase("6")) {
                        Intent mainIntent = new Intent(StudentLogin.this, SuccessLogin.class);
                        mainIntent.putExtra("name", Utils.getSavedPreferences(StudentLogin.this, namee, ""));
                        // Unlike the other steps, this passes the registration id (regisddd) as
                        // regid rather than the registration number, because SuccessLogin appends
                        // that value to its report request.
                        mainIntent.putExtra("regid", Utils.getSavedPreferences(StudentLogin.this, regisddd, ""));
                        mainIntent.putExtra("coursename", Utils.getSavedPreferences(StudentLogin.this, coname, ""));
                        startActivity(mainIntent);
                        finish();
                    }

                    // Runs after finish() on the routed steps too, so the dialog is closed on
                    // every path through the signed-in branch.
                    progressDialog.dismiss();

                } else {

                    progressDialog.dismiss();

                }

            }
        }, SPLASH_DISPLAY_LENGHT);

        _btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyboard(StudentLogin.this);
                if (validation()) {

                    // MD5 of the trimmed password as hex is uppercased, the salt is appended, and
                    // the result is hashed again. For "abc" the first hash, uppercased, is
                    // 900150983CD24FB0D6963F7D28E17F72. With salt 482913 the 38-character string
                    // 900150983CD24FB0D6963F7D28E17F72482913 is hashed to the 32 lowercase hex
                    // digits sent as Password.
                    String mdpass = md5(edtpass.getText().toString().trim());

                    username = edtlogin.getText().toString().trim();

                    mdpass = mdpass.toUpperCase();

                    // A new salt on every click, so repeated attempts with the same password send
                    // different Password values; the salt itself goes out as seed.
                    randomno = getSaltString();


                    Utils.write("randomno===" + randomno);

                    pass = mdpass + randomno;

                    finalpass = md5(pass);

                    // The fields are already set at this point; offline, nothing is sent and the
                    // next click recomputes them with a new salt.
                    if (connectionDetector.isConnectingToInternet()) {
                        new LoginAsync().execute();
                    } else {
                        Toast.makeText(StudentLogin.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StudentLogin.this, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Checks the registration number before the password, so with both empty only the registration
     * message is shown. Whitespace-only input counts as empty because of trim().
     */
    private boolean validation() {
        boolean valid = true;

        String rege = edtlogin.getText().toString().trim();

        String passs = edtpass.getText().toString().trim();

        if (TextUtils.isEmpty(rege)) {
            valid = false;
            msg = "Please Enter Registration No.";
        } else if (TextUtils.isEmpty(passs)) {
            valid = false;
            msg = "Please Enter Password";
        }
        return valid;
    }

    /**
     * Posts the credentials off the main thread and routes on the JSON reply. A new instance is
     * created per click, since an AsyncTask runs only once.
     */
    public class LoginAsync extends AsyncTask<String, Void, String> {

        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(StudentLogin.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            // UserName is the trimmed registration number, Password the salted hash, and seed the
            // salt used to build it.
            ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();

            param.add(new BasicNameValuePair("UserName", username));
            param.add(new BasicNameValuePair("Password", finalpass));
            param.add(new BasicNameValuePair("seed", randomno));
            System.out.println("url===" + APPLICANTLOGIN);
            // Runs on the background thread; its return value becomes the result passed to
            // onPostExecute.
            return SimpleHTTPConnection.sendByPOST(StudentLogin.this, APPLICANTLOGIN, param);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            Utils.write("result+Call114===" + result);

            try {
                // Every key is read with getString, so a reply missing any of them throws
                // JSONException and shows the retry toast before anything is saved. This includes
                // a rejected login whose reply lacks those keys.
                final JSONObject object = new JSONObject(result);
                String isuccess = object.getString("isSuucess");
                String appl_name = object.getString("ApplicantName");
                String appl_id = object.getString("RegistrationNo");
                String app_cou = object.getString("CourseName");
                String regID = object.getString("RegistrationId");
                CurrentStep = object.getString("CurrentStep");
                // Saved before isSuucess is checked, so a rejected login that still carries the
                // keys overwrites CURRENTSTEP. The splash check ignores it while login is not
                // "true".
                Utils.savePreferences(StudentLogin.this, CURRENTSTEP, CurrentStep);
                Utils.write("regisdd==" + regID);

                if (isuccess.equalsIgnoreCase("true")) {
                    // Set before the step is matched, so a step outside 0–4 and 6 still marks the
                    // user as signed in while leaving them on this screen.
                    Utils.savePreferences(StudentLogin.this, login, "true");
                    if (CurrentStep.equalsIgnoreCase("0")) {
                        Intent intent = new Intent(StudentLogin.this, StudentDashboard.class);
                        intent.putExtra("name", appl_name);
                        intent.putExtra("regid", appl_id);
                        intent.putExtra("coursename", app_cou);

                        Utils.savePreferences(StudentLogin.this, namee, appl_name);
                        Utils.savePreferences(StudentLogin.this, regidd, appl_id);
                        Utils.savePreferences(StudentLogin.this, coname, app_cou);
                        Utils.savePreferences(StudentLogin.this, regisddd, regID);
                        startActivity(intent);
                        finish();
                    } else if (CurrentStep.equalsIgnoreCase("1")) {
                        Intent intent = new Intent(StudentLogin.this, PersonalActivity.class);
                        intent.putExtra("name", appl_name);
                        intent.putExtra("regid", appl_id);
                        intent.putExtra("coursename", app_cou);

                        Utils.savePreferences(StudentLogin.this, namee, appl_name);
                        Utils.savePreferences(StudentLogin.this, regidd, appl_id);
                        Utils.savePreferences(StudentLogin.this, coname, app_cou);
                        Utils.savePreferences(StudentLogin.this, regisddd, regID);
                        startActivity(intent);
                        finish();
                    }
                    else if (CurrentStep.equalsIgnoreCase("2")) {
                        Intent intent = new Intent(StudentLogin.this, EducationalQualification.class);
                        intent.putExtra("name", appl_name);
                        intent.putExtra("regid", appl_id);
                        intent.putExtra("coursename", app_cou);

                        Utils.savePreferences(StudentLogin.this, namee, appl_name);
                        Utils.savePreferences(StudentLogin.this, regidd, appl_id);
                        Utils.savePreferences(StudentLogin.this, coname, app_cou);
                        Utils.savePreferences(StudentLogin.this, regisddd, regID);
                        startActivity(intent);
                        finish();
                    }
                    else if (CurrentStep.equalsIgnoreCase("3")) {
                        Intent intent = new Intent(StudentLogin.this, UploadPhotoSign.class);
                        intent.putExtra("name", appl_name);
                        intent.putExtra("regid", appl_id);
                        intent.putExtra("coursename", app_cou);

                        Utils.savePreferences(StudentLogin.this, namee, appl_name);
                        Utils.savePreferences(StudentLogin.this, regidd, appl_id);
                        Utils.savePreferences(StudentLogin.this, coname, app_cou);
                        Utils.savePreferences(StudentLogin.this, regisddd, regID);
                        startActivity(intent);
                        finish();
                    }
                    else if (CurrentStep.equalsIgnoreCase("4")) {
                        Intent intent = new Intent(StudentLogin.this, ConfirmationActivity.class);
                        intent.putExtra("name", appl_name);
                        intent.putExtra("regid", appl_id);
                        intent.putExtra("coursename", app_cou);

                        Utils.savePreferences(StudentLogin.this, namee, appl_name);
                        Utils.savePreferences(StudentLogin.this, regidd, appl_id);
                        Utils.savePreferences(StudentLogin.this, coname, app_cou);
                        Utils.savePreferences(StudentLogin.this, regisddd, regID);
                        startActivity(intent);
                        finish();
                    }
                    else if (CurrentStep.equalsIgnoreCase("6")) {
                        Intent intent = new Intent(StudentLogin.this, SuccessLogin.class);
                        intent.putExtra("name", appl_name);
                        // As in the saved-login check, step 6 passes the registration id instead
                        // of the registration number.
                        intent.putExtra("regid", regID);
                        intent.putExtra("coursename", app_cou);

                        Utils.savePreferences(StudentLogin.this, namee, appl_name);
                        Utils.savePreferences(StudentLogin.this, regidd, appl_id);
                        Utils.savePreferences(StudentLogin.this, coname, app_cou);
                        Utils.savePreferences(StudentLogin.this, regisddd, regID);
                        startActivity(intent);
                        finish();
                    }
                } else {

                    Toast.makeText(StudentLogin.this, "Registration No. or password is incorrect", Toast.LENGTH_SHORT).show();
                }


            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(StudentLogin.this, "Please try again", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Returns the MD5 of s as 32 lowercase hex digits, two per digest byte, using the platform
     * default charset for getBytes. If MD5 is unavailable it returns "".
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // 0xFF & widens the signed byte without sign extension, so byte -1 becomes 255 and
                // prints as "ff", not "ffffffff".
                String h = Integer
                        .toHexString(0xFF & aMessageDigest);
                // Pads single-digit values, so byte 0x0A gives "0a" and every byte adds exactly
                // two characters.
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
     * Builds a string of exactly six decimal digits, each picked independently from the ten in
     * SALTCHARS; a leading '0' is possible.
     */
    protected String getSaltString() {
        StringBuilder salt = new StringBuilder();
        String SALTCHARS = "1234567890";
        Random rnd = new Random();
        while (salt.length() < 6) { // length of the random string.
            // nextFloat() is in [0, 1), so index runs from 0 to 9. For 0.37 it is (int) 3.7 = 3,
            // which picks '4'.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;
    }
}
