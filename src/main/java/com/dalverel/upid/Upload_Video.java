/*
 * Lets the user enter a title and description, pick a video file, and post them with the stored
 * user details as a multipart form on a background task. onCreate reads the user id and login name
 * from shared preferences through Utils and wires the buttons. chooseVideo starts a picker, and
 * onActivityResult turns the returned Uri into a file path in selectedPath and shows the file name
 * in textView. The upload button checks its inputs and the file size, copies the text fields into
 * titles and description, and calls uploadVideo. The task's background step reads those activity
 * fields, sends the request and returns the last response line, which onPostExecute parses as JSON
 * to decide between a failure toast and opening Upload_Video_Image.
 */
package com.dalverel.upid;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class Upload_Video extends AppCompatActivity {
    private TextView textViewResponse;
    private TextView textView;
    private Button buttonUpload;
    private Button buttonChoose;
    /**
     * Request code passed to startActivityForResult in chooseVideo and matched again in
     * onActivityResult, so both sides must use this same value.
     */
    private static final int SELECT_VIDEO = 3;
    /**
     * File system path of the picked video, or null until a pick succeeds; the size check and the
     * background upload both open it with java.io.File.
     */
    private String selectedPath;
    EditText edtvideotitle,edtvideodes;
    /**
     * Copied from the EditTexts just before uploadVideo runs, so the background thread reads plain
     * fields instead of views.
     */
    String titles,description;
    TextView choosefile;
    ImageView arrw;
    Button btnfeed,btnlog;
    /**
     * users and username1 are loaded once in onCreate; displayname is read again inside the
     * background task at send time.
     */
    String users,username1, displayname;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload__video);
        getSupportActionBar().hide();
        // With an empty default, a user with nothing stored is sent as empty form values rather
        // than causing an error.
        users=Utils.getSavedPreferences(Upload_Video.this, AwdDashboard.AWDID, "");
        username1=Utils.getSavedPreferences(Upload_Video.this, AwdDashboard.AWDLLOGIN, "");
        buttonChoose = (Button) findViewById(R.id.buttonChoose);
        buttonUpload = (Button) findViewById(R.id.buttonUpload);
        choosefile = (TextView) findViewById(R.id.chooseFile);
        arrw = (ImageView) findViewById(R.id.arrw);
        btnfeed = (Button) findViewById(R.id.btnfeedback);
        btnlog = (Button) findViewById(R.id.btnlog);
        // Feedback and logout are hidden on this screen; Upload_Video_Image shows the same layout
        // buttons.
        btnfeed.setVisibility(View.INVISIBLE);
        btnlog.setVisibility(View.INVISIBLE);
