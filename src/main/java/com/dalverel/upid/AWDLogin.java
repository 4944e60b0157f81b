/*
 * Lets a user pick a product from a server-supplied list, attach up to four photos from the camera
 * or gallery, describe the product and post everything as one form. Each upload button opens a
 * chooser dialog that starts the camera or gallery with a request code tied to one slot.
 * onActivityResult turns the returned image into JPEG bytes, a Base64 string and a file name, and
 * stores them in that slot's fields. The submit button runs validation, then InsertData, which
 * reads those fields, posts them and shows the server's reply in a dialog whose OK opens
 * returnScreen(). The protected userIdKey() and returnScreen() let a subclass change the id
 * preference key and the target screen without touching the upload flow.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class AWDLogin extends Activity {

    /**
     * Endpoint the form is posted to, built once from Utils.URLLIVE when the class loads.
     */
    public static String INSERTIMAGES = Utils.URLLIVE + "InsertUpdateArtisanWeaverUploadedImageDetailsMul";
    /**
     * JPEG bytes for slots 1 to 4. They are static, so every instance shares them and they outlive
     * the activity. They start empty, and each pick or capture for a slot replaces that slot's
     * array.
     */
    public static byte[] byteArray1 = new byte[0];
    public static byte[] byteArray2 = new byte[0];
    public static byte[] byteArray3 = new byte[0];
    public static byte[] byteArray4 = new byte[0];
    Button btnsub, btnupload, btnupload1, btnupload2, btnupload3, btnupload4,btnlog,btnfeed;
    Bitmap bitmap, bitmap1, bitmap2, bitmap3;
    ConnectionDetector cd;
    /**
     * Trimmed description, captured when submit is tapped and read by doInBackground.
     */
    String strdesc;
    ImageView arrw;
    /**
     * Gallery request codes, one per slot. PICK_IMAGE_REQUEST1 fills slot 1, which is imgphoto,
     * byteArray1, IMAGE and ximg. The other three follow the same pattern.
     */
    private int PICK_IMAGE_REQUEST1 = 100, PICK_IMAGE_REQUEST2 = 200, PICK_IMAGE_REQUEST3 = 300, PICK_IMAGE_REQUEST4 = 400;
    /**
     * Base64 JPEG for each slot: IMAGE for slot 1 through IMAGE3 for slot 4. An empty string means
     * the slot has no image. validation demands the first two, and empty optional ones are posted
     * as "".
     */
    public String IMAGE = "";
    public String IMAGE1 = "";
    public String IMAGE2 = "";
    public String IMAGE3 = "";
    /**
     * File names sent with each slot's image. Gallery picks take the last path segment of a
     * MediaStore copy, and camera captures use a fixed name per slot.
     */
    String ximg = "";
    String ximg1 = "";
    String ximg2 = "";
    String ximg3 = "";
    ImageView imgphoto, imgphoto1, imgphoto2, imgphoto3;
    EditText edtdesc;
    /**
     * strspinner holds the ProductId of the chosen spinner row. It is null until the listener
     * first fires, and "" for the placeholder row.
     */
    String descimg = "",strspinner;
    /**
     * Reason the last validation failed, shown in the submit toast.
     */
    String msg = "";
    List<Bitmap> list = new ArrayList<>();
    /**
     * Camera request codes. REQUEST_IMAGE_CAPTURE1 to 4 map to slots 1 to 4, in the same order as
     * the gallery codes.
     */
    static final int REQUEST_IMAGE_CAPTURE = 5555;
    static final int REQUEST_IMAGE_CAPTURE1 = 1111;
    static final int REQUEST_IMAGE_CAPTURE2 = 2222;
    static final int REQUEST_IMAGE_CAPTURE3 = 3333;
    static final int REQUEST_IMAGE_CAPTURE4 = 4444;
    Spinner spinner;
    /**
     * Rows behind the spinner. Index 0 is the placeholder, so a spinner position is also an index
     * into this list. The list is rebuilt on each successful response.
     */
    ArrayList<SpinnerModel> spinnerModels;


    /**
     * Binds the views, starts the product list load, hides the logout and feedback buttons, and
     * wires each button to its action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awd_dashboard);

        btnsub = (Button) findViewById(R.id.btnsub);
        btnlog = (Button) findViewById(R.id.btnlog);
        arrw = (ImageView) findViewById(R.id.arrw);
        imgphoto = (ImageView) findViewById(R.id.imgphoto);
        imgphoto1 = (ImageView) findViewById(R.id.imgphoto1);
        imgphoto2 = (ImageView) findViewById(R.id.imgphoto2);
        imgphoto3 = (ImageView) findViewById(R.id.imgphoto3);
        edtdesc = (EditText) findViewById(R.id.edtdesc);

        spinner = (Spinner) findViewById(R.id.spinner);
        // The load is asynchronous, so the spinner has no adapter until onResponse runs. The
        // listener is attached now and starts reporting once rows exist.
        loadProductId();
        spinner.setOnItemSelectedListener(new ProductSelectedListener());

        btnupload1 = (Button) findViewById(R.id.btnupload1);
        btnupload2 = (Button) findViewById(R.id.btnupload2);
        btnupload3 = (Button) findViewById(R.id.btnupload3);
        btnupload4 = (Button) findViewById(R.id.btnupload4);
        btnfeed=(Button)findViewById(R.id.btnfeedback);
        // The feedback button keeps its listener, but an invisible view receives no taps, so
        // User_Feedback cannot be reached from here while it stays hidden.
        btnfeed.setVisibility(View.INVISIBLE);
        cd = new ConnectionDetector(AWDLogin.this);

        // The logout button is hidden the same way, so its confirm dialog cannot be reached
        // either.
        btnlog.setVisibility(View.INVISIBLE);



        btnfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(AWDLogin.this,User_Feedback.class);
                startActivity(in);
            }
        });

        // Button N opens the chooser for slot N, and that chooser's request codes decide which
        // fields onActivityResult fills.
        btnupload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogattach1();

            }
        });

        btnupload2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogattach2();

            }
        });

        btnupload3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogattach3();

            }
        });

        btnupload4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogattach4();
           }
        });

        btnsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description is captured before validation so doInBackground posts the text
                // as it was at tap time. validation re-reads the EditText itself.
                strdesc=edtdesc.getText().toString().trim();

                // Validation runs before the connectivity check, so a form with missing input
                // reports msg even when offline.
                if (validation()) {
                    if (cd.isConnectingToInternet()) {
                        // A fresh task on each tap, because an AsyncTask instance can execute only
                        // once.
                        new InsertData().execute();
                    } else {
                        Toast.makeText(AWDLogin.this,
                                "No Internet Connection",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AWDLogin.this,
                            msg,
                            Toast.LENGTH_SHORT).show();
                }


            }
        });

        // The on-screen arrow behaves like the system back key.
        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AWDLogin.this)
                        .setTitle("Logout?")
                        .setMessage("Are you sure you want to logout?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {

                                // Logout stores empty strings rather than removing the keys, so a
                                // later read with a "" default sees the same value as a never-set
                                // key.
                                Utils.savePreferences(AWDLogin.this, AwdDashboard.AWDID, "");
                                Utils.savePreferences(AWDLogin.this, AwdDashboard.AWDLLOGIN, "");
                                onBackPressed();

                            }
                        }).create().show();



            }
        });
    }


    /**
     * Fetches the product list as a JSON array whose objects each carry ProductId and Product
     * strings, and fills the spinner from it.
     */
    private void loadProductId() {
        JsonArrayRequest request = new JsonArrayRequest("http://catalog.example/service/API/UPID/DistrictWiseProductCategory",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        spinnerModels = new ArrayList<>();
                        // The placeholder takes position 0. Its id " " is never read, because the
                        // listener maps position 0 to "".
                        spinnerModels.add(new SpinnerModel(" ", "--Select Product Name--"));
                        // For an empty array no adapter is set, so the spinner has no rows,
                        // strspinner stays empty and validation cannot pass its product check.
                        if (response.length() > 0) {
                            for (int i = 0; i < response.length(); i++) {
                                // An object missing either key is skipped and later ones are still
                                // added. Positions stay consistent, because the adapter is built
                                // from this same list.
                                try {
                                    JSONObject obj = response.getJSONObject(i);
                                    spinnerModels.add(new SpinnerModel(obj.getString("ProductId"), obj.getString("Product")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The adapter gets the application context rather than the activity.
                            CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), spinnerModels);
                            spinner.setAdapter(customAdapter);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AWDLogin.this,
                        "Please try again",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Timeout 4000 ms, one retry, multiplier 1.0. Volley adds timeout times multiplier before
        // retrying, so the first try waits 4000 ms and the retry waits 8000 ms. A failure shows a
        // toast from the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(4000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The URL string also serves as the request's tag in the app-wide queue.
        AppController.getInstance().addToRequestQueue(request, "http://catalog.example/service/API/UPID/DistrictWiseProductCategory");
    }

    /**
     * Holds eight independent branches, four gallery and four camera. The request codes are
     * distinct, so at most one branch runs per result, and it writes only its own slot's fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Gallery branch for slot 1. A cancelled pick, or a result without a Uri, leaves the slot
        // as it was.
        if (requestCode == PICK_IMAGE_REQUEST1 && resultCode == RESULT_OK
                && data != null && data.getData() != null) {

            Uri uri = data.getData();

            Utils.write("uri===" + uri);
            // Only used for logging. For a content Uri the path is usually not a real file, and
            // File.length() returns 0 when nothing exists there.
            File file = new File(uri.getPath());
            long fileSizeInBytes = file.length();
            Utils.write("size==" + fileSizeInBytes);
            try {
                // Decodes the full image through the content resolver. If this throws IOException,
                // nothing in the slot has changed yet, so the previous image stays.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), uri);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Re-encoded at JPEG quality 100, and the Base64 of these bytes is what gets
                // posted. Base64 yields 4 characters per 3 bytes, rounded up, so 300,000 bytes
                // become 400,000 characters.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byteArray1 = stream.toByteArray();

                int imageInByte1 = byteArray1.length;
                Utils.write("bytearray==" + imageInByte1);
                String scheme = uri.getScheme();
                System.out.println("Scheme type" + scheme);
                IMAGE = Base64.encode(byteArray1);
                Utils.write("byteArray==" + IMAGE);
                imgphoto.setImageBitmap(bitmap);
                // getImageUri inserts the bitmap into MediaStore and returns the new row's Uri, or
                // null if the insert failed. In that case ximg keeps its previous value even
                // though IMAGE was just replaced.
                if(getImageUri(this,bitmap)!=null){
                    try{
                        String file1=getRealPathFromURI(getImageUri(this,bitmap));
                        Utils.write("file=="+file1);
                        // Keeps the text after the last "/":
                        // "/storage/emulated/0/Pictures/123.jpg" gives "123.jpg". With no "/",
                        // lastIndexOf returns -1, the start becomes 0, and the whole string is
                        // kept.
                        ximg=file1.substring(file1.lastIndexOf("/") + 1, file1.length());
                        Utils.write("=====x="+ximg);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                long conversion = imageInByte1;
                Log.e("the output is==", "" + conversion);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Same steps for slot 2, writing byteArray2, IMAGE1, imgphoto1 and ximg1.
        if (requestCode == PICK_IMAGE_REQUEST2 && resultCode == RESULT_OK
                && data != null && data.getData() != null) {

            Uri uri = data.getData();
            Utils.write("uri===" + uri);
            File file = new File(uri.getPath());
            long fileSizeInBytes = file.length();
            Utils.write("size==" + fileSizeInBytes);
            try {
                Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), uri);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byteArray2 = stream.toByteArray();

                int imageInByte1 = byteArray2.length;
                Utils.write("bytearray==" + imageInByte1);
                String scheme = uri.getScheme();
                System.out.println("Scheme type" + scheme);
                IMAGE1 = Base64.encode(byteArray2);
                Utils.write("byteArray==" + IMAGE1);
                imgphoto1.setImageBitmap(bitmap1);
                if(getImageUri(this,bitmap1)!=null){
                    try{
                        String file1=getRealPathFromURI(getImageUri(this,bitmap1));
                        Utils.write("file=="+file1);
                        ximg1=file1.substring(file1.lastIndexOf("/") + 1, file1.length());
                        Utils.write("=====x="+ximg1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                long conversion = imageInByte1;
                Log.e("the output is==", "" + conversion);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Same steps for slot 3, writing byteArray3, IMAGE2, imgphoto2 and ximg2.
        if (requestCode == PICK_IMAGE_REQUEST3 && resultCode == RESULT_OK
                && data != null && data.getData() != null) {

            Uri uri = data.getData();
            Utils.write("uri===" + uri);
            File file = new File(uri.getPath());
            long fileSizeInBytes = file.length();
            Utils.write("size==" + fileSizeInBytes);
            try {
                Bitmap bitmap2 = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), uri);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byteArray3 = stream.toByteArray();

                int imageInByte1 = byteArray3.length;
                Utils.write("bytearray==" + imageInByte1);
                String scheme = uri.getScheme();
                System.out.println("Scheme type" + scheme);
                IMAGE2 = Base64.encode(byteArray3);
                Utils.write("byteArray==" + IMAGE2);
                imgphoto2.setImageBitmap(bitmap2);
                if(getImageUri(this,bitmap2)!=null){
                    try{
                        String file1=getRealPathFromURI(getImageUri(this,bitmap2));
                        Utils.write("file=="+file1);
                        ximg2=file1.substring(file1.lastIndexOf("/") + 1, file1.length());
                        Utils.write("=====x="+ximg2);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                long conversion = imageInByte1;
                Log.e("the output is==", "" + conversion);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Same steps for slot 4, writing byteArray4, IMAGE3, imgphoto3 and ximg3.
        if (requestCode == PICK_IMAGE_REQUEST4 && resultCode == RESULT_OK
                && data != null && data.getData() != null) {

            Uri uri = data.getData();
            Utils.write("uri===" + uri);
            File file = new File(uri.getPath());
            long fileSizeInBytes = file.length();
            Utils.write("size==" + fileSizeInBytes);
            try {
                Bitmap bitmap3 = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), uri);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap3.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byteArray4 = stream.toByteArray();

                int imageInByte1 = byteArray4.length;
                Utils.write("bytearray==" + imageInByte1);
                String scheme = uri.getScheme();
                System.out.println("Scheme type" + scheme);
                IMAGE3 = Base64.encode(byteArray4);
                Utils.write("byteArray==" + IMAGE3);
                imgphoto3.setImageBitmap(bitmap3);
                if(getImageUri(this,bitmap3)!=null){
                    try{
                        String file1=getRealPathFromURI(getImageUri(this,bitmap3));
                        Utils.write("file=="+file1);
                        ximg3=file1.substring(file1.lastIndexOf("/") + 1, file1.length());
                        Utils.write("=====x="+ximg3);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                long conversion = imageInByte1;
                Log.e("the output is==", "" + conversion);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Camera branch for slot 1. Without EXTRA_OUTPUT the camera app returns only a small
        // thumbnail bitmap in the "data" extra, and that thumbnail is what gets encoded and
        // posted.
        if (requestCode == REQUEST_IMAGE_CAPTURE1 && resultCode == RESULT_OK) {

            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            imgphoto.setImageBitmap(bitmap);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byteArray1 = stream.toByteArray();
            Utils.write("bytearray==" + byteArray1.length);

            IMAGE = Base64.encode(byteArray1);
            Utils.write("byteArray==" + IMAGE);
            // The camera gives no file path, so each slot posts a fixed file name. Only the image
            // bytes differ between captures.
            ximg="abc.jpg";

        }
        // Camera branch for slot 2, mirroring slot 1.
        if (requestCode == REQUEST_IMAGE_CAPTURE2 && resultCode == RESULT_OK) {

            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            imgphoto1.setImageBitmap(bitmap);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byteArray2 = stream.toByteArray();
            Utils.write("bytearray==" + byteArray2.length);

            IMAGE1 = Base64.encode(byteArray2);
            Utils.write("byteArray==" + IMAGE1);
            ximg1="bcd.jpg";

        }

        // Camera branch for slot 3.
        if (requestCode == REQUEST_IMAGE_CAPTURE3 && resultCode == RESULT_OK) {

            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            imgphoto2.setImageBitmap(bitmap);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byteArray3 = stream.toByteArray();
            Utils.write("bytearray==" + byteArray3.length);

            IMAGE2 = Base64.encode(byteArray3);
            Utils.write("byteArray==" + IMAGE2);
            ximg2="cde.jpg";

        }

        // Camera branch for slot 4.
        if (requestCode == REQUEST_IMAGE_CAPTURE4 && resultCode == RESULT_OK) {

            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            imgphoto3.setImageBitmap(bitmap);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byteArray4 = stream.toByteArray();
            Utils.write("bytearray==" + byteArray4.length);

            IMAGE3 = Base64.encode(byteArray4);
            Utils.write("byteArray==" + IMAGE3);
            ximg3="def.jpg";

        }

    }
    /**
     * Inserts the bitmap into the shared MediaStore images collection under the title "Title" and
     * returns the new entry's Uri. If insertImage yields null, Uri.parse throws, the catch runs
     * and the method returns null, so callers must check for null.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        try{
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // Each call adds a new visible entry to the device's image collection.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            Utils.write("path==="+path);
            return Uri.parse(path);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the first row for the Uri and returns its DATA column, the file path of the
     * MediaStore entry. The cursor is closed in finally even when reading the column throws.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null,
                null, null);
        try {
            cursor.moveToFirst();
            // getColumnIndex returns -1 when the row has no DATA column, and getString then
            // throws. The callers in onActivityResult catch this.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }

    /**
     * Checks the product, image 1, image 2 and the description, in that order, and stops at the
     * first failure with its message in msg. Images 3 and 4 are optional.
     */
    private boolean validation() {


        // strspinner is blank until a real product is picked, because ProductSelectedListener sets it
        // to "" for the placeholder.
        if (TextUtils.isEmpty(strspinner)) {
            msg = "Please select product name";
            return false;
        } else if (IMAGE.equalsIgnoreCase("")) {
            msg = "Please Select Image 1";
            return false;
        } else if (IMAGE1.equalsIgnoreCase("")) {
            msg = "Please Select Image 2";
            return false;
        }
        else if (TextUtils.isEmpty(edtdesc.getText().toString().trim())) {
            msg = "Please Describe About the Product";
            return false;
        }

        return true;
    }

    /**
     * Posts the form off the main thread. The progress dialog shown before the post is closed once
     * the reply is handled.
     */
    public class InsertData extends AsyncTask<String, Void, String> {

        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(AWDLogin.this);
            pdialog.setMessage("Loading...");
            // Not cancelable, so the user cannot reach the submit button again while the post is
            // running.
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... uri) {

            // Eleven form fields whose keys the server expects. Unfilled optional slots go out as
            // empty names and empty Base64 strings.
            ArrayList<NameValuePair> val = new ArrayList<NameValuePair>();
            // The user id comes from the preference key chosen by userIdKey(), and defaults to ""
            // when nothing is stored.
            val.add(new BasicNameValuePair("UserId", Utils.getSavedPreferences(AWDLogin.this, userIdKey(), "")));
            val.add(new BasicNameValuePair("uploadedImage_FileName", ximg));
            val.add(new BasicNameValuePair("uploadedImage_FileName2", ximg1));
            val.add(new BasicNameValuePair("uploadedImage_FileName3", ximg2));
            val.add(new BasicNameValuePair("uploadedImage_FileName4", ximg3));
            val.add(new BasicNameValuePair("uploadedImageBase64", IMAGE));
            val.add(new BasicNameValuePair("uploadedImageBase642", IMAGE1));
            val.add(new BasicNameValuePair("uploadedImageBase643", IMAGE2));
            val.add(new BasicNameValuePair("uploadedImageBase644", IMAGE3));
            val.add(new BasicNameValuePair("imageDescription", strdesc));
            // validation has already made sure strspinner is a real ProductId.
            val.add(new BasicNameValuePair("ProductId", strspinner));

            System.out.println("url===" + INSERTIMAGES);
            // Returns the raw reply text, which onPostExecute parses as JSON.
            return (SimpleHTTPConnection.sendByPOST(AWDLogin.this,
                    INSERTIMAGES, val));
        }

        /**
         * Both Flag values show the server's Msg in the same dialog. If the reply is not JSON or
         * lacks Msg or Flag, no dialog appears; a toast says the upload failed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.show();
            String msg = "", flag = "";
            Utils.write("result+Call11neew===" + result);

            try {
                // The reply must be a JSON object with both Msg and Flag strings for the dialog to
                // appear.
                JSONObject jsonObject = new JSONObject(result);
                msg = jsonObject.getString("Msg");
                flag = jsonObject.getString("Flag");
                Utils.write("Msg===" + msg);
                if (flag.equalsIgnoreCase("1")) {
                    showDialog(msg);
                } else {
                    showDialog(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(AWDLogin.this,
                        "Uploading failed",
                        Toast.LENGTH_SHORT).show();
            }
            // Runs after both the dialog path and the toast path, so the progress dialog closes
            // either way.
            pdialog.dismiss();
        }
    }

    /**
     * Shows the server message. The dialog ignores outside touches, and OK opens returnScreen()
     * (Upload_Video_Image here).
     */
    public void showDialog(String msg) {
        final Dialog builder = new Dialog(AWDLogin.this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window, so only the dialog_submit layout's own background shows.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.setCanceledOnTouchOutside(false);
        builder.setContentView(R.layout.dialog_submit);

        // These views live in the dialog's layout, so they are looked up on the dialog, not on the
        // activity.
        Button btn = (Button) builder.findViewById(R.id.btnok);
        TextView txt1 = (TextView) builder.findViewById(R.id.titleone);
        TextView txttitle = (TextView) builder.findViewById(R.id.titleTv);

        txt1.setText(msg);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before navigating, so it is not left attached to a
                // finishing window.
                builder.dismiss();
                Intent intent = new Intent(AWDLogin.this, returnScreen());
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of the
                // target in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * A chooser like the per-slot ones. Its camera option uses REQUEST_IMAGE_CAPTURE and its
     * gallery option uses slot 1's gallery code.
     */
    public void showDialogattach() {
        final Dialog builder = new Dialog(this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        builder.setContentView(R.layout.dialog_attach);

        TextView txtimg = (TextView) builder.findViewById(R.id.txtimg);
        TextView txtpdf = (TextView) builder.findViewById(R.id.txtpdf);
        TextView txtat = (TextView) builder.findViewById(R.id.txtat);
        txtat.setText("Select From");
        txtimg.setText("CAMERA");
        txtpdf.setText("GALLERY");
        txtimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        });
        txtpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                        "Select Picture"), PICK_IMAGE_REQUEST1);
            }
        });
        builder.show();
    }

    /**
     * Chooser for slot 1. It reuses the dialog_attach layout, relabelling its two text views as
     * camera and gallery options.
     */
    public void showDialogattach1() {
        final Dialog builder = new Dialog(this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.setContentView(R.layout.dialog_attach);

        TextView txtimg = (TextView) builder.findViewById(R.id.txtimg);
        TextView txtpdf = (TextView) builder.findViewById(R.id.txtpdf);
        TextView txtat = (TextView) builder.findViewById(R.id.txtat);
        txtat.setText("Select From");
        txtimg.setText("CAMERA");
        txtpdf.setText("GALLERY");
        txtimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing before starting the camera keeps the dialog from still showing when
                // the result returns.
                builder.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE1);
            }
        });
        txtpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                        "Select Picture"), PICK_IMAGE_REQUEST1);
            }
        });
        builder.show();
    }

    /**
     * Chooser for slot 2, using REQUEST_IMAGE_CAPTURE2 and PICK_IMAGE_REQUEST2.
     */
    public void showDialogattach2() {
        final Dialog builder = new Dialog(this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.setContentView(R.layout.dialog_attach);

        TextView txtimg = (TextView) builder.findViewById(R.id.txtimg);
        TextView txtpdf = (TextView) builder.findViewById(R.id.txtpdf);
        TextView txtat = (TextView) builder.findViewById(R.id.txtat);
        txtat.setText("Select From");
        txtimg.setText("CAMERA");
        txtpdf.setText("GALLERY");
        txtimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE2);
            }
        });
        txtpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                        "Select Picture"), PICK_IMAGE_REQUEST2);
            }
        });
        builder.show();
    }

    /**
     * Chooser for slot 3, using REQUEST_IMAGE_CAPTURE3 and PICK_IMAGE_REQUEST3.
     */
    public void showDialogattach3() {
        final Dialog builder = new Dialog(this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        builder.setContentView(R.layout.dialog_attach);

        TextView txtimg = (TextView) builder.findViewById(R.id.txtimg);
        TextView txtpdf = (TextView) builder.findViewById(R.id.txtpdf);
        TextView txtat = (TextView) builder.findViewById(R.id.txtat);
        txtat.setText("Select From");
        txtimg.setText("CAMERA");
        txtpdf.setText("GALLERY");
        txtimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE3);
            }
        });
        txtpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                        "Select Picture"), PICK_IMAGE_REQUEST3);
            }
        });
        builder.show();
    }

    /**
     * Chooser for slot 4, using REQUEST_IMAGE_CAPTURE4 and PICK_IMAGE_REQUEST4.
     */
    public void showDialogattach4() {
        final Dialog builder = new Dialog(this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        builder.setContentView(R.layout.dialog_attach);

        TextView txtimg = (TextView) builder.findViewById(R.id.txtimg);
        TextView txtpdf = (TextView) builder.findViewById(R.id.txtpdf);
        TextView txtat = (TextView) builder.findViewById(R.id.txtat);
        txtat.setText("Select From");
        txtimg.setText("CAMERA");
        txtpdf.setText("GALLERY");
        txtimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE4);
            }
        });
        txtpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                        "Select Picture"), PICK_IMAGE_REQUEST4);
            }
        });
        builder.show();

    }

    /** Preference key of the uploader's id; AWDLoginNew uses the designer/product login's. */
    protected String userIdKey() {
        // Default key, the same one that logout clears.
        return AwdDashboard.AWDID;
    }

    /** Screen the result dialog's OK opens; AWDLoginNew returns to DesignAndProductInner. */
    protected Class<?> returnScreen() {
        return Upload_Video_Image.class;
    }

    /**
     * Translates the spinner selection into strspinner, which both validation and the post read.
     */
    class ProductSelectedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes spinnerModels directly, because the adapter was built from that
            // list.
            if (position > 0) {
                strspinner = spinnerModels.get(position).getProductId();
            } else {
                strspinner = "";
            }


        }

        /**
         * Leaves strspinner as it was when the selection disappears.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }


    }


}
