/*
 * Lets a user attach up to four product photos from the camera or gallery, add a description, post
 * them to the server and show the reply. Each upload button opens a chooser dialog that starts a
 * camera or gallery activity with a request code for its slot. onActivityResult matches that code,
 * encodes the picture as PNG and then Base64, previews it, and stores the encoded text and a file
 * name in that slot's fields. On submit, validation requires slots one and two plus a description,
 * and InsertData then sends all four slots as a form POST off the UI thread, with empty strings
 * for unfilled slots. The reply's Msg appears in a dialog whose OK opens Upload_Video_Image.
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

public class AdminDashboard  extends Activity {
	ImageView arrw;
	Button btnupload,btnupload1,btnupload2,btnupload3,btnupload4;
	Button btnsub,btnlog,btnfeed;
	ConnectionDetector cd;
	/**
	 * Endpoint for the multi-image product POST, formed by appending the method name to
	 * Utils.URLLIVE.
	 */
	public static String INSERTPRODUCTS = Utils.URLLIVE
			+ "InsertUpdateArtisanWeaverUploadedProductDetailsMul";
	/**
	 * Request code used only by the camera choice in showDialogattach.
	 */
	static final int REQUEST_IMAGE_CAPTURE = 5555;
	Bitmap bitmap,bitmap1,bitmap2,bitmap3;
	ImageView imgphoto,imgphoto1,imgphoto2,imgphoto3;
	/**
	 * Gallery request codes, one per slot: 100 fills IMAGE, ximg and imgphoto; 200 fills IMAGE1,
	 * ximg1 and imgphoto1; 300 fills IMAGE2; 400 fills IMAGE3.
	 */
	private int PICK_IMAGE_REQUEST1 = 100,PICK_IMAGE_REQUEST2 = 200,PICK_IMAGE_REQUEST3 = 300,PICK_IMAGE_REQUEST4 = 400;
	/**
	 * Base64 PNG text for slots one to four. An empty string means the slot has no picture, and
	 * validation checks this for slots one and two.
	 */
	public String IMAGE = "";
	public String IMAGE1 = "";
	public String IMAGE2 = "";
	public String IMAGE3 = "";
	/**
	 * Camera request codes per slot, distinct from the gallery codes so onActivityResult can tell
	 * both source and slot apart. For example, 10 and 100 both feed slot one.
	 */
	static final int REQUEST_IMAGE_CAPTURE1 = 10;
	static final int REQUEST_IMAGE_CAPTURE2 = 20;
	static final int REQUEST_IMAGE_CAPTURE3 = 30;
	static final int REQUEST_IMAGE_CAPTURE4 = 40;
	/**
	 * Raw PNG bytes of each slot's latest picture. Because they are static, every instance of this
	 * activity shares them and they outlive it.
	 */
	public static byte[] byteArray1 = new byte[0];

	public static byte[] byteArray2 = new byte[0];
	public static byte[] byteArray3 = new byte[0];
	public static byte[] byteArray4 = new byte[0];
	EditText edtdesc;
	Spinner spinner;
	/**
	 * File names sent with each slot: the media store file name for gallery picks, or a fixed name
	 * for camera shots.
	 */
	String ximg="";
	String ximg1="";
	String ximg2="";
	String ximg3="";
	String descimg="";
	String strdesc;
	/**
	 * Message that validation sets for the first check that fails; the submit handler shows it as
	 * a toast.
	 */
	String msg="";
	List<Bitmap> list = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_awd_dashboard);
		btnsub = (Button)findViewById(R.id.btnsub);
		btnlog = (Button)findViewById(R.id.btnlog);
		arrw = (ImageView)findViewById(R.id.arrw);
		imgphoto = (ImageView)findViewById(R.id.imgphoto);
		imgphoto1 = (ImageView)findViewById(R.id.imgphoto1);
		imgphoto2 = (ImageView)findViewById(R.id.imgphoto2);
		imgphoto3 = (ImageView)findViewById(R.id.imgphoto3);
		edtdesc= (EditText)findViewById(R.id.edtdesc);
		btnupload1 = (Button)findViewById(R.id.btnupload1);
		btnupload2 = (Button)findViewById(R.id.btnupload2);
		btnupload3 = (Button)findViewById(R.id.btnupload3);
		btnupload4 = (Button)findViewById(R.id.btnupload4);
		cd = new ConnectionDetector(AdminDashboard.this);
		// The logout button and the spinner are hidden on this screen.
		btnlog.setVisibility(View.INVISIBLE);
		spinner = (Spinner)findViewById(R.id.spinner);
		spinner.setVisibility(View.GONE);
		// Each upload button opens the camera/gallery chooser for its own slot, numbered one to
		// four.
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
				// The description is read before validation, and InsertData sends this trimmed
				// copy; validation rereads the field itself.
				strdesc = edtdesc.getText().toString().trim();
				if (validation()) {
					// Network state is checked only after the input passes, so an invalid form
					// shows its validation message even when offline.
					if (cd.isConnectingToInternet()) {
						new InsertData().execute();
					} else {
						Toast.makeText(AdminDashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(AdminDashboard.this, msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
		arrw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnlog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming logout sets the two preference keys defined on AwdDashboard to empty
				// strings and then leaves this screen.
				new AlertDialog.Builder(AdminDashboard.this).setTitle("Logout?")
						.setMessage("Are you sure you want to logout?").setNegativeButton(android.R.string.no, null)
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Utils.savePreferences(AdminDashboard.this, AwdDashboard.AWDID, "");
								Utils.savePreferences(AdminDashboard.this, AwdDashboard.AWDLLOGIN, "");
								onBackPressed();
							}
						}).create().show();
			}
		});
	}
	/**
	 * Runs the upload in three steps: a non-cancelable progress dialog in onPreExecute, the POST
	 * in doInBackground, and parsing plus the result dialog in onPostExecute on the UI thread. The
	 * execute arguments are not read.
	 */
	public class InsertData extends AsyncTask<String, Void, String> {
		ProgressDialog pdialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(AdminDashboard.this);
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// The user id is the saved AdminLogin.ADMINID preference, or an empty string if none
			// is stored.
			pairs.add(new BasicNameValuePair("UserId", Utils.getSavedPreferences(AdminDashboard.this, AdminLogin.ADMINID, "")));
			// Fields follow the slots: names first, then Base64 bodies. Slot one pairs
			// uploadedImage_FileName with uploadedImageBase64, and slot four pairs the keys ending
			// in 4.
			pairs.add(new BasicNameValuePair("uploadedImage_FileName", ximg));
			pairs.add(new BasicNameValuePair("uploadedImage_FileName2", ximg1));
			pairs.add(new BasicNameValuePair("uploadedImage_FileName3", ximg2));
			pairs.add(new BasicNameValuePair("uploadedImage_FileName4", ximg3));
			pairs.add(new BasicNameValuePair("uploadedImageBase64", IMAGE));
			pairs.add(new BasicNameValuePair("uploadedImageBase642", IMAGE1));
			pairs.add(new BasicNameValuePair("uploadedImageBase643", IMAGE2));
			pairs.add(new BasicNameValuePair("uploadedImageBase644", IMAGE3));
			pairs.add(new BasicNameValuePair("imageDescription", strdesc));
			System.out.println("url===" + INSERTPRODUCTS);

			// Blocking call made on the background thread; its return string goes to onPostExecute
			// unchanged.
			String res = SimpleHTTPConnection.sendByPOST(AdminDashboard.this,
					INSERTPRODUCTS, pairs);
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdialog.show();
			Utils.write("result+Call11neew===" + result);
			try {
				// The reply must be JSON containing "Msg" and "Flag". If parsing fails, a toast
				// says the upload failed, and the progress dialog below is still dismissed.
				JSONObject jobj = new JSONObject(result);
				String msg = jobj.getString("Msg");
				String flg = jobj.getString("Flag");
				Utils.write("Msg===" + msg);
				// Both Flag values show the server's Msg the same way, so success and failure
				// differ only in the text.
				if (flg.equalsIgnoreCase("1")) {
					showDialog(msg);
				} else {
					showDialog(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(AdminDashboard.this, "Uploading failed", Toast.LENGTH_SHORT).show();
			}
			pdialog.dismiss();
		}
	}
	/**
	 * Each branch below handles one request code, and the branches differ mainly in which slot's
	 * fields they write. Every branch requires RESULT_OK, so a cancelled or failed activity leaves
	 * the slot's previous values in place.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery slot one. The branch also requires a returned URI, so a chooser that returns no
		// data changes nothing.
		if (requestCode == PICK_IMAGE_REQUEST1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			Utils.write("uri===" + uri);
			// The size logged here comes from a File built from the URI path. For a content URI
			// this need not be a real file, and File.length returns 0 when none exists.
			Utils.write("size==" + new File(uri.getPath()).length());
			try {
				// The decoded bitmap is re-encoded as lossless PNG whatever the source format was.
				// The quality argument of 100 is ignored for PNG.
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byteArray1 = stream.toByteArray();
				int bytearray = byteArray1.length;
				Utils.write("bytearray==" + bytearray);
				String scheme = uri.getScheme();
				System.out.println("Scheme type" + scheme);
				// This Base64 text is what goes to the server; the preview below shows the same
				// decoded bitmap.
				IMAGE = Base64.encode(byteArray1);
				Utils.write("byteArray==" + IMAGE);
				imgphoto.setImageBitmap(bitmap);
				// getImageUri writes the bitmap into the media store and returns its URI, or null
				// on any failure. It runs in this check and again on the next line, each call
				// inserting its own entry, and the path of the second entry supplies the name.
				if(getImageUri(this,bitmap)!=null){
					try {
						Uri selectedImageUri = getImageUri(this,bitmap);
						String file=getRealPathFromURI(selectedImageUri);
						Utils.write("file=="+file);
						// Keeps only the part after the last slash, so a path a/b/c.jpg gives
						// c.jpg. Any exception in this lookup is caught, and ximg then keeps its
						// previous value.
						ximg = file.substring(file.lastIndexOf("/")+1,file.length());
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
		// Gallery slot two follows the same steps, writing byteArray2, IMAGE1, imgphoto1 and
		// ximg1.
		if (requestCode == PICK_IMAGE_REQUEST2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			Utils.write("uri===" + uri);
			Utils.write("size==" + new File(uri.getPath()).length());
			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byteArray2 = stream.toByteArray();
				int bytearray = byteArray2.length;
				Utils.write("bytearray==" + bytearray);
				String scheme = uri.getScheme();
				System.out.println("Scheme type" + scheme);
				IMAGE1 = Base64.encode(byteArray2);
				Utils.write("byteArray==" + IMAGE1);
				imgphoto1.setImageBitmap(bitmap);
				if(getImageUri(this,bitmap)!=null){
					try {
						Uri selectedImageUri = getImageUri(this,bitmap);
						String file=getRealPathFromURI(selectedImageUri);
						Utils.write("file=="+file);
						ximg1 = file.substring(file.lastIndexOf("/")+1,file.length());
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
		// Gallery slot three writes byteArray3, IMAGE2, imgphoto2 and ximg2.
		if (requestCode == PICK_IMAGE_REQUEST3 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			Utils.write("uri===" + uri);
			Utils.write("size==" + new File(uri.getPath()).length());
			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byteArray3 = stream.toByteArray();
				int bytearray = byteArray3.length;
				Utils.write("bytearray==" + bytearray);
				String scheme = uri.getScheme();
				System.out.println("Scheme type" + scheme);
				IMAGE2 = Base64.encode(byteArray3);
				Utils.write("byteArray==" + IMAGE2);
				imgphoto2.setImageBitmap(bitmap);
				if(getImageUri(this,bitmap)!=null){
					try{
						Uri selectedImageUri = getImageUri(this,bitmap);
						String file=getRealPathFromURI(selectedImageUri);
						Utils.write("file=="+file);
						ximg2 = file.substring(file.lastIndexOf("/")+1,file.length());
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
		// Gallery slot four writes byteArray4, IMAGE3, imgphoto3 and ximg3.
		if (requestCode == PICK_IMAGE_REQUEST4 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			Utils.write("uri===" + uri);
			Utils.write("size==" + new File(uri.getPath()).length());
			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byteArray4 = stream.toByteArray();
				int bytearray = byteArray4.length;
				Utils.write("bytearray==" + bytearray);
				String scheme = uri.getScheme();
				System.out.println("Scheme type" + scheme);
				IMAGE3 = Base64.encode(byteArray4);
				Utils.write("byteArray==" + IMAGE3);
				imgphoto3.setImageBitmap(bitmap);
				if(getImageUri(this,bitmap)!=null){

					try {
						Uri selectedImageUri = getImageUri(this,bitmap);
						String file=getRealPathFromURI(selectedImageUri);
						Utils.write("file=="+file);
						ximg3 = file.substring(file.lastIndexOf("/")+1,file.length());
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


		// Camera slot one. No output location is set, so the camera returns a small bitmap under
		// the extra "data", and that bitmap is previewed and encoded.
		if (requestCode == REQUEST_IMAGE_CAPTURE1 && resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			Bitmap bitmap =(Bitmap) extras.get("data");
			imgphoto.setImageBitmap(bitmap);
			// Fits the longer side to 960 and scales the shorter side in proportion using integer
			// division. A 1200 by 800 image gives nw 960 and nh 640; a 600 by 900 image gives nw
			// 640 and nh 960. A square image takes the else branch.
			int maxPixel =960;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The PNG bytes that get uploaded are written here from the bitmap the camera
			// returned.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			int nh;
			int nw;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (width > height) {
				nh = height * maxPixel / width;
				nw = maxPixel;
			}
			else {
				nh=maxPixel;
				nw = width * maxPixel / height;
			}
			Bitmap.createScaledBitmap(bitmap, nw, nh, false);
			byteArray1 = stream.toByteArray();
			Utils.write("bytearray==" + byteArray1.length);
			IMAGE =  Base64.encode(byteArray1);
			Utils.write("byteArray==" + IMAGE);
			// Camera pictures have no media store path, so each slot sends a fixed name: abc.png
			// here, and bcd.png, cde.png and def.png for slots two to four.
			ximg="abc.png";
		}
		// Camera slot two follows the same steps, writing imgphoto1, byteArray2, IMAGE1 and ximg1.
		if (requestCode == REQUEST_IMAGE_CAPTURE2 && resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			Bitmap bitmap =(Bitmap) extras.get("data");
			imgphoto1.setImageBitmap(bitmap);
			int maxPixel =960;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			int nh;
			int nw;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (width > height) {
				nh = height * maxPixel / width;
				nw = maxPixel;
			}
			else {
				nh=maxPixel;
				nw = width * maxPixel / height;
			}
			Bitmap.createScaledBitmap(bitmap, nw, nh, false);
			byteArray2 = stream.toByteArray();
			Utils.write("bytearray==" + byteArray2.length);
			IMAGE1 =  Base64.encode(byteArray2);
			Utils.write("byteArray==" + IMAGE1);
			ximg1="bcd.png";
		}
		// Camera slot three writes imgphoto2, byteArray3, IMAGE2 and ximg2.
		if (requestCode == REQUEST_IMAGE_CAPTURE3 && resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			Bitmap bitmap =(Bitmap) extras.get("data");
			imgphoto2.setImageBitmap(bitmap);
			int maxPixel =960;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			int nh;
			int nw;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (width > height) {
				nh = height * maxPixel / width;
				nw = maxPixel;
			}
			else {
				nh=maxPixel;
				nw = width * maxPixel / height;
			}
			Bitmap.createScaledBitmap(bitmap, nw, nh, false);
			byteArray3 = stream.toByteArray();
			Utils.write("bytearray==" + byteArray3.length);
			IMAGE2 =  Base64.encode(byteArray3);
			Utils.write("byteArray==" + IMAGE2);
			ximg2="cde.png";
		}
		// Camera slot four encodes the returned bitmap directly, with no size calculation, into
		// byteArray4, IMAGE3 and ximg3.
		if (requestCode == REQUEST_IMAGE_CAPTURE4 && resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			Bitmap bitmap =(Bitmap) extras.get("data");
			imgphoto3.setImageBitmap(bitmap);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byteArray4 = stream.toByteArray();
			Utils.write("bytearray==" + byteArray4.length);
			IMAGE3 =  Base64.encode(byteArray4);
			Utils.write("byteArray==" + IMAGE3);
			ximg3="def.png";
		}

	}
	/**
	 * Inserts the bitmap into the device media store with the title Title and parses the returned
	 * location string into a URI. Any exception is caught and yields null, and callers test for
	 * null before using the result.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
			String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
			Utils.write("path===" + path);
			return Uri.parse(path);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Finds the file path of a media store URI by reading the DATA column from the first row of
	 * the query result. The cursor is closed in finally even when reading fails; any failure
	 * passes to the caller, which catches it here.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
		try {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			return cursor.getString(idx);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Checks slot one, then slot two, then the trimmed description, stopping at the first missing
	 * item and setting msg to its prompt. Slots three and four are optional.
	 */
	private boolean validation() {
		if (IMAGE.equalsIgnoreCase("")) {
			msg="Please Select Image 1";
			return false;
		}
		else if(IMAGE1.equalsIgnoreCase("")){
			msg="Please Select Image 2";
			return false;
		}
		else if (TextUtils.isEmpty(edtdesc.getText().toString().trim())) {
			msg="Please Describe About the Product";
			return false;
		}
		return true;
	}
	/**
	 * Result dialog. It cannot be dismissed by touching outside it, and OK always opens
	 * Upload_Video_Image with CLEAR_TOP and CLEAR_TASK set.
	 */
	public void showDialog(String msg1) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_submit);
		Button btnok =(Button)dialog.findViewById(R.id.btnok);
		TextView titleone =(TextView)dialog.findViewById(R.id.titleone);
		TextView titleTv =(TextView)dialog.findViewById(R.id.titleTv);
		titleone.setText(msg1);
		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(AdminDashboard.this, Upload_Video_Image.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});
		dialog.show();
	}

	/**
	 * Chooser whose camera choice launches through the parent activity with request code 5555, and
	 * whose gallery choice uses slot one's gallery code.
	 */
	public void showDialogattach() {

		final Dialog dialog = new Dialog(AdminDashboard.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_attach);
		TextView txtimg = (TextView) dialog.findViewById(R.id.txtimg);
		TextView txtpdf = (TextView) dialog.findViewById(R.id.txtpdf);
		TextView txtat = (TextView) dialog.findViewById(R.id.txtat);
		txtat.setText("Select From");
		txtimg.setText("CAMERA");
		txtpdf.setText("GALLERY");
		txtimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
				getParent().startActivityForResult(intent,REQUEST_IMAGE_CAPTURE);
			}
		});

		txtpdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST1);
			}
		});
		dialog.show();
	}
	/**
	 * Shows the camera/gallery chooser for slot one. The layout's txtimg and txtpdf views are
	 * relabelled CAMERA and GALLERY, and each one dismisses the dialog before launching its
	 * activity.
	 */
	public void showDialogattach1() {

		final Dialog dialog = new Dialog(AdminDashboard.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_attach);
		TextView txtimg = (TextView) dialog.findViewById(R.id.txtimg);
		TextView txtpdf = (TextView) dialog.findViewById(R.id.txtpdf);
		TextView txtat = (TextView) dialog.findViewById(R.id.txtat);
		txtat.setText("Select From");
		txtimg.setText("CAMERA");
		txtpdf.setText("GALLERY");
		txtimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE1);
			}
		});

		// The gallery pick uses ACTION_GET_CONTENT for any image type, wrapped in a chooser titled
		// Select Picture.
		txtpdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST1);
			}
		});
		dialog.show();
	}
	/**
	 * Slot two chooser, launching with request codes 20 and 200.
	 */
	public void showDialogattach2() {

		final Dialog dialog = new Dialog(AdminDashboard.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_attach);
		TextView txtimg = (TextView) dialog.findViewById(R.id.txtimg);
		TextView txtpdf = (TextView) dialog.findViewById(R.id.txtpdf);
		TextView txtat = (TextView) dialog.findViewById(R.id.txtat);
		txtat.setText("Select From");
		txtimg.setText("CAMERA");
		txtpdf.setText("GALLERY");
		txtimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE2);
			}
		});

		txtpdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST2);
			}
		});
		dialog.show();
	}
	/**
	 * Slot three chooser, launching with request codes 30 and 300.
	 */
	public void showDialogattach3() {

		final Dialog dialog = new Dialog(AdminDashboard.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_attach);
		TextView txtimg = (TextView) dialog.findViewById(R.id.txtimg);
		TextView txtpdf = (TextView) dialog.findViewById(R.id.txtpdf);
		TextView txtat = (TextView) dialog.findViewById(R.id.txtat);
		txtat.setText("Select From");
		txtimg.setText("CAMERA");
		txtpdf.setText("GALLERY");
		txtimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE3);
			}
		});

		txtpdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST3);
			}
		});
		dialog.show();
	}
	/**
	 * Slot four chooser, launching with request codes 40 and 400.
	 */
	public void showDialogattach4() {

		final Dialog dialog = new Dialog(AdminDashboard.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_attach);
		TextView txtimg = (TextView) dialog.findViewById(R.id.txtimg);
		TextView txtpdf = (TextView) dialog.findViewById(R.id.txtpdf);
		TextView txtat = (TextView) dialog.findViewById(R.id.txtat);
		txtat.setText("Select From");
		txtimg.setText("CAMERA");
		txtpdf.setText("GALLERY");
		txtimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE4);
			}
		});

		txtpdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST4);
			}
		});
		dialog.show();
	}
}
