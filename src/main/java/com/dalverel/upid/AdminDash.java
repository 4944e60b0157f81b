/*
 * Shows the admin dashboard, where each tile opens one report or record screen through a plain
 * explicit intent and the arrow image acts as back. The logout button asks for confirmation, then
 * writes empty strings to the same two preference keys that AdminLogin sets on success and reads
 * at start. After logout, AdminLogin therefore no longer skips straight to this screen. ShowAll
 * fetches a report path over GET and passes the resulting URL to whatever app handles ACTION_VIEW.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AdminDash extends Activity {
	Button btnlog;
	LinearLayout rlgrid,rlcer,llart,rldp,rlgridd,llman;
	ImageView arrw;
	/**
	 * ShowAll sends this fixed query as it stands, with the Name and fromDate values empty and no
	 * user input appended.
	 */
	public static String AWREPORT = Utils.URLLIVE+"ArtisanWeaverReportAll?Name=&fromDate=&toDate";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_dash);
		arrw=(ImageView) findViewById(R.id.arrw);
		rlgrid=(LinearLayout) findViewById(R.id.rlgrid);
		rlcer=(LinearLayout) findViewById(R.id.rlcer);
		llart=(LinearLayout) findViewById(R.id.llart);
		rldp=(LinearLayout) findViewById(R.id.rldp);
		rlgridd=(LinearLayout) findViewById(R.id.rlgridd);
		llman=(LinearLayout) findViewById(R.id.llman);
		btnlog=(Button) findViewById(R.id.btnlog);
		// Made visible in code, whatever visibility the layout gives the button at first.
		btnlog.setVisibility(View.VISIBLE);
		
		rlgrid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intnt = new Intent(AdminDash.this,AdminDashboard.class);
				startActivity(intnt);
			}
		});
		
		rlcer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intnt = new Intent(AdminDash.this,DirectorReport.class);
				startActivity(intnt);
			}
		});
		
		arrw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		llart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intnt = new Intent(AdminDash.this,AwReport.class);
				startActivity(intnt);
			}
		});
		
		rldp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intnt = new Intent(AdminDash.this,FacultyRecord.class);
				startActivity(intnt);
			}
		});
		 
		rlgridd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intnt = new Intent(AdminDash.this,DesignerRecord.class);
				startActivity(intnt);
			}
		});
		     
		llman.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intnt = new Intent(AdminDash.this,RecordManuExp.class);
				startActivity(intnt);
			}
		});
		btnlog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The negative button has a null listener, so No only dismisses the dialog and
				// leaves the stored login state untouched.
				new AlertDialog.Builder(AdminDash.this)
				.setTitle("Logout?")
				.setMessage("Are you sure you want to logout?")
				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// Clear the saved login flag
						Utils.savePreferences(
								AdminDash.this,
								AdminLogin.ADMINLOGIN, "");
						// Clear the saved admin id
						Utils.savePreferences(
								AdminDash.this,
								AdminLogin.ADMINID, "");
						// Runs only after both keys are blanked. AdminLogin finishes itself after
						// it opens this screen, so going back here leaves for whatever sat below
						// AdminLogin in the task.
						onBackPressed();
					}
				}).create().show();
			}
		});
		
	}
	
	
	/**
	 * Blocks the screen with a non-cancelable progress dialog while the GET runs. The dialog is
	 * created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
	 */
	public class ShowAll extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(AdminDash.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("url===" + AWREPORT);
			// Runs off the UI thread, and the raw response body becomes the result handed to
			// onPostExecute.
			String response = SimpleHTTPConnection.sendByGET(AWREPORT);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			Utils.write("result===" + result);
			
			Utils.write("abc==" + result);
			// Strip the surrounding quote characters
			String reportPath = result.substring(1, result.length() - 1);
			Utils.write("xyz==" + reportPath);
			// Each ~ becomes Utils.URLLIVE, so ~/a.pdf turns into URLLIVE followed by /a.pdf.
			String reportUrl = reportPath.replace("~", Utils.URLLIVE);
			Utils.write("imgphotourl==" + reportUrl);

			// ACTION_VIEW with a parsed URL lets the system choose an installed app to open the
			// report.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(reportUrl));
			startActivity(intent);
			
		}
	}
}
