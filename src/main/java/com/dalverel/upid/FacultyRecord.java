/*
 * Lets the user search faculty recruitment records by name and a from/to date range, then opens
 * the report the server returns. Two date pickers, created through showDialog and onCreateDialog,
 * write dd/MM/yyyy text into the from and to labels and share one set of year, month and day
 * fields. Submit rebuilds datesearch from the three inputs and runs DateSearch. DateSearch GETs
 * that URL, strips the quotes around the returned path, expands "~" into a full address and opens
 * it in an external viewer. ShowAll follows the same steps on the fixed showall URL but opens the
 * address in PdfView.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public class FacultyRecord extends Activity
{
    TextView txthearder, edtfrom, edtto;
    ImageView arrw;
    EditText edtname;
    Button btnsubmit, btnshowall;
    LinearLayout lldob, llfromdate;
    /**
     * showall asks for every record with empty filters; datesearch starts the same and is
     * overwritten on each submit before DateSearch reads it.
     */
    String showall = Utils.URLLIVE +"FacultyReportAll?Name=&fromDate=&toDate";
    String datesearch = Utils.URLLIVE +"FacultyReportAll?Name=&fromDate=&toDate";
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog; each id picks which label its
     * listener fills.
     */
    static final int DATE_PICKER_ID = 1111;
    static final int TODATE = 2222;
    /**
     * Shared by both pickers. They hold today's date from onCreate at first, then whichever date
     * was set last in either picker, and serve as a picker's starting date when onCreateDialog
     * builds it.
     */
    private int year;
    private int month;
    private int day;
    ConnectionDetector cd;
    int idd = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aw_report);
        btnsubmit=(Button)findViewById(R.id.btnsubmit);
        edtname=(EditText)findViewById(R.id.edtname);
        edtfrom=(TextView)findViewById(R.id.edtfrom);
        edtto=(TextView)findViewById(R.id.edtto);
        arrw=(ImageView)findViewById(R.id.arrw);
        txthearder=(TextView)findViewById(R.id.txthearder);
        txthearder.setText("Record of Faculty Recruitment");
        llfromdate = (LinearLayout) findViewById(R.id.llfromdate);
        lldob = (LinearLayout) findViewById(R.id.lldob);
        cd=new ConnectionDetector(this);
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        llfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog builds the dialog through onCreateDialog with this id.
                showDialog(DATE_PICKER_ID);
            }
        });
        lldob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(TODATE);
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only the name is percent-encoded; the dates come from the pickers. An empty
                // field sends an empty parameter.
                datesearch = Utils.URLLIVE +"FacultyReportAll?Name="+Uri.encode(edtname.getText().toString().trim())+"&fromDate="+edtfrom.getText().toString().trim()+"&toDate="+edtto.getText().toString().trim();
                if (cd.isConnectingToInternet())
                {
                    new DateSearch().execute();
                } else
                {
                    Toast.makeText(FacultyRecord.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Utils.write("id=="+id);
        if (id == DATE_PICKER_ID)
        {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    pickerListener, year, month, day);
            // The maximum is the current time, so neither picker allows a future date.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            return datePickerDialog;
        }
        if (id == TODATE)
        {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,pickerListenerEnd, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            return datePickerDialog;
        }
        // Any other id returns no dialog.
        return null;
    }
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            Utils.write("idd==" + idd);
            // The picker's month is zero-based, hence month + 1; setLeadZero makes each part at
            // least two digits, so day 5 becomes "05".
            edtfrom.setText(setLeadZero(day) + "/" + setLeadZero(month + 1) + "/" + setLeadZero(year));
        }
    };
    private DatePickerDialog.OnDateSetListener pickerListenerEnd = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            Utils.write("idd==" + idd);
            edtto.setText(setLeadZero(day) + "/" + setLeadZero(month + 1) + "/" + setLeadZero(year));
        }
    };
    /**
     * Adds one leading zero to values below 10 and leaves others as they are: 7 gives "07", 12
     * gives "12", and a four-digit year is unchanged.
     */
    private String setLeadZero(int a)
    {
        String ln = "";
        if (a < 10)
        {
            ln = "0" + a;
        }
        else
        {
            ln = a + "";
        }
        return ln;
    }
    /**
     * Reads datesearch in doInBackground, so it sends whatever URL the last submit built; the
     * progress dialog blocks the screen until onPostExecute dismisses it.
     */
    public class DateSearch extends AsyncTask<String, Void, String>
    {
        ProgressDialog pdialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(FacultyRecord.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String url = datesearch;
            System.out.println("url===" + url);
            String res = SimpleHTTPConnection.sendByGET(url);
            return res;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            Utils.write("result===" + result);
            // The body is expected to be a quoted string. Under two characters there are no quotes
            // to strip, and substring(1, length - 1) would throw on a single character, so this
            // shows "Please try again" instead.
            if (result.length() < 2)
            {
                Toast.makeText(FacultyRecord.this, "Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            Utils.write("abc==" + result);
            // strip the surrounding quotes and expand the "~" relative path
            String reportPath=result.substring(1,result.length()-1);
            Utils.write("xyz==" + reportPath);
            // Every "~" in the path is replaced by the forms host prefix, so a relative path
            // starting with "~" becomes a full address under that host.
            String reportUrl = reportPath.replace("~", "http://forms-host.example/forms");
            Utils.write("imgphotourl==" + reportUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The full address is passed as the url parameter of an online document viewer and
            // handed to any app that handles the VIEW intent as text/html.
            intent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + reportUrl), "text/html");
            // NEW_TASK with CLEAR_TASK makes the handling app start in a fresh task, clearing any
            // task it already had.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    /**
     * Same request, length check and path expansion as DateSearch, but on the fixed showall URL,
     * and the address opens inside PdfView as the "url" extra.
     */
    public class ShowAll extends AsyncTask<String, Void, String>
    {
        ProgressDialog pdialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(FacultyRecord.this);
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String url = showall;
            System.out.println("url===" + url);
            String res = SimpleHTTPConnection.sendByGET(url);
            return res;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            pdialog.dismiss();
            Utils.write("result===" + result);
            if (result.length() < 2)
            {
                Toast.makeText(FacultyRecord.this, "Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            Utils.write("abc==" + result);
            // Strips the first and last characters, the quotes around the returned path.
            String reportPath=result.substring(1,result.length()-1);
            Utils.write("xyz==" + reportPath);
            String reportUrl = reportPath.replace("~", "http://forms-host.example/forms");
            Utils.write("imgphotourl==" + reportUrl);
            Intent i=new Intent(FacultyRecord.this,PdfView.class);
            i.putExtra("url", reportUrl);
            startActivity(i);
        }
    }
}
