/*
 * Collects a director name and a date range, sends them to DirectorReportAll and opens the report
 * link that comes back. The two date rows open deprecated managed dialogs from onCreateDialog.
 * Their listeners write the picked date both into the shared year, month and day fields and into
 * the from or to text view. The submit button rebuilds datesearch, checks connectivity and starts
 * DateSearch, which downloads in the background, unwraps the reply into a link and passes it to an
 * outside viewer. ShowAll repeats the fetch and unwrap for the fixed showall query.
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

public class DirectorReport extends Activity {
	Button btnsubmit,btnshowall;
	ImageView arrw;
	LinearLayout llfromdate,lldob;
	EditText  edtname;
	TextView edtfrom,txthearder,edtto,edtdate;
	ConnectionDetector cd;
	
	int idd;
	/**
	 * Query with every parameter left empty; ShowAll uses it as is.
	 */
	String showall=Utils.URLLIVE+"DirectorReportAll?Name=&fromDate=&toDate";
	/**
	 * Replaced on each submit before DateSearch starts, because the task reads this field from its
	 * background thread.
	 */
	String datesearch=Utils.URLLIVE+"DirectorReportAll?Name=&fromDate=&toDate";
	
	
	 /**
	  * Ids matched in onCreateDialog to choose the from-date or to-date picker; any two different
	  * values work.
	  */
	 static final int DATE_PICKER_ID = 1111; 
     static final int TODATE = 2222;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aw_report);
		
		btnsubmit = (Button) findViewById(R.id.btnsubmit);
		edtname = (EditText) findViewById(R.id.edtname);
		edtfrom = (TextView) findViewById(R.id.edtfrom);
		txthearder = (TextView) findViewById(R.id.txthearder);
		txthearder.setText("Record of Director Recruitment");
		edtto = (TextView) findViewById(R.id.edtto);
		arrw = (ImageView) findViewById(R.id.arrw);
		llfromdate=(LinearLayout)findViewById(R.id.llfromdate);
		lldob=(LinearLayout)findViewById(R.id.lldob);
		cd = new ConnectionDetector(DirectorReport.this);
		
		// Today's date seeds the first picker that is opened.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		arrw.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		 llfromdate.setOnClickListener(new View.OnClickListener() {

             @SuppressWarnings("deprecation")
             public void onClick(View v) {

                   // The dialog is built only on the first showDialog call for this id and is
                   // shown again afterwards, keeping the date it last had.
                   showDialog(DATE_PICKER_ID);

             }

       });
		 lldob.setOnClickListener(new View.OnClickListener() {

             @SuppressWarnings("deprecation")
             public void onClick(View v) {

                   showDialog(TODATE);

             }

       });
		 // Only the name is passed through Uri.encode, so spaces and & in it cannot break the
		 // query; the dates keep their slashes. Empty fields give empty parameters.
		 btnsubmit.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					 
					 datesearch=Utils.URLLIVE+"DirectorReportAll?Name="+
							 Uri.encode(edtname.getText().toString().trim())
							 +"&fromDate="+edtfrom.getText().toString().trim()
							 +"&toDate="+edtto.getText().toString().trim();
					 
					 // Offline, the user only sees a toast and nothing is sent.
					 if (cd.isConnectingToInternet()) {
							new DateSearch().execute();	
					}
					else{
						Toast.makeText(DirectorReport.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
					}
				}
			});
		 
	}
	/**
	 * Shared state of both listeners; month counts from 0 like Calendar.MONTH. Choosing a from
	 * date updates these fields, so a to-date picker created later starts on that same date.
	 */
	private int year;
	private int month;
	private int day;
	@SuppressWarnings("deprecation")
	   protected Dialog onCreateDialog(int id) {
         Utils.write("id=="+id);
         if (id == DATE_PICKER_ID) {
                 DatePickerDialog _date = new DatePickerDialog(this,
                               pickerListener, year, month, day);
                  // The picker's upper limit is now, which rules out future dates for the from
                  // field and, below, for the to field.
                  _date.getDatePicker().setMaxDate((new Date()).getTime());
                 return _date;

         } else if (id == TODATE) {
      DatePickerDialog _date = new DatePickerDialog(this,
    		  pickerListenerEnd, year, month, day);
      _date.getDatePicker().setMaxDate((new Date()).getTime());
      return _date;
    	
    }
    	

         // Unknown ids yield no dialog.
         return null;
	}
	
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                      int selectedMonth, int selectedDay) {
              year = selectedYear;
              month = selectedMonth;
              day = selectedDay;
              Utils.write("idd=="+idd);
              // Written as day/month/year with two-digit day and month; month index 11 prints as
              // 12.
              edtfrom.setText(setLeadZero(day) + "/" + setLeadZero((month + 1)) + "/" + setLeadZero(year));

        
        }
  };

  private DatePickerDialog.OnDateSetListener pickerListenerEnd = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                      int selectedMonth, int selectedDay) {
              year = selectedYear;
              month = selectedMonth;
              day = selectedDay;
              Utils.write("idd=="+idd);
              // Fills the to-date field in the same day/month/year form.
              edtto.setText(setLeadZero(day) + "/" + setLeadZero((month + 1)) + "/" + setLeadZero(year));

        
        }
  };
  /**
   * Prefixes a zero below 10, so 3 gives 03, while 10 stays 10 and a year passes through.
   */
  private String setLeadZero(int val) {
      if (val < 10)
            return "0" + val;
      else
            return "" + val;

}

