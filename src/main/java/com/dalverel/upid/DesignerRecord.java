/*
 * Collects a designer name and a from/to date range, turns them into an EmpanelmentReportAll query
 * and opens the report link the server returns. Both date rows open deprecated managed dialogs
 * built in onCreateDialog. The two listeners write the chosen date into the shared year, month and
 * day fields and into the matching text view. Submitting rebuilds datesearch from the three
 * inputs, checks connectivity and runs DateSearch, which fetches on a background thread, unwraps
 * the reply and hands it to an external viewer. ShowAll follows the same fetch and unwrap steps on
 * the fixed showall query.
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

public class DesignerRecord extends Activity {
	Button btnsubmit,btnshowall;
	ImageView arrw;
	LinearLayout llfromdate,lldob;
	EditText  edtname;
	TextView edtfrom,txthearder,edtto,edtdate;
	ConnectionDetector cd;
	
	int idd;
	/**
	 * Query with empty Name, fromDate and toDate; ShowAll sends it unchanged.
	 */
	String showall=Utils.URLLIVE+"EmpanelmentReportAll?Name=&fromDate=&toDate";
	/**
	 * Holds the same empty query until the submit button replaces it with the typed values.
	 * DateSearch reads this field when it runs, so it must be rebuilt before the task starts.
	 */
	String datesearch=Utils.URLLIVE+"EmpanelmentReportAll?Name=&fromDate=&toDate";
	
	
	 /**
	  * Request codes for showDialog; onCreateDialog tells the from-date and to-date pickers apart
	  * only by these two values, so they must stay distinct.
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
		edtto = (TextView) findViewById(R.id.edtto);
		txthearder = (TextView) findViewById(R.id.txthearder);
		txthearder.setText("Record of Designers");
		arrw = (ImageView) findViewById(R.id.arrw);
		llfromdate=(LinearLayout)findViewById(R.id.llfromdate);
		lldob=(LinearLayout)findViewById(R.id.lldob);
		cd = new ConnectionDetector(DesignerRecord.this);
		
		// Seeds the picker fields with today, so the first dialog opened starts on the current
		// day.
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

                   // showDialog creates the dialog through onCreateDialog only the first time for
                   // this id and reuses it afterwards, so its starting date is fixed at that first
                   // call.
                   showDialog(DATE_PICKER_ID);

             }

       });
		 lldob.setOnClickListener(new View.OnClickListener() {

             @SuppressWarnings("deprecation")
             public void onClick(View v) {

                   showDialog(TODATE);

             }

       });
		 // The name is percent-encoded (a space becomes %20) while the two date texts go in as
		 // shown, slashes included; an untouched field sends an empty value.
		 btnsubmit.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					 
					 datesearch=Utils.URLLIVE+"EmpanelmentReportAll?Name="+
							 Uri.encode(edtname.getText().toString().trim())
							 +"&fromDate="+edtfrom.getText().toString().trim()
							 +"&toDate="+edtto.getText().toString().trim();
					 
					 // Without a connection only a toast appears and no request is made.
					 if (cd.isConnectingToInternet()) {
							new DateSearch().execute();	
					}
					else{
						Toast.makeText(DesignerRecord.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
					}
				}
			});
		 
	}
	/**
	 * Calendar values shared by both pickers. Month is zero-based as Calendar.MONTH gives it,
	 * which is why the display adds 1. Picking a from date moves these fields, so a to-date dialog
	 * opened for the first time afterwards starts on that date.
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
                  // Caps the picker at the current moment so no future date can be chosen; the
                  // to-date picker below does the same.
                  _date.getDatePicker().setMaxDate((new Date()).getTime());
                 return _date;

         } else if (id == TODATE) {
      DatePickerDialog _date = new DatePickerDialog(this,
    		  pickerListenerEnd, year, month, day);
      _date.getDatePicker().setMaxDate((new Date()).getTime());
      return _date;
    	
    }
    	

         // Any other id gets no dialog.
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
              // Shown as dd/MM/yyyy: day 5 with zero-based month 2 gives 05/03 followed by the
              // four-digit year.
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
              // Same format as the from date, written to the to-date field.
              edtto.setText(setLeadZero(day) + "/" + setLeadZero((month + 1)) + "/" + setLeadZero(year));

        
        }
  };
  /**
   * Pads 0 to 9 with one leading zero (7 becomes 07); 10 and above, such as 12 or a four-digit
   * year, come back unchanged.
   */
  private String setLeadZero(int val) {
      if (val < 10)
            return "0" + val;
      else
            return "" + val;

}

/**
 * Loads the report for the fixed showall query and hands the resolved link to PdfView under the
 * "url" extra.
 */
public class ShowAll extends AsyncTask<String, Void, String> {
	ProgressDialog pdialog;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog covers the screen and cannot be cancelled, so it stays until onPostExecute
		// dismisses it.
		pdialog = new ProgressDialog(DesignerRecord.this);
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
		// A reply shorter than two characters holds nothing between its first and last characters,
		// so it is treated as a failure.
		if (result.length() < 2) {
			Toast.makeText(DesignerRecord.this, "Please try again", Toast.LENGTH_SHORT).show();
			return;
		}
		Utils.write("abc=="+result);
		// Drops the first and last characters, so a quoted reply "~/a.pdf" becomes ~/a.pdf. Every
		// ~ is then replaced with the reports base address.
		String reportPath=result.substring(1, result.length()-1);
		Utils.write("xyz=="+reportPath);
		
		String reportUrl = reportPath.replace("~","http://reports.example/forms");
		Utils.write("imgphotourl=="+reportUrl);
		Intent intent = new Intent(DesignerRecord.this, PdfView.class);
		intent.putExtra("url", reportUrl);
		startActivity(intent);
	
	}

}

/**
 * Sends the query built on submit and opens the resulting link inside the Google Docs viewer page
 * rather than in the app.
 */
public class DateSearch extends AsyncTask<String, Void, String> {
	ProgressDialog pdialog;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pdialog = new ProgressDialog(DesignerRecord.this);
		pdialog.setMessage("Loading...");
		pdialog.setCancelable(false);
		pdialog.show();
	}
	@Override
	protected String doInBackground(String... arg0) {
		System.out.println("url===" + datesearch);
		// Runs off the main thread; the reply is passed to onPostExecute.
		return SimpleHTTPConnection.sendByGET(datesearch);
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		pdialog.dismiss();
		Utils.write("result===" + result);
		// Fewer than two characters means nothing lies between the wrapping characters, so the
		// user is asked to retry.
		if (result.length() < 2) {
			Toast.makeText(DesignerRecord.this, "Please try again", Toast.LENGTH_SHORT).show();
			return;
		}
		Utils.write("abc=="+result);
		String reportPath=result.substring(1, result.length()-1);
		Utils.write("xyz=="+reportPath);
		
		String reportUrl = reportPath.replace("~","http://reports.example/forms");
		Utils.write("imgphotourl=="+reportUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The resolved link is appended to the viewer address unencoded and the view intent is
		// typed as text/html, so an app that opens web pages handles it.
		intent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + reportUrl),"text/html");
		// FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK. The viewer
		// starts in a new task, and any existing task for it is cleared first.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	 
	}

}
	
}
