/*
 * Static helpers shared by the app's screens: string storage in one private SharedPreferences
 * file, console logging, image rotation, downscaling and re-saving, and hiding the soft keyboard.
 * resizeBitmap keeps state in the static fields imagePath and photoBitmap. An empty argument
 * reuses the previous path, and after a JPEG or PNG is re-saved, imagePath points to the new copy
 * for callers to read.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class Utils {
	static Bitmap photoBitmap;
	/**
	 * Last path given to resizeBitmap, replaced by the saved copy's path when a JPEG or PNG copy
	 * is written.
	 */
	public static String imagePath = "";
	public static String numone = "0";
	public static String imageup = "";
	public static String encodedbar = "encodedbar";

	/**
	 * Base addresses for the live and demo services, plus a full media upload address on the demo
	 * host.
	 */
	public static String URLLIVE="http://upload-host.example/service/API/UPID/";
	public static String MEDIA_UPLOAD_URL ="http://demo-host.example/upidservice/API/UPID/MediaUpload";
	public static String URLDEMO="http://demo-host.example/upidservice/API/UPID/";




	/**
	 * Every key from every screen shares this one file, so keys must be distinct across screens.
	 */
	private static final String PREF_KEY = "My_Pref";

	public static boolean savePreferences(Context c, String key, String value) {
		SharedPreferences.Editor e = initializeSharedPreferences(c).edit();
		e.putString(key, value);
		// commit writes synchronously and returns whether the value was persisted.
		return e.commit();
	}

	public static String getSavedPreferences(Context c, String key,
			String defaultValue) {

		// Returns defaultValue only when the key is absent; a stored empty string is returned as
		// is.
		return initializeSharedPreferences(c).getString(key, defaultValue);
	}

	private static SharedPreferences initializeSharedPreferences(Context c) {
		return c.getSharedPreferences(PREF_KEY, Activity.MODE_PRIVATE);
	}

	/**
	 * Removing the key makes later reads return the caller's default, whereas savePreferences with
	 * "" stores an empty value.
	 */
	public static boolean clearSavedPreferences(Context c, String key) {
		SharedPreferences.Editor e = initializeSharedPreferences(c).edit();
		e.remove(key);
		return e.commit();
	}

	public static void write(String s) {
		try {
			System.out.println(s);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Reads the EXIF orientation, finds the image size, decodes at a power-of-two sample size,
	 * rotates, and saves a full-quality copy to DCIM. Returns the rotated bitmap, or null on any
	 * exception, out-of-memory error or too-short path.
	 */
	public static Bitmap resizeBitmap(String ImagePath) {
		try {
			Matrix m = null;
			// An empty argument leaves imagePath as it was, so the previous image is processed
			// again.
			if (!TextUtils.isEmpty(ImagePath))
				imagePath = ImagePath;

			// Paths of five characters or fewer are skipped, and the method returns null.
			if (imagePath != null && imagePath.length() > 5) {
				Runtime r = Runtime.getRuntime();
				r.totalMemory();
				r.freeMemory();

				System.gc();
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				ExifInterface exif = new ExifInterface(imagePath);
				int orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

				m = new Matrix();
				// Only the 90, 180 and 270 degree tags add a rotation; every other orientation
				// leaves the matrix as the identity.
				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						m.postRotate(90);
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						m.postRotate(180);
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						m.postRotate(270);
						break;
					default:
						write("======ROTAtion");
				}
				if (imagePath != null) {
					o.inJustDecodeBounds = false;
					o.inSampleSize = 0;

					BitmapFactory.Options oo = new BitmapFactory.Options();
					oo.inJustDecodeBounds = true;

					FileInputStream in = new FileInputStream(new File(imagePath));
					// A bounds-only decode fills outWidth and outHeight without loading any
					// pixels.
					BitmapFactory.decodeStream(in, null, oo);
					in.close();

					final int REQUIRED_SIZE = 768;

					int width_tmp = oo.outWidth, height_tmp = oo.outHeight;

					// largest power-of-two sample size keeping both sides at least REQUIRED_SIZE
					int scale = 1;

					// The scale doubles while both halved sides stay at least 768. For a 4000x3000
					// image, scale 1 halves to 2000x1500, so scale becomes 2. Halving again gives
					// 750, which is below 768, so the decode uses scale 2, about 2000x1500. A
					// 1000x800 image stays at scale 1.
					while (true) {
						if (width_tmp / scale / 2 < REQUIRED_SIZE
								|| height_tmp / scale / 2 < REQUIRED_SIZE) {
							break;
						}
						scale *= 2;
					}

					BitmapFactory.Options o22 = new BitmapFactory.Options();
					o22.inSampleSize = scale;
					in = new FileInputStream(new File(imagePath));
					Bitmap bmpFact = BitmapFactory.decodeStream(in, null,
							o22);
					in.close();
					// Applying the matrix here performs the EXIF rotation, with filtering turned
					// on for smoother output.
					photoBitmap = Bitmap.createBitmap(bmpFact, 0, 0,
							bmpFact.getWidth(), bmpFact.getHeight(), m, true);
					int indexforext = imagePath.lastIndexOf("/");
					String selectedimagename = imagePath.substring(
							indexforext + 1, imagePath.length());
					// The extension is matched anywhere in the file name. Names matching neither
					// JPEG nor PNG get no copy, and imagePath keeps the original path.
					if (selectedimagename.contains(".jpg")
							|| selectedimagename.contains(".JPG")
							|| selectedimagename.contains(".JPEG")
							|| selectedimagename.contains(".jpeg")) {
						// mkdir creates only the DCIM directory itself, not any missing parents.
						File d = new File(Environment.getExternalStorageDirectory()
								+ "/DCIM/");
						d.mkdir();

						// The file name is "SavedPhoto" plus the current time in milliseconds, so
						// each call writes a new file instead of replacing one.
						File f = new File(d, "SavedPhoto"
								+ new Date().getTime() + ".jpg");
						FileOutputStream fos;
						try {
							fos = new FileOutputStream(f);
							// Quality 100 gives the least JPEG compression; the PNG branch below
							// is lossless regardless of this value.
							photoBitmap.compress(Bitmap.CompressFormat.JPEG,
									100, fos);
							fos.flush();
							fos.close();

							// imagePath is switched to the copy only after the stream is flushed
							// and closed without an IOException.
							imagePath = f.getAbsolutePath();
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else if (selectedimagename.contains(".png")
							|| selectedimagename.contains(".PNG")) {
						File d = new File(Environment.getExternalStorageDirectory()
								+ "/DCIM/");
						d.mkdir();

						File f = new File(d, "SavedPhoto"
								+ new Date().getTime() + ".png");
						FileOutputStream fos;
						try {
							fos = new FileOutputStream(f);
							photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,
									fos);
							fos.flush();
							fos.close();
							imagePath = f.getAbsolutePath();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Returns the rotated bitmap even when writing the copy failed; that failure
					// is only printed.
					return photoBitmap;
				} else if (photoBitmap != null) {

					photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0,
							photoBitmap.getWidth(), photoBitmap.getWidth(), m,
							true);
					int indexforext = imagePath.lastIndexOf("/");
					String selectedimagename = imagePath.substring(
							indexforext + 1, imagePath.length());
					if (selectedimagename.contains(".jpg")
							|| selectedimagename.contains(".JPG")
							|| selectedimagename.contains(".JPEG")
							|| selectedimagename.contains(".jpeg")) {
						File d = new File(Environment.getExternalStorageDirectory()
								+ "/DCIM/");
						d.mkdir();

						File f = new File(d, "SavedPhoto"
								+ new Date().getTime() + ".jpg");
						FileOutputStream fos;
						try {
							fos = new FileOutputStream(f);

							photoBitmap.compress(Bitmap.CompressFormat.JPEG,
									100, fos);

							fos.flush();
							fos.close();

							imagePath = f.getAbsolutePath();
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else if (selectedimagename.contains(".png")
							|| selectedimagename.contains(".PNG")) {
						File d = new File(Environment.getExternalStorageDirectory()
								+ "/DCIM/");
						d.mkdir();

						File f = new File(d, "SavedPhoto"
								+ new Date().getTime() + ".png");
						FileOutputStream fos;
						try {
							fos = new FileOutputStream(f);

							photoBitmap.compress(Bitmap.CompressFormat.PNG,
									100, fos);

							fos.flush();
							fos.close();
							imagePath = f.getAbsolutePath();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					return photoBitmap;
				}

			}

		} catch (java.lang.OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Does nothing when the activity is null, has no focused view, or that view has no window
	 * token.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		if (activity != null)
			try {
				InputMethodManager inputMethodManager = (InputMethodManager) activity
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				if (activity.getCurrentFocus() != null) {
					IBinder ibinder = activity.getCurrentFocus()
							.getWindowToken();
					if (ibinder != null)
						inputMethodManager.hideSoftInputFromWindow(ibinder, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
