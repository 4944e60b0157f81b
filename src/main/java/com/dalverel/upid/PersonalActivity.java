/*
 * Collects a student's personal details and posts them to the server, then opens the next form. On
 * creation it shows saved name, course and registration values and fetches the state list into the
 * static toComposeArrayList. Tapping the nationality, country, state or city labels opens picker
 * activities, and onActivityResult writes their answers into the labels and the id fields. The
 * save button copies every input into the String fields first, because InsertData reads those
 * fields on its background thread. validation() must pass before the POST, and a QueryExeFlag of
 * "1" or "2" moves on to EducationalQualification.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends Activity {
	/**
	 * Endpoint for the details POST made in InsertData, built by appending a path to the base URL
	 * in Utils.
	 */
	public static String PersonalDetails = Utils.URLLIVE
			+ "InsertUpdatePersonalDetails";
	/**
	 * GET endpoint for the state list, used by both getJsonArrayRequestStates and StateAsync.
	 */
	public static String STATES = Utils.URLLIVE + "States?CountryId=1";
	ConnectionDetector cd;
	TextView coursename, regid;
	Button btnlog, btnpri;
	/**
	 * Shared across instances because it is static; in this class it is only replaced, never
	 * appended to, when a state response arrives.
	 */
	public static ArrayList<ShowCourse> toComposeArrayList;
	RadioGroup rgper, rgdom;
	RadioButton radioSexButton, domicile;
	TextView name, state, country, nation, city, percountry, percity, perstate;
	Button btnsave;
	EditText locadd, peradd, edtpin, edtmob, edtalno, edtland, perpincode,
			perlandline, peralno, permob;

	/**
	 * Snapshot of the form taken in the save handler just before InsertData runs; doInBackground
	 * reads these fields rather than the views.
	 */
	String coradd, corcoun, corstate, corcity, corpin, cormob, coralt, corland,
			perradd, perrcoun, perrstate, perrcity, perrpin, perrmob, perralt,
			perrland;
	/**
	 * Picker ids, distinct from the label text; they stay empty until a picker returns, and the
	 * city pickers refuse to open while the matching state id is empty.
	 */
	String stateid = "", stateidper = "", cityid = "", cityidper = "";
	CheckBox chkSelected;
	/**
	 * An empty sex or dom means nothing was chosen, which validation() rejects; bothsame is sent
	 * as the text "true" or "false".
	 */
	String sex = "", dom = "", bothsame = "false", nations = "";
	/**
	 * Set by validation() to the first failing rule's message, which the save handler then shows
	 * in a toast.
	 */
	String msg="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		cd = new ConnectionDetector(PersonalActivity.this);
		name = (TextView) findViewById(R.id.name);
		regid = (TextView) findViewById(R.id.regid);
		coursename = (TextView) findViewById(R.id.coursename);
		nation = (TextView) findViewById(R.id.nation);
		country = (TextView) findViewById(R.id.country);
		state = (TextView) findViewById(R.id.state);
		city = (TextView) findViewById(R.id.city);
		percountry = (TextView) findViewById(R.id.percountry);
		percity = (TextView) findViewById(R.id.percity);
		perstate = (TextView) findViewById(R.id.perstate);
		locadd = (EditText) findViewById(R.id.locadd);
		edtpin = (EditText) findViewById(R.id.edtpin);
		edtmob = (EditText) findViewById(R.id.edtmob);
		peradd = (EditText) findViewById(R.id.peradd);
		edtalno = (EditText) findViewById(R.id.edtalno);
		edtland = (EditText) findViewById(R.id.edtland);
		perpincode = (EditText) findViewById(R.id.perpincode);
		perlandline = (EditText) findViewById(R.id.perlandline);
		peralno = (EditText) findViewById(R.id.peralno);
		permob = (EditText) findViewById(R.id.permob);

		chkSelected = (CheckBox) findViewById(R.id.chkSelected);
		btnlog = (Button) findViewById(R.id.btnlog);
		rgper = (RadioGroup) findViewById(R.id.rgper);
		rgdom = (RadioGroup) findViewById(R.id.rgdom);
		btnsave = (Button) findViewById(R.id.btnsave);
		btnpri = (Button) findViewById(R.id.btnpri);
		btnlog = (Button) findViewById(R.id.btnlog);
		btnlog.setVisibility(View.VISIBLE);
		name.setText(Utils.getSavedPreferences(PersonalActivity.this,
				StudentLogin.namee, ""));
		coursename.setText(Utils.getSavedPreferences(PersonalActivity.this,
				StudentLogin.coname, ""));
		regid.setText(Utils.getSavedPreferences(PersonalActivity.this,
				StudentLogin.regidd, ""));

		// The state list is requested only once, here; with no connection it stays unloaded until
		// the activity is created again.
		if (cd.isConnectingToInternet()) {
			getJsonArrayRequestStates();

		} else {
			Toast.makeText(PersonalActivity.this, "No Internet Connection",
					Toast.LENGTH_SHORT).show();
		}
		nation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(PersonalActivity.this,
						NationalityActivity.class);
				// Request code 5 sets both the nationality label and the nations value sent to the
				// server.
				startActivityForResult(i, 5);
			}
		});
		state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(PersonalActivity.this, StateActivity.class);
				startActivityForResult(i, 1);
			}
		});

		city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A district list needs a state id, so the city picker opens only after the state
				// picker has returned one via request code 1.
				if (stateid.equalsIgnoreCase("")) {
					Toast.makeText(PersonalActivity.this,
							"Please select the state first", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent i = new Intent(PersonalActivity.this,
							District.class);
					i.putExtra("stateid", stateid);
					startActivityForResult(i, 2);
				}
			}
		});

		chkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking copies the correspondence fields into the permanent fields once, at
				// that moment; later edits to the correspondence side are not mirrored. Unchecking
				// only sets bothsame back to "false" and leaves the copied text and ids in place.
				if (chkSelected.isChecked()) {
					bothsame = "true";
					// Copying the ids as well as the text lets the permanent city picker open and
					// fills PerState and PerCity without using requests 3 and 4.
					stateidper = stateid;
					cityidper = cityid;
					System.out.println("Checked=="
							+ locadd.getText().toString().trim());
					peradd.setText(locadd.getText().toString().trim());
					perpincode.setText(edtpin.getText().toString().trim());
					percountry.setText(country.getText().toString().trim());
					perstate.setText(state.getText().toString().trim());
					permob.setText(edtmob.getText().toString().trim());
					peralno.setText(edtalno.getText().toString().trim());
					percity.setText(city.getText().toString().trim());
					perlandline.setText(edtland.getText().toString().trim());
				} else {
					bothsame = "false";
					System.out.println("Un-Checked==");

				}
			}
		});

		rgper.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				int selectedId = rgper.getCheckedRadioButtonId();
				View radioButton = rgper.findViewById(selectedId);
				// The code is chosen by the button's position within the group, not by its id:
				// position 0 gives "M", 1 gives "F", 2 gives "T". Any other index leaves sex
				// unchanged.
				int idx = rgper.indexOfChild(radioButton);
				Utils.write("selectedId==" + idx);
				radioSexButton = (RadioButton) findViewById(selectedId);
				if (idx == 0) {
					sex = "M";
				}
				if (idx == 1) {
					sex = "F";
				}
				if (idx == 2) {
					sex = "T";
				}
				Utils.write("perioty===" + sex);
			}

		});
		rgdom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				int selectedId = rgdom.getCheckedRadioButtonId();
				View radioButton = rgdom.findViewById(selectedId);
				// As with gender, position 0 maps to "U" and 1 to "O"; reordering the buttons in
				// the layout changes what is sent.
				int idx = rgdom.indexOfChild(radioButton);
				Utils.write("selectedId==" + idx);
				domicile = (RadioButton) findViewById(selectedId);
				if (idx == 0) {
					dom = "U";
				}
				if (idx == 1) {
					dom = "O";
				}
				Utils.write("perioty===" + dom);
			}

		});

		perstate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(PersonalActivity.this, StateActivity.class);
				startActivityForResult(i, 3);

			}
		});

		percity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same rule as the correspondence city: stateidper must be set by request 3 or by
				// the copy checkbox before the district picker opens.
				if (stateidper.equalsIgnoreCase("")) {
					Toast.makeText(PersonalActivity.this,
							"Please select the state first", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent i = new Intent(PersonalActivity.this,
							District.class);
					i.putExtra("stateid", stateidper);
					startActivityForResult(i, 4);
				}
			}
		});

		btnsave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// All values are trimmed here, while validation() below checks the untrimmed view
				// text for emptiness and the trimmed text only for length.
				coradd = locadd.getText().toString().trim();
				corcoun = country.getText().toString().trim();
				corstate = state.getText().toString().trim();
				corcity = city.getText().toString().trim();
				corpin = edtpin.getText().toString().trim();
				cormob = edtmob.getText().toString().trim();
				coralt = edtalno.getText().toString().trim();
				corland = edtland.getText().toString().trim();

				perradd = peradd.getText().toString().trim();
				perrcoun = percountry.getText().toString().trim();
				perrstate = perstate.getText().toString().trim();
				perrcity = percity.getText().toString().trim();
				perrpin = perpincode.getText().toString().trim();
				perrmob = permob.getText().toString().trim();
				perralt = peralno.getText().toString().trim();
				perrland = perlandline.getText().toString().trim();

				// The toast shows whichever message validation() set; a network check runs only
				// after every field rule has passed.
				if (validation()) {
					if (cd.isConnectingToInternet()) {
						new InsertData().execute();
					} else {
						Toast.makeText(PersonalActivity.this,
								"No Internet Connection", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(PersonalActivity.this,msg , Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		country.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(PersonalActivity.this,CountryActivity.class);
				// Requests 6 and 7 only change the country label text; the POST always sends the
				// fixed "1" for both countries.
				startActivityForResult(i,6);
			}
		});
		percountry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(PersonalActivity.this,CountryActivity.class);
				startActivityForResult(i, 7);
			}
		});

		btnpri.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(PersonalActivity.this,
						StudentDashboard.class);
				startActivity(i);
				// finish() removes this form from the back stack, so going back from the dashboard
				// does not return here.
				finish();

			}
		});

		btnlog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(PersonalActivity.this)
						.setTitle("Logout?")
						.setMessage("Are you sure you want to logout?")
						.setNegativeButton(android.R.string.no, null)
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,
											int arg1) {

										// The login preference is cleared to an empty string
										// before leaving, then onBackPressed closes this screen.
										Utils.savePreferences(
												PersonalActivity.this,
												StudentLogin.login, "");
										onBackPressed();
									}
								}).create().show();

			}
		});
	}

	// Request codes match the picker activities started in onCreate
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the state and city pickers the label text comes from the "courseid" extra and the
		// stored id from "coursename"; nationality and country read only "coursename". A cancelled
		// picker leaves both the label and the id unchanged.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				state.setText(data.getStringExtra("courseid"));
				stateid = data.getStringExtra("coursename");
			}
		}
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				city.setText(data.getStringExtra("courseid"));
				cityid = data.getStringExtra("coursename");
			}
		}
		if (requestCode == 3) {
			if (resultCode == Activity.RESULT_OK) {
				perstate.setText(data.getStringExtra("courseid"));
				stateidper = data.getStringExtra("coursename");
				Utils.write("stateidper==" + stateidper);
			}
		}
		if (requestCode == 4) {
			if (resultCode == Activity.RESULT_OK) {
				percity.setText(data.getStringExtra("courseid"));
				cityidper = data.getStringExtra("coursename");
				Utils.write("cityidper==" + cityidper);
			}
		}
		if (requestCode == 5) {
			if (resultCode == Activity.RESULT_OK) {
				nation.setText(data.getStringExtra("coursename"));
				nations = data.getStringExtra("coursename");
			}
		}
		if (requestCode == 6) {
			if (resultCode == Activity.RESULT_OK) {
				country.setText(data.getStringExtra("coursename"));
			}
		}
		if (requestCode == 7) {
			if (resultCode == Activity.RESULT_OK) {
				percountry.setText(data.getStringExtra("coursename"));
			}
		}
	}

	/**
	 * Shows a non-cancellable progress dialog, POSTs the form as name/value pairs off the main
	 * thread, then reads QueryExeFlag from the JSON reply to decide whether to move on.
	 */
	public class InsertData extends AsyncTask<String, Void, String> {

		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(PersonalActivity.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... strings) {
			String response = "";

			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			// The registration id comes from saved preferences, not from the regid label, so it
			// reflects what was stored under StudentLogin.regisddd at login.
			data.add(new BasicNameValuePair("registrationid", Utils
					.getSavedPreferences(PersonalActivity.this,
							StudentLogin.regisddd, "")));
			data.add(new BasicNameValuePair("gender", sex));
			data.add(new BasicNameValuePair("domicile", dom));
			data.add(new BasicNameValuePair("nationality", nations));
			data.add(new BasicNameValuePair("CorAddress", coradd));
			// The "Other" country, state and city fields are always sent empty, and the countries
			// as "1", whatever the pickers showed.
			data.add(new BasicNameValuePair("CorCountry", "1"));
			data.add(new BasicNameValuePair("CorOtherCountry", ""));
			// State and city go as picker ids, not label text; they come from onActivityResult or
			// from the copy checkbox.
			data.add(new BasicNameValuePair("CorState", stateid));
			data.add(new BasicNameValuePair("CorOtherState", ""));
			data.add(new BasicNameValuePair("CorCity", cityid));
			data.add(new BasicNameValuePair("CorOtherCity", ""));
			data.add(new BasicNameValuePair("CorPincode", corpin));
			data.add(new BasicNameValuePair("CorMobileNo", cormob));
			data.add(new BasicNameValuePair("CorAlternateMobileNo", coralt));
			data.add(new BasicNameValuePair("CorlandLineNo", corland));
			data.add(new BasicNameValuePair("PerAddress", perradd));
			data.add(new BasicNameValuePair("PerCountry", "1"));
			data.add(new BasicNameValuePair("PerOtherCountry", ""));
			data.add(new BasicNameValuePair("PerState", stateidper));
			Utils.write("stateidper=="
					+ stateidper
					+ Utils.getSavedPreferences(PersonalActivity.this,
							StudentLogin.regisddd, "") + sex + dom + cityid
					+ cityidper);
			data.add(new BasicNameValuePair("PerOtherState", ""));
			data.add(new BasicNameValuePair("PerCity", cityidper));
			data.add(new BasicNameValuePair("PerOtherCity", ""));
			data.add(new BasicNameValuePair("PerPincode", perrpin));
			data.add(new BasicNameValuePair("PerMobileNo", perrmob));
			data.add(new BasicNameValuePair("PerAlternateMobileNo", perralt));
			data.add(new BasicNameValuePair("PerlandLineNo", perrland));
			data.add(new BasicNameValuePair("IsBothAddressSame", bothsame));
			System.out.println("url===" + PersonalDetails);

			response = SimpleHTTPConnection.sendByPOST(PersonalActivity.this,
					PersonalDetails, data);

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before parsing so that it closes on every outcome, including
			// the catch path.
			pdialog.dismiss();
			Utils.write("result+Call114===" + result);
			try {
				JSONObject json = new JSONObject(result);

				// getString throws JSONException when the key is absent, so a reply without
				// QueryExeFlag also ends in the "Please try again" toast.
				String flag = json.getString("QueryExeFlag");
				Utils.write("QueryExeFlag==" + flag);

				// "1" and "2" both advance to the next step. Any other flag leaves the user on
				// this screen with no message; an unreadable response asks the user to try again.
				if (flag.equalsIgnoreCase("1")) {
					Intent i = new Intent(PersonalActivity.this,
							EducationalQualification.class);
					startActivity(i);
					finish();
				}
				if (flag.equalsIgnoreCase("2")) {
					Intent i = new Intent(PersonalActivity.this,EducationalQualification.class);
					startActivity(i);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(PersonalActivity.this, "Please try again",
						Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, so only one message shows at a
	 * time. The correspondence PIN must be at least 6 trimmed characters and the mobile at least
	 * 10. The permanent PIN and mobile are only checked for being non-empty, and the alternate and
	 * landline numbers are not checked.
	 */
	private boolean validation() {
		if (sex.equalsIgnoreCase("")) {
			msg = "Please Select Gender";
			return false;
		} else if (dom.equalsIgnoreCase("")) {
			msg = "Please Select Domicile";
			return false;
		} else if (nation.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Select Nationality";
			return false;
		} else if (locadd.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Enter Local Address";
			return false;
		} else if (country.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Select Country";
			return false;
		} else if (state.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Select State";
			return false;
		} else if (city.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Select City";
			return false;
		} else if (edtpin.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Enter PIN Code No.";
			return false;
		} else if (edtpin.getText().toString().trim().length() < 6) {
			msg = "Please Enter Valid Pin Code";
			return false;
		} else if (edtmob.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Enter Mobile Number";
			return false;
		}else if (edtmob.getText().toString().trim().length() < 10) {
			msg = "Please Enter Valid Mobile Number";
			return false;
		}  else if (peradd.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Enter Permanent Address";
			return false;
		} else if (percountry.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Select Permanent Country";
			return false;
		} else if (perstate.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Select Permanent State";
			return false;
		} else if (percity.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Select Permanent City";
			return false;
		} else if (perpincode.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Enter Permanent PIN Code No.";
			return false;
		} else if (permob.getText().toString().equalsIgnoreCase("")) {
			msg = "Please Enter Permanent Mobile Number";
			return false;
		}
		return true;
	}

	/**
	 * Loads the state list into toComposeArrayList with Volley.
	 */
	void getJsonArrayRequestStates() {
		// The URL also serves as the request tag in the queue, so requests can be grouped or
		// cancelled by it.
		String url = STATES;
		Utils.write("live==" + url);
		final ProgressDialog pdialog = new ProgressDialog(this);
		pdialog.setMessage("Loading...");
		pdialog.setCancelable(false);
		pdialog.show();
		JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						// The list is replaced before parsing, so each response starts from an
						// empty list. An empty array leaves it empty, and an entry missing StateId
						// or StateName is skipped on its own without stopping the loop.
						toComposeArrayList = new ArrayList<ShowCourse>();
						// The dialog is shown with setCancelable(false), so both the success and
						// error listeners must dismiss it or the screen stays blocked.
						pdialog.dismiss();
						Utils.write("responce==" + response);
						if (response.length() > 0) {

							for (int i = 0; i < response.length(); i++) {
								try {
									JSONObject passedData = response
											.getJSONObject(i);
									Utils.write("chidjson==" + passedData);
									String id = passedData.getString("StateId");
									String name = passedData
											.getString("StateName");
									toComposeArrayList.add(new ShowCourse(
											id, name));
									Utils.write("confirm==" + name);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						pdialog.dismiss();
						Toast.makeText(PersonalActivity.this, "Please try again",
								Toast.LENGTH_SHORT).show();
					}
				});

		// Each attempt times out after 4000 ms, and Volley's default retry count and backoff
		// multiplier apply.
		jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(jsonArrayRequest, url);
	}

	/**
	 * Does the same state load as getJsonArrayRequestStates, but through a blocking GET in
	 * doInBackground and parsing in onPostExecute. The list is replaced even when the reply cannot
	 * be parsed, leaving it empty.
	 */
	public class StateAsync extends AsyncTask<String, Void, String> {

		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(PersonalActivity.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... strings) {
			String response = "";

			System.out.println("url===" + STATES);
			response = SimpleHTTPConnection.sendByGET(STATES);

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			toComposeArrayList = new ArrayList<ShowCourse>();
			Utils.write("result===" + result);
			try {
				// Text that is not a JSON array throws here and is only logged; unlike the Volley
				// path, no toast is shown.
				JSONArray response = new JSONArray(result);
				if (response.length() > 0) {

					for (int i = 0; i < response.length(); i++) {
						try {
							JSONObject passedData = response.getJSONObject(i);
							Utils.write("chidjson==" + passedData);
							String id = passedData.getString("StateId");
							String name = passedData.getString("StateName");
							toComposeArrayList.add(new ShowCourse(id, name));
							Utils.write("confirm==" + name);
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
