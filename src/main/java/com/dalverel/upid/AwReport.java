/*
 * Lets the user filter the artisan/weaver report by name and by a from/to date range, then opens
 * the report the server produces. Two date pickers, launched through legacy showDialog ids, write
 * dd/MM/yyyy text into the from and to fields. Submit builds the datesearch URL from those fields.
 * DateSearch then GETs it, strips the quotes from the returned path, expands ~ into a fixed report
 * host and opens the result through the Google Docs viewer. ShowAll follows the same steps for the
 * unfiltered query but passes the URL to PdfView instead.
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

public class AwReport extends Activity {
	LinearLayout llfromdate,lldob;
	Button btnsubmit, btnshowall;
	ImageView arrw;
	/**
	 * edtfrom and edtto are filled only by the pickers. Until a date is picked, their text is
	 * whatever the layout gives them, and submit sends that text as it stands.
	 */
	TextView edtfrom, txthearder,edtto,edtdate;
	int idd;
	EditText edtname;
	ConnectionDetector cd;
	/**
	 * Seeded with today's date in onCreate and overwritten by both picker listeners. Since
	 * onCreateDialog builds each picker once, these values only choose the date a picker first
	 * opens on.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Ids passed to showDialog, which onCreateDialog switches on.
	 */
	static final int DATE_PICKER_ID = 1111;
	static final int TODATE = 2222;
	/**
	 * showall never changes. datesearch starts equal to it and is rebuilt on each submit.
	 */
	String showall = Utils.URLLIVE+"ArtisanWeaverReportAll?Name=&fromDate=&toDate";
	String datesearch = Utils.URLLIVE+"ArtisanWeaverReportAll?Name=&fromDate=&toDate";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aw_report);
		btnsubmit = (Button) findViewById(R.id.btnsubmit);
		
		edtname = (EditText) findViewById(R.id.edtname);
		edtfrom = (TextView) findViewById(R.id.edtfrom);
		edtto = (TextView) findViewById(R.id.edtto);
		arrw = (ImageView) findViewById(R.id.arrw);
		txthearder = (TextView) findViewById(R.id.txthearder);
		txthearder.setText("Record of Artisan/Weaver");
		
		llfromdate = (LinearLayout) findViewById(R.id.llfromdate);
		lldob = (LinearLayout) findViewById(R.id.lldob);
		
		cd = new ConnectionDetector(this);
		
		// Current date
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		arrw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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
			public void onClick(View arg0) {
				// Only the name is percent-encoded, so a name of a b becomes a%20b. The dates go
				// in as their displayed dd/MM/yyyy text, slashes included, and empty fields give
				// empty parameters.
				datesearch = Utils.URLLIVE+"ArtisanWeaverReportAll?Name="+Uri.encode(edtname.getText().toString().trim())+"&fromDate="+edtfrom.getText().toString().trim()+"&toDate="+edtto.getText().toString().trim();
				// Connectivity is checked on every tap. Without a connection, a toast appears and
				// datesearch keeps the URL just built.
				if (cd.isConnectingToInternet()) {
					new DateSearch().execute();
				} else {
					Toast.makeText(AwReport.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
				}

			}
		});
		


	}
	

	/** Create a new dialog for date picker */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The Activity calls this the first time showDialog is used with a given id and then
		// reuses the cached dialog. Later openings therefore show the date that picker last held,
		// not the current year, month and day.
		Utils.write("id==" + id);
		if (id == DATE_PICKER_ID) {
			DatePickerDialog dialog = new DatePickerDialog(this,
					pickerListener, year, month, day);
			// Capping the picker at the current time blocks future dates. Neither picker is
			// limited by the value of the other.
			dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
		

		}
		
		else if (id == TODATE) {
			DatePickerDialog dialog = new DatePickerDialog(this,
					pickerListenerEnd, year, month, day);
			dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;

		} 
		// Any other id gets null, so there is no dialog to show for it.
		return null;
	}

	/** Listener for the from date */

	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			// The choice goes back into the shared fields and is shown as day/month/year. The
			// picker's month is zero-based, hence the +1, so day 5 with month 0 shows as 05/01
			// followed by the four-digit year.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			Utils.write("idd==" + idd);
			edtfrom
					.setText(new StringBuilder()
							.append(setLeadZero(day))
							.append("/")
							.append(setLeadZero(month + 1)).append("/")
							.append(setLeadZero(year)));
			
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
			edtto
					.setText(new StringBuilder()
							.append(setLeadZero(day))
							.append("/")
							.append(setLeadZero(month + 1)).append("/")
							.append(setLeadZero(year)));
			
		}
	};

	/**
	 * Pads single-digit values to two characters, so 7 becomes 07 while 12 stays 12. Four-digit
	 * years pass unchanged.
	 */
	private String setLeadZero(int val) {
		String mont;
		if (val < 10)
			mont = "0" + val;
		else
			mont = "" + val;
		return mont;
	}
	
	/**
	 * Follows the same flow as DateSearch but uses the fixed showall URL and opens the result in
	 * PdfView.
	 */
	public class ShowAll extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(AwReport.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("url===" + showall);
			String response = SimpleHTTPConnection.sendByGET(showall);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			Utils.write("result===" + result);
			// A body shorter than two characters cannot hold a quoted path and would make the
			// substring below fail, so it is rejected with a retry toast.
			if (result.length() < 2) {
				Toast.makeText(AwReport.this, "Please try again", Toast.LENGTH_SHORT).show();
				return;
			}
			
			Utils.write("abc==" + result);
			// Strip the surrounding quote characters
			String reportPath = result.substring(1, result.length() - 1);
			Utils.write("xyz==" + reportPath);
			// Here ~ expands to a fixed report host, not to Utils.URLLIVE as in AdminDash.
			String reportUrl = reportPath.replace("~", "http://reports.example/forms");
			Utils.write("imgphotourl==" + reportUrl);

			Intent intent = new Intent(AwReport.this, PdfView.class);
			// The address travels under the extra key url, so the receiving screen must read the
			// same key.
			intent.putExtra("url", reportUrl);
			startActivity(intent);
			
		}
	}
	
	public class DateSearch extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(AwReport.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("url===" + datesearch);
			String response = SimpleHTTPConnection.sendByGET(datesearch);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			Utils.write("result===" + result);
			if (result.length() < 2) {
				Toast.makeText(AwReport.this, "Please try again", Toast.LENGTH_SHORT).show();
				return;
			}
			
			Utils.write("abc==" + result);
			// Strip the surrounding quote characters
			String reportPath = result.substring(1, result.length() - 1);
			Utils.write("xyz==" + reportPath);
			String reportUrl = reportPath.replace("~", "http://reports.example/forms");
			Utils.write("imgphotourl==" + reportUrl);
			
			// Open the report through the Google Docs viewer
			Intent intent = new Intent(Intent.ACTION_VIEW);
		    // The report address is passed as the url parameter of the viewer. With ACTION_VIEW
		    // and the text/html type, a browser-like app handles the request.
		    intent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url="+reportUrl), "text/html");
		    // NEW_TASK together with CLEAR_TASK starts the viewing app in a fresh task, with any
		    // existing task for it cleared first, apart from this app's task.
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(intent);
			
		}
	}
}
