/*
 * Shows an applicant's registration summary, then routes them to payment or to a final report. On
 * start, Confirmation GETs the record for the saved registration id, fills the text views and
 * images, and keeps Amount, ISAWR, CHALLANNO, regis and urlpdf for later steps. The pay button
 * first requires the terms checkbox; if strIsAwarded is "YES" (any case), InsertDataN posts the
 * registration id and opens SuccessActivity with the report link. Otherwise PaymentAsync posts the
 * challan number, takes the returned transaction id and opens PaymentPayU. Paying before
 * Confirmation finishes sends empty or null values from those fields.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmationActivity extends Activity {

    /**
     * Each of these is filled from the matching JSON key in Confirmation.onPostExecute; they stay
     * blank if that load fails or is skipped.
     */
    TextView orgname, orgestabyr, orgempcount, name, cperiod, fname, mname, dob, mno, castcat, emailid, gender, domcile, nationality, peradd, locadd,
            txtquli, univ, passyear, instname, regno, txtamt, appcat, coursename, isawrd;
    Button btnlog, btnpay, btndown;
    ImageView imgphoto, imgsign;

    String photoPath = "~/Content/writereaddata/IDProof/Idproof_201802211237312568.jpg";
    String photo = photoPath.replace("~", "http://demo.service.example/upidservice");

    /**
     * The saved registration id is appended to this at request time in Confirmation.
     */
    public static String regist = Utils.URLLIVE + "confirmation?registrationid=";

    /**
     * Posted to only by InsertDataN, on the path for applicants marked as awarded.
     */
    public static String FINALURL = Utils.URLLIVE + "UpdateRegistrationStep";

    /**
     * Posted to only by PaymentAsync, on the path for applicants not marked as awarded.
     */
    public static String URL = "http://portal.example/service/API/UPID/InsertPaymentDetails";

    ConnectionDetector connectionDetector;

    private AppPreference mAppPreference;

    /**
     * Stays empty until Confirmation sets it from aadharDocUrl; InsertDataN later replaces it with
     * the report link. The download button refuses to act while it is empty.
     */
    String urlpdf = "";

    CheckBox chkSelected;

    /**
     * Holds "yes" while the terms box is ticked and "" otherwise; validation reads only this.
     */
    String ischeck = "";
    /**
     * Holds the text shown in the toast when validation fails.
     */
    String msg = "";

    Button userfeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);

        mAppPreference = new AppPreference();

        regno = (TextView) findViewById(R.id.regno);
        btnlog = (Button) findViewById(R.id.btnlog);
        imgphoto = (ImageView) findViewById(R.id.imgphoto);
        imgsign = (ImageView) findViewById(R.id.imgsign);
        coursename = (TextView) findViewById(R.id.coursename);
        isawrd = (TextView) findViewById(R.id.isawrd);
        appcat = (TextView) findViewById(R.id.appcat);
        orgname = (TextView) findViewById(R.id.orgname);
        orgestabyr = (TextView) findViewById(R.id.orgestabyr);
        orgempcount = (TextView) findViewById(R.id.orgempcount);
        name = (TextView) findViewById(R.id.name);
        cperiod = (TextView) findViewById(R.id.cperiod);
        fname = (TextView) findViewById(R.id.fname);
        mname = (TextView) findViewById(R.id.mname);
        dob = (TextView) findViewById(R.id.dob);
        mno = (TextView) findViewById(R.id.mno);
        castcat = (TextView) findViewById(R.id.castcat);
        emailid = (TextView) findViewById(R.id.emailid);
        gender = (TextView) findViewById(R.id.gender);
        domcile = (TextView) findViewById(R.id.domcile);
        nationality = (TextView) findViewById(R.id.nationality);
        peradd = (TextView) findViewById(R.id.peradd);
        locadd = (TextView) findViewById(R.id.locadd);
        txtquli = (TextView) findViewById(R.id.txtquli);
        univ = (TextView) findViewById(R.id.univ);
        passyear = (TextView) findViewById(R.id.passyear);
        instname = (TextView) findViewById(R.id.instname);
        txtamt = (TextView) findViewById(R.id.txtamt);
        btnpay = (Button) findViewById(R.id.btnpay);
        btndown = (Button) findViewById(R.id.btndown);
        userfeedback=(Button) findViewById(R.id.btnfeedback);
        userfeedback.setVisibility(View.VISIBLE);
        userfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ConfirmationActivity.this,User_Feedback.class);
                startActivity(intent);
            }
        });
        chkSelected=(CheckBox)findViewById(R.id.chkSelected);

        btnlog.setVisibility(View.VISIBLE);
        connectionDetector = new ConnectionDetector(this);

        // Without a connection the summary is never loaded. ISAWR and CHALLANNO then keep their ""
        // defaults, so pressing pay takes the PaymentAsync path with an empty ChallanNo.
        if (connectionDetector.isConnectingToInternet()) {
            new Confirmation().execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        btnpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(validation()){
                    if (connectionDetector.isConnectingToInternet()) {
                        // For example, "Yes" or "YES" from strIsAwarded goes to InsertDataN; "No",
                        // or the "" default before loading, goes to PaymentAsync.
                        if(ISAWR.equalsIgnoreCase("YES")){
                            new InsertDataN().execute();
                        }else {
                            new PaymentAsync().execute();
                        }
                    }else {
                        Toast.makeText(ConfirmationActivity.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(ConfirmationActivity.this,msg,Toast.LENGTH_SHORT).show();
                }

            }
        });

        btndown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before parsing, so a link that was never loaded gives a retry toast
                // instead of an empty ACTION_VIEW intent.
                if (urlpdf.equalsIgnoreCase("")) {
                    Toast.makeText(ConfirmationActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlpdf));
                startActivity(i);
            }
        });

        btnlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ConfirmationActivity.this)
                        .setTitle("Logout?")
                        .setMessage("Are you sure you want to logout?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                // Blanks the saved login value, opens LoginInner and finishes this
                                // screen, so Back does not return to the logged-out summary.
                                Utils.savePreferences(ConfirmationActivity.this, StudentLogin.login, "");
                                Intent i = new Intent(ConfirmationActivity.this, LoginInner.class);
                                startActivity(i);
                                finish();
                            }
                        }).create().show();
            }
        });



        chkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the box's own state, which matches isChecked, and mirrors it into ischeck
                // for validation.
                if(chkSelected.isChecked()) {
                    ischeck="yes";
                }else{
                    ischeck="";
                }
            }
        });


    }

    /**
     * The only check is the terms box. When it is unticked, msg is set and false is returned
     * before flag is read, so flag is returned only when the check passes.
     */
    private boolean validation(){
        boolean flag=true;


        if(ischeck.equalsIgnoreCase("")){
            msg="Please Select Agree to the Term & Condition";
            return false;
        }

        return flag;
    }


    public class PaymentAsync extends AsyncTask<String, Void, String> {

        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdialog = new ProgressDialog(ConfirmationActivity.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            ArrayList<NameValuePair> parameter = new ArrayList<NameValuePair>();

            // CHALLANNO comes from the last Confirmation load and is "" if that load never ran or
            // failed.
            parameter.add(new BasicNameValuePair("ChallanNo",CHALLANNO));
            parameter.add(new BasicNameValuePair("MERCHANT_KEY","YOUR_MERCHANT_KEY"));
            parameter.add(new BasicNameValuePair("SALT","YOUR_SALT"));

            System.out.println("url===" + URL);
            // Runs on the background thread; the raw response text is handed to onPostExecute.
            String result = SimpleHTTPConnection.sendByPOST(ConfirmationActivity.this, URL, parameter);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pdialog.dismiss();

            Utils.write("result+Call114===" + result);
            // a failed request gives "", an unknown challan "\"\"": neither holds a transaction id
            if (result.length() <= 2) {
                Toast.makeText(ConfirmationActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                return;
            }

            // the transaction id comes back wrapped in quotes
            Utils.write("txnid====" + result.substring(1, result.length() - 1));
            Intent i = new Intent(ConfirmationActivity.this, PaymentPayU.class);

            // For example, a response of "\"TX42\"" (length 6) passes the length check, and
            // substring(1, 5) yields TX42 as the txnid extra.
            i.putExtra("txnid",result.substring(1, result.length() - 1));
            i.putExtra("amt",Amount);
            i.putExtra("chl",CHALLANNO);
            // regis is the RegistraionNo from Confirmation and is still null if no record was
            // loaded.
            i.putExtra("reg",regis);

            startActivity(i);
            // Finishing here means Back from the payment screen does not return to this summary.
            finish();

           }
    }

    /**
     * Set from RegistraionNo during Confirmation and read when PaymentAsync starts payment.
     */
    String regis;
    public class InsertDataN extends AsyncTask<String, Void, String> {

        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdialog = new ProgressDialog(ConfirmationActivity.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            ArrayList<NameValuePair> parameter = new ArrayList<NameValuePair>();

            // Sends the registration id saved under StudentLogin.regisddd, or "" if none is saved.
            parameter.add(new BasicNameValuePair("RegistraionId", Utils.getSavedPreferences(ConfirmationActivity.this, StudentLogin.regisddd, "")));

            System.out.println("url===" + FINALURL);

            String result = SimpleHTTPConnection.sendByPOST(ConfirmationActivity.this, FINALURL, parameter);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pdialog.show();

            Utils.write("result+Call114===" + result);


            try {
                // The response must be a JSON object holding reportURL; if it cannot be parsed or
                // the key is missing, the JSONException branch shows a retry toast and the user
                // stays here.
                JSONObject jsonObject = new JSONObject(result);
                String url = jsonObject.getString("reportURL");
                // The leading tilde of the relative report path is replaced with the forms base
                // address, and the result is kept in urlpdf and sent on to SuccessActivity.
                urlpdf = url.replace("~", "http://portal.example/forms/");

                Intent i = new Intent(ConfirmationActivity.this, SuccessActivity.class);
                i.putExtra("pdf", urlpdf);
                startActivity(i);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(ConfirmationActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
            }

            pdialog.dismiss();


        }

    }


    /**
     * Filled by Confirmation. Before that, Amount is null, while ISAWR and CHALLANNO are "". ISAWR
     * decides which path the pay button takes.
     */
    String Amount;
    String ISAWR = "";
    String CHALLANNO = "";

    public class Confirmation extends AsyncTask<String, Void, String> {

        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdialog = new ProgressDialog(ConfirmationActivity.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            System.out.println("url===" + regist);

            // The saved registration id is appended to the query as it is, with "" when nothing is
            // saved.
            String result = SimpleHTTPConnection.sendByGET(regist + Utils.getSavedPreferences(ConfirmationActivity.this, StudentLogin.regisddd, ""));

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pdialog.dismiss();

            Utils.write("result===" + result);

            try {
                // The top level must be a JSON array; anything else falls to the outer catch,
                // which only logs, so the screen stays blank.
                JSONArray jsonArray = new JSONArray(result);

                if (jsonArray.length() > 0) {

                    // Every entry writes to the same views and fields, so with several entries the
                    // last one wins. An entry that fails partway leaves the values it set before
                    // the failing key.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // a malformed entry is logged and skipped
                        try {
                        JSONObject chidjson = jsonArray.getJSONObject(i);

                        Utils.write("chidjson==" + chidjson);

                        regno.setText(chidjson.getString("RegistraionNo"));
                        regis=chidjson.getString("RegistraionNo");
                        coursename.setText(chidjson.getString("CourseName"));

                        isawrd.setText(chidjson.getString("strIsAwarded"));
                        name.setText(chidjson.getString("ApplicantName"));
                        nationality.setText(chidjson.getString("Nationality"));
                        passyear.setText(chidjson.getString("PassingYear"));
                        univ.setText(chidjson.getString("BoardUniversityName"));
                        regno.setText(chidjson.getString("RegistraionNo"));

                        // OrgName uses "-" to mean missing, while the next two fields are checked
                        // for the text "null", which getString returns for a JSON null. Both cases
                        // are shown as NA.
                        if (chidjson.getString("OrgName").equalsIgnoreCase("-")) {
                            orgname.setText("NA");
                        } else {
                            orgname.setText(chidjson.getString("OrgName"));
                        }
                        if (!chidjson.getString("OrgEstblishmentYear").equalsIgnoreCase("null")) {
                            Utils.write("orgname==" + chidjson.getString("OrgEstblishmentYear"));

                            orgestabyr.setText(chidjson.getString("OrgEstblishmentYear"));
                        } else {
                            orgestabyr.setText("NA");
                        }
                        if (chidjson.getString("OrgEmployeeCount").equalsIgnoreCase("null")) {
                            orgempcount.setText("NA");
                        } else {
                            orgempcount.setText(chidjson.getString("OrgEmployeeCount"));
                        }
                        mno.setText(chidjson.getString("PerMobileNo"));
                        mname.setText(chidjson.getString("MotherName"));
                        fname.setText(chidjson.getString("FatherName"));
                        emailid.setText(chidjson.getString("EmailId"));
                        instname.setText(chidjson.getString("InstituteName"));
                        gender.setText(chidjson.getString("Gender"));
                        locadd.setText(chidjson.getString("CorAddress"));
                        peradd.setText(chidjson.getString("PerAddress"));
                        domcile.setText(chidjson.getString("Domicile"));
                        txtquli.setText(chidjson.getString("QualificationName"));
                        dob.setText(chidjson.getString("DOB"));
                        appcat.setText(chidjson.getString("applicantCategoryType"));
                        castcat.setText(chidjson.getString("CastName"));
                        String PicURL = chidjson.getString("PicURL");
                        String SignURL = chidjson.getString("SignURL");
                        Amount = chidjson.getString("Amount");
                        // This value, not the text shown in isawrd, is what the pay button
                        // compares with "YES".
                        ISAWR = chidjson.getString("strIsAwarded");
                        CHALLANNO = chidjson.getString("ChallanNo");
                        Utils.write("halll==" + CHALLANNO);
                        txtamt.setText(Amount);
                        Utils.write("amt==" + Amount);
                        String aadhar = chidjson.getString("aadharDocUrl");
                        // The download button opens this document link until InsertDataN replaces
                        // it with the report link.
                        urlpdf = aadhar.replace("~", "http://portal.example/forms/");

                        // Sign and photo paths get the same tilde-to-base-address replacement as
                        // the document link.
                        String sign = SignURL.replace("~", "http://portal.example/forms/");
                        String pic = PicURL.replace("~", "http://portal.example/forms/");
                        // Picasso shows the uploadphoto drawable while each image loads and again
                        // if loading fails.
                        Picasso.with(ConfirmationActivity.this).load(pic).placeholder(R.drawable.uploadphoto).error(R.drawable.uploadphoto).into(imgphoto);
                        Picasso.with(ConfirmationActivity.this).load(sign).placeholder(R.drawable.uploadphoto).error(R.drawable.uploadphoto).into(imgsign);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
