/*
 * Fetches the applicant's report address and opens it on request, using the same layout as
 * SuccessActivity. When online, onCreate starts ReportAsync, which GETs APPLICANTREPORT with the
 * "regid" extra. For step 6, StudentLogin fills that extra with the registration id. The task
 * strips the quotes from the reply and expands "~" into a full address in urlpdf. The PDF button
 * reads urlpdf, so until a usable reply arrives it only asks the user to try again.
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class SuccessLogin extends Activity {
    Button pdfview;
    Button btnlog;
    ImageView arrw;
    /**
     * resultpdf is the reply without its quotes; urlpdf stays null until a reply longer than two
     * characters arrives.
     */
    String resultpdf,urlpdf;
    /**
     * Ends with the parameter name, so the registration id is appended directly.
     */
    public static String APPLICANTREPORT = Utils.URLLIVE+"ApplicantReport?RegistrationId=";
    ConnectionDetector connectionDetector;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        connectionDetector=new ConnectionDetector(SuccessLogin.this);
        // Offline, no request is made and urlpdf stays null for the life of this activity.
        if(connectionDetector.isConnectingToInternet()){

            new ReportAsync().execute();

        }
        else{
            Toast.makeText(SuccessLogin.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }

        pdfview=(Button)findViewById(R.id.pdfview);
        arrw=(ImageView)findViewById(R.id.arrw);
        btnlog=(Button)findViewById(R.id.btnlog);
        btnlog.setVisibility(View.VISIBLE);

        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SuccessLogin.this)
                        .setTitle("Logout?")
                        .setMessage("Are you sure you want to logout?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                // Blanks rather than removes the flag; StudentLogin routes only on
                                // "true".
                                Utils.savePreferences(SuccessLogin.this, StudentLogin.login, "");
                                Intent i = new Intent(SuccessLogin.this, LoginInner.class);
                                startActivity(i);
                                finish();
                            }
                        }).create().show();
            }
        });

        pdfview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Null covers a request still running, one that failed, or one never started.
                if (urlpdf == null) {
                    Toast.makeText(SuccessLogin.this, "Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                // open url in browser
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlpdf));
                startActivity(intent);
            }
        });
    }

    public class ReportAsync extends AsyncTask<String, Void, String> {

        ProgressDialog pdialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(SuccessLogin.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            Utils.write("url==" + APPLICANTREPORT+getIntent().getStringExtra("regid"));

            // getIntent() is read on the background thread; a missing extra appends the text
            // "null" to the query by string concatenation.
            return SimpleHTTPConnection.sendByGET(APPLICANTREPORT+getIntent().getStringExtra("regid"));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.show();
            Utils.write("result+Call114===" + result);
            // a failed request gives "", an unknown applicant "\"\"": neither holds an address
            if (result.length() <= 2) {
                pdialog.dismiss();
                Toast.makeText(SuccessLogin.this, "Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Drops the first and last characters, the quotes of a JSON string, so "\"~/a.pdf\""
            // becomes "~/a.pdf".
            resultpdf = result.substring(1, result.length() - 1);
            // Replaces every "~", not only a leading one, turning the relative path into the
            // absolute address that ACTION_VIEW opens.
            urlpdf = resultpdf.replace("~", "http://portal.example/forms/");
            pdialog.dismiss();
        }

    }
}
