/*
 * Lets a signed-in applicant choose a photo and a signature image, copies each choice into the app
 * cache, and posts both with the registration id as one multipart request. Each pick button starts
 * a gallery pick with its own request code, and onActivityResult uses that code to decide which
 * file and MIME type fields to fill. The upload button checks both files and the connection before
 * it starts SendImages, whose reply decides between moving on to ConfirmationActivity and showing
 * the server's message. Logout clears the saved login value and leaves through Back.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 3: picks a photo and a signature from the gallery and posts them, with the RegistrationId,
 * to UploadPhotoSign; on success moves on to ConfirmationActivity.
 */
public class UploadPhotoSign extends Activity {
    /**
     * Endpoint built once, when the class loads, from the shared base address.
     */
    public static String UPLOAD = Utils.URLLIVE + "UploadPhotoSign";
    /**
     * Request codes passed to startActivityForResult; they come back in onActivityResult to tell a
     * photo pick from a signature pick.
     */
    static final int PICK_PHOTO = 1;
    static final int PICK_SIGN = 2;
    TextView name, regid, coursename;
    ImageView imgphoto, imgsign;
    Button btnphoto, btnsign, btnupload, btnlog;
    ConnectionDetector cd;
    /**
     * Cache copies of the picked images. Each is null until a pick succeeds and is set back to
     * null when a copy fails, so the upload checks then ask for that image again.
     */
    File photoFile, signFile;
    /**
     * MIME types sent with each file part; a type is "image/jpeg" when the resolver reports no
     * image type.
     */
    String photoType, signType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo_sign);
        name = (TextView) findViewById(R.id.name);
        regid = (TextView) findViewById(R.id.regid);
        coursename = (TextView) findViewById(R.id.coursename);
        imgphoto = (ImageView) findViewById(R.id.imgphoto);
        imgsign = (ImageView) findViewById(R.id.imgsign);
        btnphoto = (Button) findViewById(R.id.btnphoto);
        btnsign = (Button) findViewById(R.id.btnsign);
        btnupload = (Button) findViewById(R.id.btnupload);
        btnlog = (Button) findViewById(R.id.btnlog);
        btnlog.setVisibility(View.VISIBLE);
        cd = new ConnectionDetector(this);
        // The header fields show values that an earlier login stored in preferences; a missing key
        // shows an empty string.
        name.setText(Utils.getSavedPreferences(this, StudentLogin.namee, ""));
        coursename.setText(Utils.getSavedPreferences(this, StudentLogin.coname, ""));
        regid.setText(Utils.getSavedPreferences(this, StudentLogin.regidd, ""));

        btnphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(PICK_PHOTO);
            }
        });
        btnsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(PICK_SIGN);
            }
        });
        btnupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order, so with neither image picked only the photo prompt
                // appears, and the network is checked only once both files exist.
                if (photoFile == null) {
                    Toast.makeText(UploadPhotoSign.this, "Please Select Photo", Toast.LENGTH_SHORT).show();
                } else if (signFile == null) {
                    Toast.makeText(UploadPhotoSign.this, "Please Select Signature", Toast.LENGTH_SHORT).show();
                } else if (cd.isConnectingToInternet()) {
                    new SendImages().execute();
                } else {
                    Toast.makeText(UploadPhotoSign.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(UploadPhotoSign.this)
                        .setTitle("Logout?")
                        .setMessage("Are you sure you want to logout?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The stored login value is cleared before going back, so the
                                // login no longer counts after this screen closes.
                                Utils.savePreferences(UploadPhotoSign.this, StudentLogin.login, "");
                                onBackPressed();
                            }
                        }).create().show();
            }
        });
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no Uri, leaves the earlier choice as it was.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String type = getContentResolver().getType(uri);
        // Example: a picker that reports "image/png" keeps that type, and the copy is named
        // photo.png. A null or non-image type becomes "image/jpeg" and maps to a jpg extension,
        // and if MimeTypeMap knows no extension, "jpg" is used.
        if (type == null || !type.startsWith("image/")) {
            type = "image/jpeg";
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (requestCode == PICK_PHOTO) {
            // The file name is fixed per kind, so a new pick of the same type overwrites the
            // earlier cache copy.
            photoFile = copyToCache(uri, "photo." + (ext == null ? "jpg" : ext));
            photoType = type;
            if (photoFile != null) {
                imgphoto.setImageURI(Uri.fromFile(photoFile));
            }
        } else if (requestCode == PICK_SIGN) {
            signFile = copyToCache(uri, "sign." + (ext == null ? "jpg" : ext));
            signType = type;
            if (signFile != null) {
                imgsign.setImageURI(Uri.fromFile(signFile));
            }
        }
    }

    /** Copies the picked content to a file in the cache, so it can be posted; null on failure. */
    private File copyToCache(Uri uri, String fileName) {
        // Copies in 8 KB chunks until read returns -1; the copy runs on the main thread, inside
        // the result callback.
        File file = new File(getCacheDir(), fileName);
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not read the picture", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Runs the upload off the main thread. onPreExecute and onPostExecute run on the UI thread
     * around doInBackground, which runs on a worker thread.
     */
    private class SendImages extends AsyncTask<String, Void, String> {
        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(UploadPhotoSign.this);
            pdialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss the dialog while the request runs; it
            // closes only in onPostExecute.
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpPost httpPost = null;
            try {
                // The multipart body has three parts: the RegistrationId text read from
                // preferences as UTF-8, then the photo and the signature, each sent with the MIME
                // type found when it was picked.
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                reqEntity.addPart("RegistrationId", new StringBody(Utils.getSavedPreferences(UploadPhotoSign.this,
                        StudentLogin.regisddd, ""), "text/plain", Charset.forName("UTF-8")));
                reqEntity.addPart("Photo", new FileBody(photoFile, photoType));
                reqEntity.addPart("Signature", new FileBody(signFile, signType));
                httpPost = new HttpPost(UPLOAD);
                httpPost.setEntity(reqEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("url===" + UPLOAD);
            // The POST goes through SimpleHTTPConnection, and the string it returns reaches
            // onPostExecute.
            return SimpleHTTPConnection.sendByPOST(httpPost);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            Utils.write("result===" + result);
            try {
                // The reply must be a JSON object with a QueryExeFlag field. A flag of "1" or "2"
                // moves on and finishes this screen, so Back does not return to it; any other flag
                // shows the reply's Msg field.
                JSONObject json = new JSONObject(result);
                String flag = json.getString("QueryExeFlag");
                if (flag.equalsIgnoreCase("1") || flag.equalsIgnoreCase("2")) {
                    Intent i = new Intent(UploadPhotoSign.this, ConfirmationActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(UploadPhotoSign.this, json.optString("Msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(UploadPhotoSign.this, "Upload failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
