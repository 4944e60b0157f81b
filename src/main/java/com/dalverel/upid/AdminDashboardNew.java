/*
 * Lets the user attach up to four product photos, each from the camera or the gallery, add a
 * description, and post them all to the server as Base64 text. Each upload button opens a chooser
 * dialog whose camera and gallery intents carry a request code specific to that slot.
 * onActivityResult uses that code to route the returned image into the matching preview, PNG byte
 * array, Base64 string and file name field. The submit button runs validation, checks connectivity
 * and then starts InsertData, which reads those shared fields on a background thread and sends
 * them as form pairs. The server's JSON reply is shown in a dialog whose OK button moves on to
 * DesignAndProductInner.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class AdminDashboardNew extends Activity {

	Button btnsub, btnupload, btnupload1, btnupload2, btnupload3, btnupload4, btnlog, btnfeed;
	ImageView arrw;
	/**
	 * Consulted only when submit is pressed, to choose between starting the upload and showing a
	 * "No Internet Connection" toast.
	 */
	ConnectionDetector cd;

	/**
	 * Previews for slots 1 to 4: imgphoto holds slot 1, imgphoto1 slot 2, and so on, so each
	 * view's numeric suffix is one lower than its button's. The same offset applies to the IMAGE
	 * and ximg fields.
	 */
	ImageView imgphoto, imgphoto1, imgphoto2,  imgphoto3;
	EditText edtdesc;

	static final int REQUEST_IMAGE_CAPTURE = 5555;
	/**
	 * Camera codes 10 to 40 and gallery codes 100 to 400 are all distinct, so onActivityResult can
	 * tell both the slot and the source from requestCode alone. Changing a code here means
	 * changing the showDialogattach method that starts that request.
	 */
	static final int REQUEST_IMAGE_CAPTURE1 = 10;
	static final int REQUEST_IMAGE_CAPTURE2 = 20;
	static final int REQUEST_IMAGE_CAPTURE3 = 30;
	static final int REQUEST_IMAGE_CAPTURE4 = 40;
	private int PICK_IMAGE_REQUEST1 = 100;
	private int PICK_IMAGE_REQUEST2 = 200;
	private int PICK_IMAGE_REQUEST3 = 300;
	private int PICK_IMAGE_REQUEST4 = 400;
	Bitmap bitmap;
	Bitmap bitmap1;
	Bitmap bitmap2;
	Bitmap bitmap3;
	
	/**
	 * PNG bytes of the last image returned for each slot, empty until then. Being static, they are
	 * shared by every instance of this activity rather than owned by one.
	 */
	public static byte[] byteArray1 = new byte[0];
	public static byte[] byteArray2 = new byte[0];
	public static byte[] byteArray3 = new byte[0];
	public static byte[] byteArray4 = new byte[0];
	
	/**
	 * Base64 text of each slot's PNG. IMAGE and IMAGE1 must be non-empty for validation to pass.
	 * IMAGE2 and IMAGE3 may stay empty and are then posted as empty strings.
	 */
	public String IMAGE = "";
	public String IMAGE1 = "";
	public String IMAGE2 = "";
	public String IMAGE3 = "";
	/**
	 * File names sent alongside each image. A gallery pick takes the last path segment of its
	 * media-store copy, while a camera shot takes a fixed name set in onActivityResult.
	 */
	String ximg = "";
	String ximg1 = "";
	String ximg2 = "";
	String ximg3 = "";
	String descimg = "";
	/**
	 * Set by validation to the text of the first failing check and shown in a toast by the submit
	 * listener.
	 */
	String msg = "";
	/**
	 * Description captured on the UI thread at submit time. InsertData posts this value from its
	 * background thread, so it has to be set before the task starts.
	 */
	String strdesc;
	/**
	 * Endpoint for the upload, built by appending the method name to the base URL held in
	 * Utils.URLLIVE.
	 */
	public static String INSERTPRODUCTS = Utils.URLLIVE + "InsertUpdateArtisanWeaverUploadedProductDetailsMul";
	List<Bitmap> list = new ArrayList<Bitmap>();
	Spinner spinner;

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
btnupload1 = (Button) findViewById(R.id.btnupload1);
btnupload2 = (Button) findViewById(R.id.btnupload2);
btnupload3= (Button) findViewById(R.id.btnupload3);
btnupload4= (Button) findViewById(R.id.btnupload4);

		cd = new ConnectionDetector(AdminDashboardNew.this);
