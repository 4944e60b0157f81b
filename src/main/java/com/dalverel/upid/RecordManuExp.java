/*
 * Lets the user filter the manufacturer/exporter report by name and a from/to date range, then
 * opens the report the server returns. Tapping either date row opens a DatePickerDialog through
 * showDialog and onCreateDialog, and the matching listener writes the pick into edtfrom or edtto
 * as dd/MM/yyyy. Submit builds the datesearch query from those fields and, when connected, runs
 * DateSearch. DateSearch fetches on a background thread, turns the quoted path reply into an
 * absolute URL and hands it to an external viewer. ShowAll follows the same fetch path with the
 * fixed showall URL but opens PdfView instead.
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

public class RecordManuExp extends Activity {
	ConnectionDetector cd;
	LinearLayout llfromdate,lldob;
	TextView edtfrom,edtdate;
	/**
	 * Start values for both date dialogs: set to today in onCreate, then overwritten by whichever
	 * picker was used last.
	 */
	private int day;
	private int month;
	private int year;
	/**
	 * Dialog ids for showDialog and onCreateDialog.
	 */
	static final int DATE_PICKER_ID = 1111;
	static final int TODATE = 2222;
	int idd;
	ImageView arrw;
	TextView edtto;
	/**
	 * Both start as the unfiltered report query. datesearch is rebuilt on each submit, while
	 * showall is only read.
	 */
	String showall = Utils.URLLIVE+"ManufacturerReportAll?Name=&fromDate=&toDate";
	String datesearch = Utils.URLLIVE+"ManufacturerReportAll?Name=&fromDate=&toDate";
	Button btnsubmit,btnshowall;	
	EditText edtname;
	TextView txthearder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aw_report);
		btnsubmit = (Button)findViewById(R.id.btnsubmit);
		edtname = (EditText)findViewById(R.id.edtname);
		edtfrom = (TextView)findViewById(R.id.edtfrom);
		edtto = (TextView)findViewById(R.id.edtto);
		arrw = (ImageView) findViewById(R.id.arrw);
		llfromdate= (LinearLayout) findViewById(R.id.llfromdate);		
		lldob = (LinearLayout) findViewById(R.id.lldob);
		cd = new ConnectionDetector(this);
		txthearder=(TextView) findViewById(R.id.txthearder);
		txthearder.setText("Record of Manufacturer / Exporter");
				final Calendar c = Calendar.getInstance();
		    	year=c.get(Calendar.YEAR);
		    	// Calendar.MONTH is zero-based (January is 0), which matches what DatePickerDialog
		    	// expects.
		    	month=c.get(Calendar.MONTH);
		    	day=c.get(Calendar.DAY_OF_MONTH);
					
		arrw.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
						onBackPressed();
			}
		});		
		llfromdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
			public void onClick(View v) {
					// Only the name is URL-encoded; the date texts go in as shown, slashes
					// included, and an unpicked date leaves its parameter empty.
					datesearch = Utils.URLLIVE+"ManufacturerReportAll?Name="+Uri.encode(edtname.getText().toString().trim())+"&fromDate="+edtfrom.getText().toString().trim()+"&toDate="+edtto.getText().toString().trim();


					if (cd.isConnectingToInternet()) {
						// A new task instance per tap, since an AsyncTask can execute only once.
						new DateSearch().execute();
					} else {
						Toast.makeText(RecordManuExp.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
					}
		}
	});
				
	}

    @Override
    protected Dialog onCreateDialog(int id) {
    	Utils.write("id=="+id);
		if(id==DATE_PICKER_ID){
            // create a new DatePickerDialog with values you want to show
            DatePickerDialog dialog = new DatePickerDialog(this,
                    pickerListener, year, month,day);
            // Caps the picker at the current moment, so no future date can be chosen.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }else if(id==TODATE){
        	DatePickerDialog dialog = new DatePickerDialog(this,
        	        pickerListenerEnd, year, month,day);
        	dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }
		return null;
    }
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year  = selectedYear;
            month = selectedMonth;
            day   = selectedDay;
            Utils.write("idd=="+idd);
			edtfrom.setText(new StringBuilder().append(setLeadZero(day)).append("/").append(setLeadZero(month+1))
                    .append("/").append(setLeadZero(year)));
			}
        
        };
        /**
         * Pads single digits for the date text: 7 gives "07" and 12 stays "12". With day 5 and
         * month index 2, the label reads 05/03/ followed by the year.
         */
        private String setLeadZero(int input)
    	{
    		return input < 10 ? "0"+String.valueOf(input) : String.valueOf(input);
    	} 
   
	/**
	 * Mirrors pickerListener but writes edtto; both listeners overwrite the same year, month and
	 * day fields.
	 */
	private DatePickerDialog.OnDateSetListener pickerListenerEnd = new DatePickerDialog.OnDateSetListener() {
	        // when dialog box is closed, below method will be called.
	        public void onDateSet(DatePicker view, int selectedYear,
	                              int selectedMonth, int selectedDay) {
	        	 year  = selectedYear;
	             month = selectedMonth;
	             day   = selectedDay;
	             Utils.write("idd=="+idd);
	 			edtto.setText(new StringBuilder().append(setLeadZero(day)).append("/").append(setLeadZero(month+1))
	                     .append("/").append(setLeadZero(year)));
	 			}
	        
	        };
				/**
				 * Same fetch and quote-stripping as DateSearch, but it always requests the
				 * unfiltered showall URL and opens the result in PdfView.
				 */
				public class ShowAll extends AsyncTask<String, Void, String>{
    			ProgressDialog pdialog;
					
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						pdialog = new ProgressDialog(RecordManuExp.this);
						pdialog.setMessage("Loading...");
						pdialog.setCancelable(false);
						pdialog.show();
					}

					@Override
					protected String doInBackground(String... params){
						System.out.println("url==="+showall);
						String res = SimpleHTTPConnection.sendByGET(showall);
						return res;
					}
					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						pdialog.dismiss();						
						Utils.write("result===" + result);						
						if (result.length() < 2) {
							Toast.makeText(RecordManuExp.this, "Please try again", Toast.LENGTH_SHORT).show();
							return;
						}
						
						Utils.write("abc=="+result);
						// Drops the first and last characters, the quotes around the returned JSON
						// string, e.g. "\"~/r.pdf\"" becomes "~/r.pdf". A reply shorter than two
						// characters (a failed call gives "") was turned away above.
						String reportPath=result.substring(1, result.length()-1);
						Utils.write("xyz=="+reportPath);
						// Every "~" in the path becomes the forms base address, giving an absolute
						// report URL.
						String reportUrl=reportPath.replace("~", "http://portal.example/forms");
						Utils.write("imgphotourl=="+reportUrl);
						Intent i=new Intent(RecordManuExp.this,PdfView.class);
						i.putExtra("url", reportUrl);
						startActivity(i);
						
					}					
				} 
				public class DateSearch extends AsyncTask<String, Void, String>{
	     			ProgressDialog pdialog;
	     				
	     				@Override
	     				protected void onPreExecute() {
	     					super.onPreExecute();
	     					pdialog = new ProgressDialog(RecordManuExp.this);
	     					pdialog.setMessage("Loading...");
	     					pdialog.setCancelable(false);
	     					pdialog.show();
	     				}

	     				@Override
	     				protected String doInBackground(String... params){
	     					System.out.println("url==="+datesearch);
	     					String res = SimpleHTTPConnection.sendByGET(datesearch);
	     					return res;
	     				}
	     				@Override
	     				protected void onPostExecute(String result) {
	     					super.onPostExecute(result);
	     					pdialog.dismiss();
	     					Utils.write("result===" + result);
	     					if (result.length() < 2) {
	     						Toast.makeText(RecordManuExp.this, "Please try again", Toast.LENGTH_SHORT).show();
	     						return;
	     					}
	     					Utils.write("abc=="+result);
							// Strips the surrounding quotes as above.
							String reportPath=result.substring(1, result.length()-1);
							Utils.write("xyz=="+reportPath);
							String reportUrl=reportPath.replace("~", "http://portal.example/forms");
							Utils.write("imgphotourl=="+reportUrl);
							// The report URL is wrapped in a web document viewer address and typed
							// text/html, so it opens outside the app.
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + reportUrl), "text/html");

							// NEW_TASK with CLEAR_TASK starts the viewer as a new task, clearing
							// any task already holding it first.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

							startActivity(i);
	     						
	     					}					
	     			} 
					
}