// Connectivity is checked on every upload click, before any field is validated.
cd = new ConnectionDetector(Upload_Video.this);
        btnfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Upload_Video.this, User_Feedback.class);
                startActivity(intent);

            }
        });

        btnlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(Upload_Video.this)
                        .setTitle("Logout?")
                        .setMessage("Are you sure you want to logout?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {

                                // Only DISPLAYNAME is blanked here before leaving the screen, so
                                // the stored id and login name stay in place.
                                Utils.savePreferences(Upload_Video.this, AwdDashboard.DISPLAYNAME, "");

                                onBackPressed();
                            }
                        }).create().show();


            }
        });
         edtvideodes = (EditText) findViewById(R.id.edtvideodes);
           edtvideotitle= (EditText) findViewById(R.id.edtvideotitle);

        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // textView shows the picked file name, and the upload check treats empty text as "no video
        // chosen".
        textView = (TextView) findViewById(R.id.textView);
        textViewResponse = (TextView) findViewById(R.id.textViewResponse);

        buttonChoose.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                chooseVideo();
            }
        });

        buttonUpload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in order: connection, title, description, chosen video, size. The
                // first one that fails shows its toast and nothing is sent.
                if(cd.isConnectingToInternet()) {
                    if (TextUtils.isEmpty((edtvideotitle.getText().toString().trim()))) {
                        Toast.makeText(Upload_Video.this,
                                "Please Enter Video Title ", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty((edtvideodes.getText().toString().trim()))) {
                        Toast.makeText(Upload_Video.this,
                                "Please Enter Video Description", Toast.LENGTH_SHORT).show();
                    } else
                    if (TextUtils.isEmpty((textView.getText().toString().trim()))) {
                        Toast.makeText(Upload_Video.this,
                                "Please Select Video", Toast.LENGTH_SHORT).show();
                    } else {
                        // The untrimmed text is stored; trimming is used only for the emptiness
                        // tests above.
                        titles = edtvideotitle.getText().toString();
                        description = edtvideodes.getText().toString();

//When file is selected
                        try {
                            File file = new File(selectedPath);
                            // Integer division gives whole KiB. For example, 5,242,880 bytes gives
                            // 5120, which is below 10240, so the upload runs. 10,485,760 bytes
                            // gives exactly 10240 and is rejected, so files must be under 10240
                            // KiB.
                            long length = (file.length() / 1024) ;
                            if (length < 10240) {
                                uploadVideo();
                            } else {
                                Toast.makeText(Upload_Video.this, "File size should not exceed 10 MB ", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }

                    }
                }else {
                    Toast.makeText(Upload_Video.this,"No Internet Connection", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void chooseVideo() {
        // KitKat and older use GET_CONTENT filtered to openable video types; newer versions pick
        // from the external MediaStore video collection. Both return a content Uri under the same
        // request code.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(intent, SELECT_VIDEO);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECT_VIDEO);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves selectedPath and textView as they were, so an earlier choice
        // stays valid.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_VIDEO) {
                System.out.println("SELECT_VIDEO");

                Uri selectedVideoUri = data.getData();
                // The Uri must resolve to a real file path, because both the size check and
                // FileBody read it as a File.
                selectedPath = FileUtils.getPath(Upload_Video.this, selectedVideoUri);
                // The substring keeps the leading slash, so "/storage/x/clip.mp4" shows as
                // "/clip.mp4". This text being non-empty is what the upload check tests.
                textView.setText(selectedPath.substring(selectedPath.lastIndexOf("/")));

            }
        }
    }

    /**
     * Resolves a Uri in two queries. The first reads column 0 of the Uri's row and keeps the text
     * after the last ':' (e.g. "video:42" becomes "42"). The second looks up the MediaStore video
     * row with that _ID and returns its DATA column.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media._ID + " = ? ", new String[] { document_id }, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        cursor.close();

        return path;
    }

    /**
     * Declares a local AsyncTask and starts a new instance on each call, so each accepted click
     * sends one request.
     */
    private void uploadVideo() {
        class UploadVideo extends AsyncTask<Void, Void, String> {

            ProgressDialog uploading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
                // dismisses it.
                uploading = ProgressDialog.show(Upload_Video.this, "Uploading File", "Please wait...", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The dialog is dismissed on every outcome, including a null result from a failed
                // request.
                uploading.dismiss();
                if (s == null) {
                    Toast.makeText(Upload_Video.this, "Uploading failed", Toast.LENGTH_SHORT).show();

                } else {

                    try {
                        // The body must be a JSON object with a "Message" string. getString throws
                        // JSONException when the key is missing, which lands in the failure toast
                        // below.
                        JSONObject upload_obj = new JSONObject(s);
                        String UploadMessage = upload_obj.getString("Message");
                        // The match ignores case, so "success" or "SUCCESS" also count as success.
                        if (UploadMessage.equalsIgnoreCase("Success")) {
                            Toast.makeText(Upload_Video.this, "Video Uploaded Successfully", Toast.LENGTH_SHORT).show();

                            // This activity is not finished, so going back from the next screen
                            // returns here with the form still filled.
                            Intent intent = new Intent(Upload_Video.this, Upload_Video_Image.class);
                            startActivity(intent);

                        } else {

                            Toast.makeText(Upload_Video.this, "Uploading Failed", Toast.LENGTH_SHORT).show();

                            Toast.makeText(Upload_Video.this, "Try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Upload_Video.this, "Uploading Failed", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            protected String doInBackground(Void... params) {

                String line = null;
                String result = null;
                BufferedReader reader;
                DefaultHttpClient httpclient;

                try {
                    httpclient = new DefaultHttpClient();
                    // Browser-compatible multipart mode is used for the form parts added below.
                    HttpPost httppost = new HttpPost("http://upload-host.example/vdosvc/API/VideoUpload/MediaUpload");
                    MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Read at send time, so a display name blanked by this screen's logout is
                        // sent as an empty part.
                        displayname=Utils.getSavedPreferences(Upload_Video.this, AwdDashboard.DISPLAYNAME, "");
                        File filesUp = new File(selectedPath);
                        FileBody fileBodyUp = new FileBody(filesUp);
                        bos.toByteArray();

                        // Concatenating with "" always yields a String, so a null field would be
                        // sent as the text "null".
                        reqEntity.addPart("UserId", new StringBody("" + users));
                        reqEntity.addPart("UserName", new StringBody("" + username1));
                        reqEntity.addPart("DisplayName",new StringBody(displayname));
                        reqEntity.addPart("VideoTitle", new StringBody("" + titles));
                        reqEntity.addPart("VideoDescription", new StringBody("" + description));
                        // The video goes under the part name BuildingPhoto1. The server reads
                        // parts by these exact keys, so renaming any of them changes what it
                        // receives.
                        reqEntity.addPart("BuildingPhoto1", fileBodyUp);
                    } catch (Exception e) {
                        // the request is still sent with the parts added so far
                    }
                    httppost.setEntity(reqEntity);

                    // execute blocks this background thread. Any exception up to creating the
                    // reader returns null, which onPostExecute reports as a failure.
                    HttpResponse response = httpclient.execute(httppost);
                    reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                } catch (Exception e) {
                    e.getStackTrace();
                    return result;
                }

                // Each line read overwrites result, so only the last line reaches onPostExecute. A
                // JSON body spread over several lines arrives as its final line alone.
                try {
                    // the last line of the response is the result
                    while ((line = reader.readLine()) != null) {
                        uploading.dismiss();
                        result = line;
                    }
                    reader.close();
                } catch (Exception e) {
                    e.getStackTrace();
                } finally {
                    // The connection manager is shut down in finally, whether reading succeeded or
                    // threw.
                    httpclient.getConnectionManager().shutdown();
                }
                return result;
            }
        }
        // The task runs through AsyncTask's default executor; onPreExecute and onPostExecute run
        // on the UI thread around it.
        UploadVideo uv = new UploadVideo();
        uv.execute();
    }
}