// The logout button and the spinner are hidden as soon as the layout is bound, so neither is shown
// on this screen at start.
btnlog.setVisibility(View.INVISIBLE);
		spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setVisibility(View.GONE);
		// Each of the four upload buttons opens its own chooser dialog, which ties the button to
		// one slot's request codes.
		btnupload1.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {
		showDialogattach1();
	}
		});


btnupload2.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {
		showDialogattach2();
	}
		});

		btnupload3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialogattach3();
			}
		});

		btnupload4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialogattach4();
			}
		});

		btnsub.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {
		// The trimmed text is stored before validation, so even a rejected submit updates strdesc.
		strdesc = edtdesc.getText().toString().trim();
		// Checks run in a fixed order: required images and description first, then connectivity,
		// and only then is a new InsertData started. Each press that passes both checks starts
		// another upload task.
		if (validation()) {
	if (cd.isConnectingToInternet()) {
			new InsertData().execute();
	}else{
		Toast.makeText(AdminDashboardNew.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
	}}else{
		Toast.makeText(AdminDashboardNew.this, msg, Toast.LENGTH_SHORT).show();
	}
	}
		});


		arrw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btnlog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation first. "No" just closes the dialog, while "Yes" clears the
				// saved login keys and leaves the screen.
				new AlertDialog.Builder(AdminDashboardNew.this).setTitle("Logout?")
						.setMessage("Are you sure you want to logout?")
						.setNegativeButton(android.R.string.no, null)
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								// Both preference keys are overwritten with empty strings rather
								// than removed, so later reads with a default of "" see the same
								// value either way.
								Utils.savePreferences(AdminDashboardNew.this,LoginDesignerProduct.DPID, "");
								Utils.savePreferences(AdminDashboardNew.this,LoginDesignerProduct.DPLOGIN, "");
								onBackPressed();
							}
						}).create().show();

			}
		});
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Gallery result for slot 1. It needs RESULT_OK, a non-null intent and a non-null Uri, so
		// a cancelled pick leaves the slot's previous image and fields unchanged.
		if (requestCode == PICK_IMAGE_REQUEST1 && resultCode == RESULT_OK && data!=null && data.getData()!=null) {
            
	final	Uri uri = data.getData();
	Utils.write("uri===" + uri);
	// The file built from the Uri path, and its length, only feed the log line below.
	File file = new File(uri.getPath());
	String size = String.valueOf(file.length());
	Utils.write("size==" + size);
            try {
                // Loads the picked image through the content resolver and re-encodes it as PNG. An
                // IOException here skips every later step, leaving the slot's earlier values in
                // place.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                ByteArrayOutputStream baos=new ByteArrayOutputStream();  
                bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        	    byteArray1 = baos.toByteArray();
                int bytearray = byteArray1.length;
                Utils.write("bytearray==" +bytearray);
                String scheme = uri.getScheme();
                System.out.println("Scheme type" + scheme);

                // The Base64 text of the PNG is what gets uploaded; the preview shows the decoded
                // bitmap.
                IMAGE = Base64.encode(byteArray1);
				Utils.write("byteArray==" + IMAGE);
                imgphoto.setImageBitmap(bitmap);

				// The file name comes from writing the bitmap into the media store and then
				// reading back that entry's file path. If any step throws, the catch below leaves
				// ximg at its previous value.
				if (getImageUri(AdminDashboardNew.this, bitmap) != null) {
					try {

						String path = getRealPathFromURI(getImageUri(AdminDashboardNew.this, bitmap));
						Utils.write("file==" + path);
						// Keeps only the text after the last slash; for example
						// "/storage/Pictures/123.jpg" becomes "123.jpg".
						ximg = path.substring(path.lastIndexOf("/") + 1, path.length());
						Utils.write("=====x=" + ximg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


                Log.e("the output is==", "" + bytearray);
      
            } catch (IOException e) {
                e.printStackTrace();
            }
			
        }

		// Same steps as slot 1, filling imgphoto1, byteArray2, IMAGE1 and ximg1.
		if (requestCode == PICK_IMAGE_REQUEST2 && resultCode == RESULT_OK && data!=null && data.getData()!=null) {
            
	final	Uri uri = data.getData();
	Utils.write("uri===" + uri);
	File file = new File(uri.getPath());
	String size = String.valueOf(file.length());
	Utils.write("size==" + size);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                ByteArrayOutputStream baos=new ByteArrayOutputStream();  
                bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        	    byteArray2 = baos.toByteArray();
                int bytearray = byteArray2.length;
                Utils.write("bytearray==" +bytearray);
                String scheme = uri.getScheme();
                System.out.println("Scheme type" + scheme);
                IMAGE1 = Base64.encode(byteArray2);
				Utils.write("byteArray==" + IMAGE1);
                imgphoto1.setImageBitmap(bitmap);


				if (getImageUri(AdminDashboardNew.this, bitmap) != null) {
					try {

						String path = getRealPathFromURI(getImageUri(AdminDashboardNew.this, bitmap));
						Utils.write("file==" + path);
						ximg1 = path.substring(path.lastIndexOf("/") + 1, path.length());
						Utils.write("=====x=" + ximg1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

                Log.e("the output is==", "" + bytearray);
      
            } catch (IOException e) {
                e.printStackTrace();
            }
			
        }

		// Same steps as slot 1, filling imgphoto2, byteArray3, IMAGE2 and ximg2.
		if (requestCode == PICK_IMAGE_REQUEST3 && resultCode == RESULT_OK && data!=null && data.getData()!=null) {
            
	final	Uri uri = data.getData();
	Utils.write("uri===" + uri);
	File file = new File(uri.getPath());
	String size = String.valueOf(file.length());
	Utils.write("size==" + size);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                ByteArrayOutputStream baos=new ByteArrayOutputStream();  
                bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        	    byteArray3 = baos.toByteArray();
                int bytearray = byteArray3.length;
                Utils.write("bytearray==" +bytearray);
                String scheme = uri.getScheme();
                System.out.println("Scheme type" + scheme);
                IMAGE2 = Base64.encode(byteArray3);
				Utils.write("byteArray==" + IMAGE2);
                imgphoto2.setImageBitmap(bitmap);

				if (getImageUri(AdminDashboardNew.this, bitmap) != null) {
					try {

						String path = getRealPathFromURI(getImageUri(AdminDashboardNew.this, bitmap));
						Utils.write("file==" + path);
						ximg2 = path.substring(path.lastIndexOf("/") + 1, path.length());
						Utils.write("=====x=" + ximg2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

                Log.e("the output is==", "" + bytearray);
      
            } catch (IOException e) {
                e.printStackTrace();
            }
			
        }

		// Same steps as slot 1, filling imgphoto3, byteArray4, IMAGE3 and ximg3.
		if (requestCode == PICK_IMAGE_REQUEST4 && resultCode == RESULT_OK && data!=null && data.getData()!=null) {
            
	final	Uri uri = data.getData();
	Utils.write("uri===" + uri);
	File file = new File(uri.getPath());
	String size = String.valueOf(file.length());
	Utils.write("size==" + size);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                ByteArrayOutputStream baos=new ByteArrayOutputStream();  
                bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        	    byteArray4 = baos.toByteArray();
                int bytearray = byteArray4.length;
                Utils.write("bytearray==" +bytearray);
                String scheme = uri.getScheme();
                System.out.println("Scheme type" + scheme);
                IMAGE3 = Base64.encode(byteArray4);
				Utils.write("byteArray==" + IMAGE3);
                imgphoto3.setImageBitmap(bitmap);


				if (getImageUri(AdminDashboardNew.this, bitmap) != null) {
					try {

						String path = getRealPathFromURI(getImageUri(AdminDashboardNew.this, bitmap));
						Utils.write("file==" + path);
						ximg3 = path.substring(path.lastIndexOf("/") + 1, path.length());
						Utils.write("=====x=" + ximg3);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


                Log.e("the output is==", "" + bytearray);
      
            } catch (IOException e) {
                e.printStackTrace();
            }
			
        }
		

		// Camera result for slot 1. With no output Uri in the capture intent, the camera app
		// returns a small bitmap under the "data" extra, and that bitmap is previewed and
		// PNG-encoded.
		if (requestCode == REQUEST_IMAGE_CAPTURE1 && resultCode == RESULT_OK) {
			
			final Bitmap thumbnail;
			Bundle bundle = data.getExtras();
					thumbnail = (Bitmap) bundle.get("data");
					imgphoto.setImageBitmap(thumbnail);
					final ByteArrayOutputStream baos = new ByteArrayOutputStream();
					thumbnail.compress(Bitmap.CompressFormat.PNG, 100, baos);
								// fit the longer side into maxSize, keeping the aspect ratio
								final int maxSize = 960;
								int outWidth;
								int outHeight;
								// Worked example: a 160×120 image takes the first branch, giving
								// outWidth 960 and outHeight 120*960/160 = 720. A square image
								// falls to the else branch and gives 960×960. Integer division
								// truncates any fraction.
								int inWidth = thumbnail.getWidth();
								int inHeight = thumbnail.getHeight();
								if(inWidth > inHeight){
									outWidth = maxSize;
									outHeight = (inHeight * maxSize) / inWidth; 
								} else {
									outHeight = maxSize;
									outWidth = (inWidth * maxSize) / inHeight; 
								}
								
								Bitmap.createScaledBitmap(thumbnail, outWidth, outHeight, false);
								// The bytes in baos become the slot's upload data and its Base64
								// text.
								byteArray1 = baos.toByteArray();
    							Utils.write("bytearray==" +byteArray1.length);
                				IMAGE = Base64.encode(byteArray1);
                				Utils.write("byteArray==" +IMAGE);
				                // Camera shots are not copied to the media store, so this slot
				                // gets a fixed file name instead of a real path segment.
				                ximg = "abc.png";
				                
				}
		
		// Slot 2 camera result, following the same steps as slot 1 with its own fixed name.
		if (requestCode == REQUEST_IMAGE_CAPTURE2 && resultCode == RESULT_OK) {
			
			final Bitmap thumbnail1;
			Bundle bundle1 = data.getExtras();
					thumbnail1 = (Bitmap) bundle1.get("data");
					imgphoto1.setImageBitmap(thumbnail1);
					final ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
					thumbnail1.compress(Bitmap.CompressFormat.PNG, 100, baos1);
								final int maxSize1 = 960;
								int outWidth1;
								int outHeight1;
								int inWidth1 = thumbnail1.getWidth();
								int inHeight1 = thumbnail1.getHeight();
								if(inWidth1 > inHeight1){
									outWidth1 = maxSize1;
									outHeight1 = (inHeight1 * maxSize1) / inWidth1; 
								} else {
									outHeight1 = maxSize1;
									outWidth1 = (inWidth1 * maxSize1) / inHeight1; 
								}
								
								Bitmap.createScaledBitmap(thumbnail1, outWidth1, outHeight1, false);
								byteArray2 = baos1.toByteArray();
    							Utils.write("bytearray==" +byteArray2.length);
                				IMAGE1 = Base64.encode(byteArray2);
                				Utils.write("byteArray==" +IMAGE1);
				                ximg1 = "bcd.png";
				}
		
		// Slot 3 camera result, following the same steps as slot 1 with its own fixed name.
		if (requestCode == REQUEST_IMAGE_CAPTURE3 && resultCode == RESULT_OK) {
			
			final Bitmap thumbnail2;
			Bundle bundle2 = data.getExtras();
					thumbnail2 = (Bitmap) bundle2.get("data");
					imgphoto2.setImageBitmap(thumbnail2);
					final ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
					thumbnail2.compress(Bitmap.CompressFormat.PNG, 100, baos2);
								final int maxSize2 = 960;
								int outWidth2;
								int outHeight2;
								int inWidth2 = thumbnail2.getWidth();
								int inHeight2 = thumbnail2.getHeight();
								if(inWidth2 > inHeight2){
									outWidth2 = maxSize2;
									outHeight2 = (inHeight2 * maxSize2) / inWidth2; 
								} else {
									outHeight2 = maxSize2;
									outWidth2 = (inWidth2 * maxSize2) / inHeight2; 
								}
								
								Bitmap.createScaledBitmap(thumbnail2, outWidth2, outHeight2, false);
								byteArray3 = baos2.toByteArray();
    							Utils.write("bytearray==" +byteArray3.length);
                				IMAGE2 = Base64.encode(byteArray3);
                				Utils.write("byteArray==" +IMAGE2);
				                ximg2 = "cde.png";
				}
		
		// Slot 4 camera result. It encodes the returned thumbnail straight to PNG and Base64
		// without the size calculation the other camera branches make.
		if (requestCode == REQUEST_IMAGE_CAPTURE4 && resultCode == RESULT_OK) {
			
			final Bitmap thumbnail3;
			Bundle bundle3 = data.getExtras();
					thumbnail3 = (Bitmap) bundle3.get("data");
					imgphoto3.setImageBitmap(thumbnail3);
					final ByteArrayOutputStream baos3 = new ByteArrayOutputStream();
					thumbnail3.compress(Bitmap.CompressFormat.PNG, 100, baos3);
								byteArray4 = baos3.toByteArray();
    							Utils.write("bytearray==" +byteArray4.length);
                				IMAGE3 = Base64.encode(byteArray4);
                				Utils.write("byteArray==" +IMAGE3);
				                ximg3 = "def.png";
				}

		}

	/**
	 * Writes the bitmap into the device media store under the title "Title" and returns the Uri
	 * string that insertImage reports, parsed. Any exception during compress, insert or parse
	 * makes it return null. The callers check for null before asking for a path.
	 */
	public Uri getImageUri(Context c , Bitmap inImage) {
		
		try {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(c.getContentResolver(), inImage, "Title", null);
		Utils.write("path===" + path);
		return Uri.parse(path);
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	
	/**
	 * Queries the content resolver for the Uri and reads the media DATA column of the first row,
	 * which holds the stored file's path. The cursor is closed in finally even when a read throws.
	 * The exception then reaches the callers' catch blocks.
	 */
	public String getRealPathFromURI(Uri uri) {
			Cursor cursor = getContentResolver().query(uri, null, null, null, null); 
			try {
				cursor.moveToFirst(); 
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA); 
				return cursor.getString(idx);
			} finally {
				cursor.close();
			}
	}

	

	
	
	/**
	 * Returns false at the first missing item, leaving its message in msg: image 1, then image 2,
	 * then a non-blank description. Slots 3 and 4 are optional.
	 */
	private boolean validation() {
		if (IMAGE.equalsIgnoreCase("")) {
			msg = "Please Select Image 1";
			return false;
		}else if (IMAGE1.equalsIgnoreCase("")) {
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
	 * Runs the upload. The progress dialog is shown on the UI thread before the request, the POST
	 * runs in the background, and the reply is parsed back on the UI thread.
	 */
	public class InsertData extends AsyncTask<String, Void, String> {

		ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog cannot be cancelled by the user, so it stays up until onPostExecute
			// dismisses it.
			pdialog = new ProgressDialog(AdminDashboardNew.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Builds ten form fields: the user id, four file names, four Base64 images and the
			// description. Empty slots are sent as empty strings.
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The user id comes from saved preferences and defaults to an empty string when
			// nothing was saved.
			nameValuePairs.add(new BasicNameValuePair("UserId", Utils.getSavedPreferences(AdminDashboardNew.this,LoginDesignerProduct.DPID,"")));
			nameValuePairs.add(new BasicNameValuePair("uploadedImage_FileName", ximg));
			nameValuePairs.add(new BasicNameValuePair("uploadedImage_FileName2", ximg1));
			nameValuePairs.add(new BasicNameValuePair("uploadedImage_FileName3", ximg2));
			nameValuePairs.add(new BasicNameValuePair("uploadedImage_FileName4", ximg3));
			nameValuePairs.add(new BasicNameValuePair("uploadedImageBase64", IMAGE));
			nameValuePairs.add(new BasicNameValuePair("uploadedImageBase642", IMAGE1));
			nameValuePairs.add(new BasicNameValuePair("uploadedImageBase643", IMAGE2));
			nameValuePairs.add(new BasicNameValuePair("uploadedImageBase644", IMAGE3));
			nameValuePairs.add(new BasicNameValuePair("imageDescription", strdesc));
			
			System.out.println("url===" + INSERTPRODUCTS);
			// The response body string returned here is handed straight to onPostExecute as
			// result.
			return SimpleHTTPConnection.sendByPOST(AdminDashboardNew.this, INSERTPRODUCTS, nameValuePairs);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.show();
				Utils.write("result+Call11neew===" + result);
			try {
				// The response must be JSON with both "Msg" and "Flag". If either is missing or
				// the body does not parse, a toast says the upload failed; the progress dialog is
				// still dismissed below.
				JSONObject jobj = new JSONObject(result);
				String msg = jobj.getString("Msg");
				String flag = jobj.getString("Flag");
				Utils.write("Msg===" + msg);
				// Msg is passed to showDialog whether Flag is "1" or not, so the OK button leads
				// to DesignAndProductInner in both cases.
				if (flag.equalsIgnoreCase("1")) {
					showDialog(msg);
				} else {
					showDialog(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(AdminDashboardNew.this, "Uploading failed", Toast.LENGTH_SHORT).show();
			}
			// Runs after both the success path and the JSONException path.
			pdialog.dismiss();
		}

	}

	
	/**
	 * Shows a borderless dialog with a transparent background that holds the server message. It is
	 * not dismissed by touches outside it, so OK is the way to leave it.
	 */
	public void showDialog(String msg) {

		final Dialog dialog = new Dialog(AdminDashboardNew.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_submit);
		Button btnok = (Button) dialog.findViewById(R.id.btnok);
		TextView titleone = (TextView) dialog.findViewById(R.id.titleone);
		TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
		titleone.setText(msg);
		btnok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Dismisses the dialog first, then starts DesignAndProductInner with the clear-top
				// and clear-task flags.
				Intent i = new Intent(AdminDashboardNew.this, DesignAndProductInner.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});
		dialog.show();
	}
	

	/**
	 * Same chooser as showDialogattach1, except its camera choice starts through getParent() with
	 * REQUEST_IMAGE_CAPTURE and the allow-multiple extra. Its gallery choice returns through
	 * PICK_IMAGE_REQUEST1 and so fills slot 1.
	 */
	public void showDialogattach() {
		final Dialog dialog = new Dialog(AdminDashboardNew.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_attach);
		TextView txtimg = (TextView) dialog.findViewById(R.id.txtimg);
		TextView txtpdf = (TextView) dialog.findViewById(R.id.txtpdf);
		TextView tat = (TextView) dialog.findViewById(R.id.txtat);
		tat.setText("Select From");
		txtimg.setText("CAMERA");
		txtpdf.setText("GALLERY");
		txtimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				takePictureIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
					getParent().startActivityForResult(takePictureIntent,REQUEST_IMAGE_CAPTURE);
			}});
		
		txtpdf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST1);
			}});
		
		dialog.show();
	}
	
	/**
	 * Chooser for slot 1. CAMERA requests REQUEST_IMAGE_CAPTURE1 and GALLERY requests
	 * PICK_IMAGE_REQUEST1, and both results land in the slot 1 branches of onActivityResult.
	 */
	public void showDialogattach1() {
		final Dialog dialog = new Dialog(AdminDashboardNew.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_attach);
		TextView txtimg = (TextView) dialog.findViewById(R.id.txtimg);
		TextView txtpdf = (TextView) dialog.findViewById(R.id.txtpdf);
		TextView tat = (TextView) dialog.findViewById(R.id.txtat);
		tat.setText("Select From");
		txtimg.setText("CAMERA");
		txtpdf.setText("GALLERY");
		txtimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// No output Uri is attached, which is why the result arrives as a thumbnail bitmap
				// in the "data" extra.
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
					startActivityForResult(takePictureIntent,REQUEST_IMAGE_CAPTURE1);
			}});
		
		txtpdf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST1);
			}});
		
		dialog.show();
	}
	
	/**
	 * Chooser for slot 2, using REQUEST_IMAGE_CAPTURE2 and PICK_IMAGE_REQUEST2.
	 */
	public void showDialogattach2() {
		final Dialog dialog = new Dialog(AdminDashboardNew.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_attach);
		TextView txtimg = (TextView) dialog.findViewById(R.id.txtimg);
		TextView txtpdf = (TextView) dialog.findViewById(R.id.txtpdf);
		TextView tat = (TextView) dialog.findViewById(R.id.txtat);
		tat.setText("Select From");
		txtimg.setText("CAMERA");
		txtpdf.setText("GALLERY");
		txtimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
					startActivityForResult(takePictureIntent,REQUEST_IMAGE_CAPTURE2);
			}});
		
		txtpdf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST2);
			}});
		
		dialog.show();
	}
	
	/**
	 * Chooser for slot 3, using REQUEST_IMAGE_CAPTURE3 and PICK_IMAGE_REQUEST3.
	 */
	public void showDialogattach3() {
		final Dialog dialog = new Dialog(AdminDashboardNew.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_attach);
		TextView txtimg = (TextView) dialog.findViewById(R.id.txtimg);
		TextView txtpdf = (TextView) dialog.findViewById(R.id.txtpdf);
		TextView tat = (TextView) dialog.findViewById(R.id.txtat);
		tat.setText("Select From");
		txtimg.setText("CAMERA");
		txtpdf.setText("GALLERY");
		txtimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
					startActivityForResult(takePictureIntent,REQUEST_IMAGE_CAPTURE3);
			}});
		
		txtpdf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST3);
			}});
		
		dialog.show();
	}
	
	/**
	 * Chooser for slot 4, using REQUEST_IMAGE_CAPTURE4 and PICK_IMAGE_REQUEST4.
	 */
	public void showDialogattach4() {
		final Dialog dialog = new Dialog(AdminDashboardNew.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_attach);
		TextView txtimg = (TextView) dialog.findViewById(R.id.txtimg);
		TextView txtpdf = (TextView) dialog.findViewById(R.id.txtpdf);
		TextView tat = (TextView) dialog.findViewById(R.id.txtat);
		tat.setText("Select From");
		txtimg.setText("CAMERA");
		txtpdf.setText("GALLERY");
		txtimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
					startActivityForResult(takePictureIntent,REQUEST_IMAGE_CAPTURE4);
			}});
		
		txtpdf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST4);
			}});
		
		dialog.show();
	}
	

}
