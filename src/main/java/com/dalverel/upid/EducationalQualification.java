/*
 * Collects a student's highest qualification, board, passing year and institute name, and posts
 * them to the server. On start it shows name, course and registration number from saved
 * preferences and, when online, loads the qualification list into the static toComposeArrayList.
 * The qualification, board and year labels open picker screens under request codes 1, 2 and 3.
 * onActivityResult copies their answers into labels and fields, showing a free-text row when
 * "Others" is picked. Save copies the text inputs into fields and runs validation(). InsertData
 * then posts those fields and moves on to UploadPhotoSign when the server returns flag 1 or 2.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationalQualification  extends Activity
{
    TextView quali,board,pyr,coursename,regid,name;
    EditText otherhigh,otherboard,instname;
    LinearLayout llhigh,llotherboard;
    Button btnsave,btnlog;
    /**
     * Endpoints are built once from Utils.URLLIVE when the class loads: QualificationAsync GETs
     * QUALI and InsertData POSTs the form to QUALIDETAILS.
     */
    public static String QUALI =Utils.URLLIVE+"Qualification";
    public static String QUALIDETAILS =Utils.URLLIVE+"InsertUpdateQualificationDetails";
    /**
     * Form state shared by the click handlers, onActivityResult and InsertData. Every value starts
     * empty, so anything never picked or typed is posted as an empty string. msg holds the text of
     * the first check that failed in validation().
     */
    String years="",boardid="",boardname="",instituename="",qualiid="",otherquali="",otherboardd="",msg="";
    /**
     * Static, so it is shared across instances of this screen; QualificationAsync replaces it with
     * a new list on every completed fetch.
     */
    public static ArrayList<ShowCourse> toComposeArrayList;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        setContentView(R.layout.activity_educational_qualification);
        quali=(TextView)findViewById(R.id.quali);
        board=(TextView)findViewById(R.id.board);
        otherhigh=(EditText) findViewById(R.id.otherhigh);
        otherboard=(EditText) findViewById(R.id.otherboard);
        pyr=(TextView) findViewById(R.id.pyr);
        instname=(EditText) findViewById(R.id.instname);
        llhigh=(LinearLayout) findViewById(R.id.llhigh);
        coursename=(TextView) findViewById(R.id.coursename);
        regid=(TextView) findViewById(R.id.regid);
        name=(TextView) findViewById(R.id.name);
        llotherboard=(LinearLayout) findViewById(R.id.llotherboard);
        btnsave=(Button) findViewById(R.id.btnsave);
        btnlog=(Button) findViewById(R.id.btnlog);
        // Name, course and registration number come from preferences saved under StudentLogin's
        // keys, and show as empty text when absent.
        name.setText(Utils.getSavedPreferences(this, StudentLogin.namee, ""));
        coursename.setText(Utils.getSavedPreferences(this, StudentLogin.coname,""));
        regid.setText(Utils.getSavedPreferences(this, StudentLogin.regidd,""));
        btnlog.setVisibility(View.VISIBLE);
        cd = new ConnectionDetector(this);
        // The qualification list is fetched only here; when offline only a toast is shown and
        // nothing in this class fetches it again.
        if (cd.isConnectingToInternet())
        {
            new QualificationAsync().execute();
        } else
        {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        quali.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The "activity" extra "Edu" goes to StateActivity, and request code 1 routes its
                // answer to the qualification branch of onActivityResult.
                Intent i = new Intent(EducationalQualification.this, StateActivity.class);
                i.putExtra("activity", "Edu");
                startActivityForResult(i, 1);
            }
        });
        board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent iw = new Intent(EducationalQualification.this, Board.class);
                // Request codes 2 here and 3 for the year picker route each answer to its own
                // branch of onActivityResult.
                startActivityForResult(iw, 2);
            }
        });
        otherhigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
            }
        });
        pyr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iw = new Intent(EducationalQualification.this, YearActivity.class);
                startActivityForResult(iw, 3);
            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Inputs are copied into fields here, before the network call, because InsertData
                // reads the fields on its background thread rather than the views.
                instituename=instname.getText().toString().trim();
                // A hidden free-text row is sent as an empty string, so text typed there before
                // the pick changed away from "Others" is not posted.
                if(llhigh.getVisibility()==View.VISIBLE)
                {
                    otherquali=otherhigh.getText().toString().trim();
                }else
                {
                    otherquali="";
                }
                if(llotherboard.getVisibility()==View.VISIBLE)
                {
                    otherboardd=otherboard.getText().toString().trim();
                }else
                {
                    otherboardd="";
                }
                // Validation and sending only happen when connected; offline, the tap sends
                // nothing and shows nothing.
                if (cd.isConnectingToInternet()) {
                    if(validation())
                    {
                        new InsertData().execute();
                    }else
                    {
                        Toast.makeText(EducationalQualification.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        btnlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                new androidx.appcompat.app.AlertDialog.Builder(EducationalQualification.this)
                        .setTitle("Logout?")
                        .setMessage("Are you sure you want to logout?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which)
                                    {
                                        // Logout stores an empty string under StudentLogin.login
                                        // and then leaves this screen through onBackPressed; "no"
                                        // just closes the dialog.
                                        Utils.savePreferences(EducationalQualification.this, StudentLogin.login, "");
                                        onBackPressed();
                                    }
                                }).create().show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each branch needs both its request code and RESULT_OK, so a cancelled picker leaves the
        // earlier choice and row visibility as they were. The "courseid" extra is the text shown
        // and compared with "Others", while the "coursename" extra is kept in qualiid and posted
        // as QualificationId.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            quali.setText(data.getStringExtra("courseid"));
            qualiid=data.getStringExtra("coursename");
            Utils.write("courseid=="+boardname);
            // The match ignores case, so "others" also opens the free-text row, which validation()
            // then requires; any other pick hides the row again.
            if(data.getStringExtra("courseid").equalsIgnoreCase("Others"))
            {
                llhigh.setVisibility(View.VISIBLE);
            }else
            {
                llhigh.setVisibility(View.GONE);
            }
        }
        if (requestCode == 2 && resultCode == RESULT_OK)
        {
            // Same mapping as the qualification branch: the "courseid" extra is the shown name,
            // and the "coursename" extra becomes boardid, posted as BoardUniversityId.
            boardname=data.getStringExtra("courseid");
            boardid=data.getStringExtra("coursename");
            Utils.write("boardid=="+boardid);
            board.setText(boardname);
            if(data.getStringExtra("courseid").equalsIgnoreCase("Others"))
            {
                llotherboard.setVisibility(View.VISIBLE);
            }else
            {
                llotherboard.setVisibility(View.GONE);
            }
        }
        if (requestCode == 3 && resultCode == RESULT_OK)
        {
            pyr.setText(data.getStringExtra("year"));
            years=data.getStringExtra("year");
            Utils.write("year=="+years);
        }
    }

    /**
     * Returns at the first failed check after setting msg, so the user sees one message per tap.
     * Example: with a qualification chosen but no board and no year, msg becomes "Please Select
     * Board/University" and the year is not checked yet. Picker labels are compared untrimmed; the
     * free-text rows are trimmed first.
     */
    private boolean validation()
    {
        if (quali.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Select Highest Qualification";
            return false;
        }
        else if (board.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Select Board/University";
            return false;
        }
        else if(llhigh.getVisibility()==View.VISIBLE) {
            if (otherhigh.getText().toString().trim().equalsIgnoreCase("")) {
                msg = "Please Enter other highest qualification";
                return false;
            }
        }
        if(llotherboard.getVisibility()==View.VISIBLE) {
            if (otherboard.getText().toString().trim().equalsIgnoreCase("")) {
                msg = "Please Enter Other Board/University Name";
                return false;
            }
        }
        if(pyr.getText().toString().equalsIgnoreCase(""))
        {
            msg = "Please Select Year";
            return false;
        }
        else if(instname.getText().toString().equalsIgnoreCase(""))
        {
            msg = "Please Enter Institute Name";
            return false;
        }
        return true;
    }

    /**
     * Runs the qualification GET off the UI thread while a non-cancellable progress dialog blocks
     * input; onPostExecute dismisses the dialog and parses on the UI thread.
     */
    public class QualificationAsync extends AsyncTask<String, Void, String> {
        ProgressDialog pdialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(EducationalQualification.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String url = QUALI;
            System.out.println("url===" + url);
            String res = SimpleHTTPConnection.sendByGET(url);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            // The list is recreated before parsing, so a failed or empty response leaves it empty
            // instead of keeping entries from an earlier fetch.
            toComposeArrayList = new ArrayList<ShowCourse>();
            Utils.write("result===" + result);
            try {
                // Expects a JSON array of objects holding QualificationId and QualificationName; a
                // body that is not an array reaches the outer catch and shows "Please try again".
                JSONArray r = new JSONArray(result);
                if (r.length() > 0) {
                    for (int i = 0; i < r.length(); i++) {
                        // The inner try skips only a malformed item: with three objects where the
                        // second lacks QualificationName, two ShowCourse entries are added.
                        try {
                            JSONObject chidjson = r.getJSONObject(i);
                            Utils.write("chidjson==" + chidjson);
                            String courseid = chidjson.getString("QualificationId");
                            String coursename = chidjson.getString("QualificationName");
                            toComposeArrayList.add(new ShowCourse(courseid, coursename));
                            Utils.write("confirm==" + coursename);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(EducationalQualification.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }


   /**
    * Posts the seven form values as name/value pairs. It relies on the save handler having copied
    * the inputs into fields and on onActivityResult having filled the ids.
    */
   public class InsertData extends AsyncTask<String, Void, String> {
        ProgressDialog pdialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(EducationalQualification.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<NameValuePair> details = new ArrayList<NameValuePair>();
            // RegistrationId is read from the preference key StudentLogin.regisddd, not the regidd
            // key shown in the label, and is empty when unset.
            details.add(new BasicNameValuePair("RegistrationId", Utils.getSavedPreferences(EducationalQualification.this, StudentLogin.regisddd, "")));
            details.add(new BasicNameValuePair("QualificationId",qualiid));
            details.add(new BasicNameValuePair("OtherQualification", otherquali));
            details.add(new BasicNameValuePair("PassingYear", years));
            details.add(new BasicNameValuePair("BoardUniversityId", boardid));
            details.add(new BasicNameValuePair("OtherBoardUniversity", otherboardd));
            details.add(new BasicNameValuePair("InstituteName", instituename));
            String url = QUALIDETAILS;
            System.out.println("url===" + url);
            String res = SimpleHTTPConnection.sendByPOST(EducationalQualification.this, url, details);
            return res;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            pdialog.dismiss();
            Utils.write("result+Call114===" + result);
            try {
                // The body must be a JSON object with a QueryExeFlag string; a missing key or a
                // non-object body lands in the catch below.
                JSONObject c = new JSONObject(result);
                String QueryExeFlag=c.getString("QueryExeFlag");
                Utils.write("QueryExeFlag=="+QueryExeFlag);
                // Flags "1" and "2" both continue to UploadPhotoSign and finish this screen, so
                // back does not return here. Any other flag leaves the form open without a message;
                // an unreadable response asks the user to try again.
                if(QueryExeFlag.equalsIgnoreCase("1")) {
                    Intent i=new Intent(EducationalQualification.this,UploadPhotoSign.class);
                    startActivity(i);
                    finish();
                }
                if(QueryExeFlag.equalsIgnoreCase("2"))
                {
                    Intent i=new Intent(EducationalQualification.this,UploadPhotoSign.class);
                    startActivity(i);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(EducationalQualification.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
