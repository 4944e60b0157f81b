/*
 * Collects a feedback message with optional contact details and posts it to the server. The submit
 * listener checks the network and that the feedback is non-empty, then hands the four trimmed
 * fields to FeedbackAsync. doInBackground reads them by index, so their order matters. The reply
 * is a JSON object: its Msg is shown in a toast and its Flag decides whether the screen closes.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/** Feedback form: posts name, e-mail, mobile and the message to InsertFeedback. */
public class FeedbackForm extends Activity {
    EditText edtname, edtemail, edtmobile, edtfeedback;
    Button btnsubmit;
    ImageView arrw;
    ConnectionDetector cd;
    public static String INSERTFEEDBACK = Utils.URLLIVE + "InsertFeedback";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_form);
        edtname = (EditText) findViewById(R.id.edtname);
        edtemail = (EditText) findViewById(R.id.edtemail);
        edtmobile = (EditText) findViewById(R.id.edtmobile);
        edtfeedback = (EditText) findViewById(R.id.edtfeedback);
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
                // The keyboard is hidden before validation, so it is gone even when a toast
                // rejects the input.
                Utils.hideSoftKeyboard(FeedbackForm.this);
                // The network is checked before the text, so an offline user sees that message
                // even with an empty form.
                if (!cd.isConnectingToInternet()) {
                    Toast.makeText(FeedbackForm.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edtfeedback.getText().toString().trim())) {
                    Toast.makeText(FeedbackForm.this, "Please Enter Feedback", Toast.LENGTH_SHORT).show();
                } else {
                    // The argument order here must match indexes 0 to 3 in doInBackground: name,
                    // e-mail, mobile, feedback.
                    new FeedbackAsync().execute(edtname.getText().toString().trim(), edtemail.getText().toString().trim(),
                            edtmobile.getText().toString().trim(), edtfeedback.getText().toString().trim());
                }
            }
        });
    }

    public class FeedbackAsync extends AsyncTask<String, Void, String> {
        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(FeedbackForm.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<NameValuePair> pair = new ArrayList<NameValuePair>();
            pair.add(new BasicNameValuePair("Name", arg0[0]));
            pair.add(new BasicNameValuePair("EmailId", arg0[1]));
            pair.add(new BasicNameValuePair("MobileNo", arg0[2]));
            pair.add(new BasicNameValuePair("Feedback", arg0[3]));
            return SimpleHTTPConnection.sendByPOST(FeedbackForm.this, INSERTFEEDBACK, pair);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes even when the parse fails.
            pdialog.dismiss();
            Utils.write("result+Feedback===" + result);
            try {
                // An empty reply from a failed call throws here and ends quietly: no toast appears
                // and the form stays open for another try.
                JSONObject jsondata = new JSONObject(result);
                // If Msg is missing, getString throws before the Flag check, so the screen also
                // stays open.
                Toast.makeText(FeedbackForm.this, jsondata.getString("Msg"), Toast.LENGTH_SHORT).show();
                // Only a Flag of "1" closes the form; any other value keeps the entered text so it
                // can be corrected.
                if (jsondata.getString("Flag").equalsIgnoreCase("1")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