/**
 * Fetches the fixed showall query and opens the resolved link directly as a PDF.
 */
public class ShowAll extends AsyncTask<String, Void, String> {
	ProgressDialog pdialog;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Not cancellable, so the user waits until onPostExecute dismisses it.
		pdialog = new ProgressDialog(DirectorReport.this);
		pdialog.setMessage("Loading...");
		pdialog.setCancelable(false);
		pdialog.show();
	}
	@Override
	protected String doInBackground(String... arg0) {
		System.out.println("url===" + showall);
		return SimpleHTTPConnection.sendByGET(showall);
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		pdialog.dismiss();
		Utils.write("result===" + result);
		// Two characters are the minimum for anything to remain once the first and last are cut
		// off; shorter replies show a retry toast.
		if (result.length() < 2) {
			Toast.makeText(DirectorReport.this, "Please try again", Toast.LENGTH_SHORT).show();
			return;
		}
		Utils.write("abc=="+result);
		// Strips the outer characters of the reply, so "~/r.pdf" loses its quotes. Each ~ is then
		// swapped for the reports base address.
		String reportPath=result.substring(1, result.length()-1);
		Utils.write("xyz=="+reportPath);
		
		String reportUrl = reportPath.replace("~","http://reports.example/forms");
		Utils.write("imgphotourl=="+reportUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(reportUrl),"application/pdf");
		// CLEAR_TOP only matters if the target activity is already in the current task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	
	}

}

/**
 * Sends the name and date query and shows the returned link through the Google Docs viewer page.
 */
public class DateSearch extends AsyncTask<String, Void, String> {
	ProgressDialog pdialog;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pdialog = new ProgressDialog(DirectorReport.this);
		pdialog.setMessage("Loading...");
		pdialog.setCancelable(false);
		pdialog.show();
	}
	@Override
	protected String doInBackground(String... arg0) {
		System.out.println("url===" + datesearch);
		// Network call on the worker thread; its text becomes the onPostExecute argument.
		return SimpleHTTPConnection.sendByGET(datesearch);
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		pdialog.dismiss();
		Utils.write("result===" + result);
		// Same check as ShowAll: under two characters nothing is left to unwrap.
		if (result.length() < 2) {
			Toast.makeText(DirectorReport.this, "Please try again", Toast.LENGTH_SHORT).show();
			return;
		}
		Utils.write("abc=="+result);
		String reportPath=result.substring(1, result.length()-1);
		Utils.write("xyz=="+reportPath);
		
		String reportUrl = reportPath.replace("~","http://reports.example/forms");
		Utils.write("imgphotourl=="+reportUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The link goes into the viewer address without encoding and the intent is typed
		// text/html, so it resolves to an app that opens web pages.
		intent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + reportUrl),"text/html");
		// NEW_TASK is required for CLEAR_TASK to take effect; together they start the viewer in a
		// fresh task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	 
		
	}

}
	
}
