/*
 * Lets a logged-in student pick an applicant category, optionally fill in organisation details and
 * post them to the server, and separately pick a gallery image and upload it. onCreate shows
 * values saved at login and loads the category list through Volley into the static
 * toComposeArrayList, which the category row and the checkbox read. The category and year pickers
 * return through onActivityResult, which fills fields that the save handler copies into plain
 * strings before StudentDash posts them from a background thread. The image path is imageBrowse,
 * then onActivityResult re-saves the picture and resolves filePath, then SendImagesService uploads
 * that file.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentDashboard extends Activity {
	EditText otherid, other, orgname, empcount;
	TextView regid, name, coursename, edtcou, orgyear;
	/**
	 * msg is written by validation() and shown by the save handler. courseid becomes
	 * ApplicantCategoryId in the POST: it is set by the category picker result or forced to "1" by
	 * the checkbox, and stays null if neither has happened.
	 */
	String msg, coid = "", category, courseid;
	Button btnsave, btnlog, btnup, btnpri;
	ConnectionDetector cd;
	CheckBox chkSelected;
	/**
	 * Category list endpoint, used by the Volley request in getJsonArrayRequestCaste and by the
	 * GET in CategoryAsync and StuBack.
	 */
	public static String studash = Utils.URLLIVE + "ApplicantCategory";
	public static String studashback = Utils.URLLIVE
			+ "EmployementDetails?RegistrationId=13";
	public static String INSERTDETAIL = Utils.URLLIVE
			+ "InsertUpdateEmploymentDetails";
	/**
	 * Snapshots of the form taken on the UI thread in the save handler, then read by
	 * StudentDash.doInBackground. orgyears is set only by the year picker result. checkstatus
	 * stays null until the checkbox is first toggled, so IsAwarded is posted with a null value
	 * until then.
	 */
	String orgnames = "", orgyears = "", empcounts = "", others = "",
			checkstatus;
	/**
	 * Static, so it outlives this activity and is shared by every instance. It is null until the
	 * first category response arrives, and each response replaces it with a new list.
	 */
	public static ArrayList<ShowCourse> toComposeArrayList;
	LinearLayout llcourse, lledit;
	/**
	 * Request codes used here: 1 is the category picker, 3 is the year picker, and
	 * PICK_IMAGE_REQUEST is the gallery.
	 */
	static final int PICK_IMAGE_REQUEST = 1000;
	int year;

	/**
	 * Shared with SendImagesService, which shows it during an upload and dismisses it afterwards.
	 */
	ProgressDialog dialog;
	public static String BASE_URL = "http://192.168.1.100/AndroidUploadImage/upload.php";
	/**
	 * Absolute path of the picture to upload. It is reset to null at the start of each pick, and
	 * the upload button refuses to run while it is null.
	 */
	String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_dashboard);
		btnsave = (Button) findViewById(R.id.btnsave);
		btnlog = (Button) findViewById(R.id.btnlog);
		btnlog.setVisibility(View.VISIBLE);
		coursename = (TextView) findViewById(R.id.coursename);
		coursename = (TextView) findViewById(R.id.coursename);
		chkSelected = (CheckBox) findViewById(R.id.chkSelected);
		cd = new ConnectionDetector(StudentDashboard.this);
		edtcou = (TextView) findViewById(R.id.edtcou);
		lledit = (LinearLayout) findViewById(R.id.lledit);
		llcourse = (LinearLayout) findViewById(R.id.llcourse);
		name = (TextView) findViewById(R.id.name);
		regid = (TextView) findViewById(R.id.regid);
		other = (EditText) findViewById(R.id.other);
		empcount = (EditText) findViewById(R.id.empcount);
		orgname = (EditText) findViewById(R.id.orgname);
		orgyear = (TextView) findViewById(R.id.orgyear);
		// Bound to the same view as other, so the save handler reads the text of the field that
		// onActivityResult shows only for category 6.
		otherid = (EditText) findViewById(R.id.other);
		btnpri = (Button) findViewById(R.id.btnpri);
		btnup = (Button) findViewById(R.id.btnup);
		dialog = new ProgressDialog(this);

		btnsave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Views may only be read on the UI thread, so their text is copied here before the
				// background task runs.
				orgnames = orgname.getText().toString().trim();
				empcounts = empcount.getText().toString().trim();
				others = otherid.getText().toString().trim();
				// Only the category is checked; the organisation fields may be posted empty.
				if (validation()) {
					if (cd.isConnectingToInternet()) {
						new StudentDash().execute();
					} else {
						Toast.makeText(StudentDashboard.this,
								"No Internet Connection", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(StudentDashboard.this, msg,
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		// Values saved at login under these StudentLogin keys; an absent key shows an empty
		// string.
		name.setText(Utils.getSavedPreferences(StudentDashboard.this,
				StudentLogin.namee, ""));
		coursename.setText(Utils.getSavedPreferences(StudentDashboard.this,
				StudentLogin.coname, ""));
		regid.setText(Utils.getSavedPreferences(StudentDashboard.this,
				StudentLogin.regidd, ""));
		// The category list is requested once per creation. Without a connection
		// toComposeArrayList keeps its old value, which on a first launch is null, so the category
		// row and the checkbox answer with "Please try again".
		if (cd.isConnectingToInternet()) {
			getJsonArrayRequestCaste();
		} else {
			Toast.makeText(StudentDashboard.this, "No Internet Connection",
					Toast.LENGTH_SHORT).show();
		}

		llcourse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (toComposeArrayList == null) {
					Toast.makeText(StudentDashboard.this, "Please try again",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent in = new Intent(StudentDashboard.this, Category.class);
				// The result comes back in onActivityResult under request code 1.
				startActivityForResult(in, 1);
			}
		});

		// When checked, this fixes the category to the first loaded entry and sends
		// ApplicantCategoryId "1", whatever the id of that entry. Until the category response has
		// filled toComposeArrayList, checking the box only shows a message.
		chkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (chkSelected.isChecked() && (toComposeArrayList == null || toComposeArrayList.isEmpty())) {
					Toast.makeText(StudentDashboard.this, "Please try again",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (chkSelected.isChecked()) {
					edtcou.setText(toComposeArrayList.get(0).getCoursename());
					coid = toComposeArrayList.get(0).getCoid();
					checkstatus = "true";
					courseid = "1";
					llcourse.setClickable(false);
				} else {
					edtcou.setText("");
					edtcou.setHint("--Select--");
					checkstatus = "false";
					llcourse.setClickable(true);
					edtcou.setHint("--Select--");
					System.out.println("Un-Checked==");
				}
			}
		});
		btnlog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(StudentDashboard.this)
						.setTitle("Logout?")
						.setMessage("Are you sure you want to logout?")
						.setNegativeButton(android.R.string.no, null)
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface arg0, int arg1) {

										// Stores an empty login value, then leaves this screen
										// through back navigation.
										Utils.savePreferences(
												StudentDashboard.this,
												StudentLogin.login, "");
										onBackPressed();
									}
								}).create().show();
			}
		});
		orgyear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(StudentDashboard.this,
						YearActivity.class);
				// The chosen year comes back in onActivityResult under request code 3.
				startActivityForResult(in, 3);
			}
		});
		btnpri.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageBrowse();
			}
		});
		btnup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (filePath != null) {
					new SendImagesService().execute();
				} else
					Toast.makeText(getApplicationContext(),
							"Image not selected!", Toast.LENGTH_LONG).show();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Takes the category name and id from the picker result. Ids "2", "3" and "5" show the
		// organisation block and id "6" shows the free-text field. For example, id "3" shows
		// lledit and hides other. Hidden fields keep their text, and the save handler still posts
		// it.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				category = data.getStringExtra("coursename");
				courseid = data.getStringExtra("courseid");
				Utils.write("courseid==" + courseid);
				edtcou.setText(category);
				if (courseid.equalsIgnoreCase("2")
						|| courseid.equalsIgnoreCase("3")
						|| courseid.equalsIgnoreCase("5")) {
					lledit.setVisibility(View.VISIBLE);
				} else {
					lledit.setVisibility(View.GONE);
				}
				if (courseid.equalsIgnoreCase("6")) {
					other.setVisibility(View.VISIBLE);
				} else {
					other.setVisibility(View.GONE);
				}
			}
		}
		if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				orgyear.setText(data.getStringExtra("year"));
				// Kept separately from the view because StudentDash reads orgyears, not the
				// TextView.
				orgyears = data.getStringExtra("year");

			}
		}

        // A new pick first clears filePath, so a failure further down leaves nothing selected
        // instead of the previous picture.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE_REQUEST) {
            filePath = null;
            Uri uri = data.getData();
            Utils.write("uri===" + uri);
            Bitmap bm;                              //Get the Bitmap from Gallery
            try {

                // Decodes the picked image into memory. An IOException here skips to the outer
                // catch, which leaves filePath null.
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 40, baos);
                String scheme = uri.getScheme();
                System.out.println("Scheme type " + scheme);

                // uri2 is null when inserting into the media store failed. In that case filePath
                // stays null, so the previous picture is not uploaded.
                Uri uri2 = getImageUri(StudentDashboard.this, bm);

                if (uri2 != null) {
                    try {
                        // The path comes from the media-store copy made by getImageUri, so the
                        // file uploaded is that re-saved copy and not the file the user picked.
                        filePath = getRealPathFromURI(uri2);
                        Utils.write("file==" + filePath);
                        int currentPosition = filePath.lastIndexOf("/");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Image not selected!", Toast.LENGTH_LONG).show();
                    }


                }

            } catch (IOException e) {
                e.printStackTrace();
            }


        }

	}
    private void imageBrowse() {
        // Opens the system picker on external images; the chosen uri comes back with
        // PICK_IMAGE_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * Reads the DATA column of the first row for the uri. loadInBackground runs the query
     * synchronously on the calling thread.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    // Saves the bitmap into the media store and returns its content uri
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Uri outImage = null;

        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage returns the new row's uri as a string, or null on failure.
            // Uri.parse(null) then throws, the catch below logs it, and the method returns null.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            Utils.write("path==" + path);
            outImage = Uri.parse(path);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return outImage;
    }

    /**
     * Queries every column for the uri and returns DATA from the first row. If there is no DATA
     * column, getColumnIndex gives -1 and getString throws, which onActivityResult's inner catch
     * handles.
     */
    public String getRealPathFromURI(Uri contentURI) {
        String result = null;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        result = cursor.getString(idx);
        cursor.close();

        return result;
    }
    /**
     * Passes only when the category text is non-blank. For example, with "" or "  " it sets msg to
     * the category prompt and returns false.
     */
    private boolean validation() {
		boolean result = false;
		if (edtcou.getText().toString().trim().equalsIgnoreCase("")) {
			msg = "Please Select Applicant Category";
			result = false;
		} else
			result = true;

		return result;
	}

	/**
	 * Fetches the category array with Volley and turns each element's applicantCategoryTypeId and
	 * applicantCategoryType into ShowCourse(name, id).
	 */
	void getJsonArrayRequestCaste() {
		final String url = studash;
		Utils.write("live==" + url);
		final ProgressDialog pdialog = new ProgressDialog(StudentDashboard.this);
		pdialog.setMessage("Loading...");
		pdialog.setCancelable(false);
		pdialog.show();
		JsonArrayRequest req = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray jsonarray) {
						// A new list is created before parsing, so an empty array leaves an empty,
						// non-null list. The category row then opens the picker, while the
						// checkbox still shows "Please try again".
						toComposeArrayList = new ArrayList<ShowCourse>();
						pdialog.dismiss();
						Utils.write("responce==" + jsonarray);
						if (jsonarray.length() > 0) {
							for (int i = 0; i < jsonarray.length(); i++) {
								try {
									JSONObject jsonObject = jsonarray
											.getJSONObject(i);
									Utils.write("chidjson==" + jsonObject);
									String coid = jsonObject
											.getString("applicantCategoryTypeId");
									String coname = jsonObject
											.getString("applicantCategoryType");

									toComposeArrayList.add(new ShowCourse(
											coname, coid));
									Utils.write("confirm==" + coname);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On error the previous toComposeArrayList is kept.
						pdialog.dismiss();
						Toast.makeText(StudentDashboard.this, "Please try again",
								Toast.LENGTH_SHORT).show();
					}
				});

		// Sets a 4000 ms timeout per attempt and uses Volley's default retry count and backoff
		// multiplier.
		req.setRetryPolicy(new DefaultRetryPolicy(4000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// The url doubles as the request's queue tag.
		AppController.getInstance().addToRequestQueue(req, url);
	}

	/**
	 * Posts the form snapshot to INSERTDETAIL and, on a success flag, moves on to
	 * PersonalActivity.
	 */
	public class StudentDash extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pdialog = new ProgressDialog(StudentDashboard.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The registration id sent is read from the regisddd key, not from regidd, the key
			// whose value is shown on screen.
			nameValuePairs.add(new BasicNameValuePair("RegistrationId",
					Utils.getSavedPreferences(StudentDashboard.this,
							StudentLogin.regisddd, "")));
			nameValuePairs.add(new BasicNameValuePair("ApplicantCategoryId",
					courseid));
			nameValuePairs.add(new BasicNameValuePair("Othercategory", others));
			nameValuePairs.add(new BasicNameValuePair("OrgName", orgnames));
			nameValuePairs.add(new BasicNameValuePair("OrgEstblishmentYear",
					orgyears));
			nameValuePairs.add(new BasicNameValuePair("OrgEmployeeCount",
					empcounts));
			// "true" or "false" as set by the checkbox listener, or null if the box was never
			// toggled.
			nameValuePairs.add(new BasicNameValuePair("IsAwarded", checkstatus));
			System.out.println("url===" + INSERTDETAIL);
			String responce = SimpleHTTPConnection.sendByPOST(
					StudentDashboard.this, INSERTDETAIL, nameValuePairs);
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			Utils.write("result+Call114===" + result);
			try {
				JSONObject jsonobj = new JSONObject(result);
				String exe = jsonobj.getString("QueryExeFlag");
				Utils.write("QueryExeFlag==" + exe);
				// Flags "1" and "2" both move on to PersonalActivity and close this screen. Any
				// other flag leaves the user here with no message; an unreadable response asks the
				// user to try again.
				if (exe.equalsIgnoreCase("1")) {
					Intent in = new Intent(StudentDashboard.this,
							PersonalActivity.class);
					startActivity(in);
					finish();
				}
				if (exe.equalsIgnoreCase("2")) {
					Intent in = new Intent(StudentDashboard.this,
							PersonalActivity.class);
					startActivity(in);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(StudentDashboard.this, "Please try again",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Same parsing as the Volley path, but fetched with SimpleHTTPConnection.sendByGET on a
	 * background thread. The list is replaced before parsing, so a response that is not an array
	 * leaves it empty.
	 */
	public class CategoryAsync extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pdialog = new ProgressDialog(StudentDashboard.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("url===" + studash);
			String responce = SimpleHTTPConnection.sendByGET(studash);
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			toComposeArrayList = new ArrayList<ShowCourse>();
			Utils.write("re" + result);
			try {
				JSONArray jsonarray = new JSONArray(result);
				if (jsonarray.length() > 0) {
					for (int i = 0; i < jsonarray.length(); i++) {
						try {
							JSONObject jsonObject = jsonarray.getJSONObject(i);
							Utils.write("chidjson==" + jsonObject);
							String coid = jsonObject
									.getString("applicantCategoryTypeId");
							String coname = jsonObject
									.getString("applicantCategoryType");
							toComposeArrayList.add(new ShowCourse(coname,
									coid));
							Utils.write("confirm==" + coname);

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

	/**
	 * Parses StateId and StateName elements into the shared toComposeArrayList, passing the id
	 * first and the name second, the opposite order from the two category parsers. It replaces
	 * whatever category list was loaded before.
	 */
	public class StuBack extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pdialog = new ProgressDialog(StudentDashboard.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("url===" + studashback);
			String responce = SimpleHTTPConnection.sendByGET(studash);
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			toComposeArrayList = new ArrayList<ShowCourse>();
			Utils.write("result===" + result);
			try {
				JSONArray jsonarray = new JSONArray(result);
				if (jsonarray.length() > 0) {
					for (int i = 0; i < jsonarray.length(); i++) {
						try {
							JSONObject jsonObject = jsonarray.getJSONObject(i);
							Utils.write("chidjson==" + jsonObject);
							String coid = jsonObject.getString("StateId");
							String coname = jsonObject.getString("StateName");

							toComposeArrayList.add(new ShowCourse(coid,
									coname));
							Utils.write("confirm==" + coname);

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

    /**
     * Uploads the file at filePath as a multipart POST to Utils.MEDIA_UPLOAD_URL, with a text part
     * "ClientDocs" and a file part "Photo" typed image/jpg.
     */
    private class SendImagesService extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpPost httpPost = null;
            try {
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                httpPost = new HttpPost(Utils.MEDIA_UPLOAD_URL);

                reqEntity.addPart("ClientDocs", new StringBody("ClientDocs", "text/plain", Charset.forName("UTF-8")));
                reqEntity.addPart("Photo", new FileBody(new File(filePath),
                        "image/jpg"));

                httpPost.setEntity(reqEntity);


            } catch (Exception e) {
                e.printStackTrace();
            }
            String responce = SimpleHTTPConnection.sendByPOST(httpPost);
            return responce;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The server reply is only logged; the user sees no message about the outcome, only
            // the dialog closing.
            Utils.write("ResultSendImages=-==" + result);
            dialog.dismiss();
        }
    }


}
