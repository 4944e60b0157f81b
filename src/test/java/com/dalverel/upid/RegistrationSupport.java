package com.dalverel.upid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** What the registration tests share: the applicant's saved login, the pickers, the server's record, a media store. */
final class RegistrationSupport {

	private RegistrationSupport() {
	}

	/** Saves the prefs StudentLogin saves for a seeded applicant (RegistrationId 10n, UPID202400n). */
	static void signIn(String registrationId, String currentStep) {
		Context c = RuntimeEnvironment.getApplication();
		Utils.savePreferences(c, StudentLogin.login, "true");
		Utils.savePreferences(c, StudentLogin.namee, "Applicant " + registrationId);
		Utils.savePreferences(c, StudentLogin.regidd, "UPID2024" + registrationId.replace("10", "00"));
		Utils.savePreferences(c, StudentLogin.coname, "Course");
		Utils.savePreferences(c, StudentLogin.regisddd, registrationId);
		Utils.savePreferences(c, StudentLogin.CURRENTSTEP, currentStep);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		waitForDialog();
		return activity;
	}

	/** Waits until the latest progress dialog (a load or a post) is closed. */
	static void waitForDialog() throws InterruptedException {
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Taps the caller's view, runs the picker it starts with that Intent, taps row {@code row} and hands the picker's
	 * result back to the caller as Android would. Returns the picker's row labels.
	 */
	static List<String> pick(Activity caller, int viewId, int row) throws Exception {
		caller.findViewById(viewId).performClick();
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		List<String> labels = new ArrayList<>();
		Activity picker = choose(started.intent, row, labels);
		shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return labels;
	}

	/** Starts the picker the Intent names, waits for its rows, adds their labels to {@code labels} and taps row {@code row}. */
	static Activity choose(Intent intent, int row, List<String> labels) throws Exception {
		Activity picker = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		RecyclerView list = picker.findViewById(R.id.navRecycler);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > row);
		RecyclerView.Adapter adapter = list.getAdapter();
		RecyclerView.ViewHolder tapped = null;
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			labels.add(((TextView) holder.itemView.findViewById(R.id.navText)).getText().toString());
			tapped = i == row ? holder : tapped;
		}
		tapped.itemView.performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		return picker;
	}

	/** Taps the screen's logout button and answers yes: the saved login is cleared and the screen closes. Gives what it opens. */
	static Intent logOut(Activity screen) {
		screen.findViewById(R.id.btnlog).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", Utils.getSavedPreferences(screen, StudentLogin.login, null));
		assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The stand-in's record of an applicant, as the app's confirmation call reads it. */
	static JSONObject record(String registrationId) throws Exception {
		return new JSONArray(new String(fetch(Utils.URLLIVE + "confirmation?registrationid=" + registrationId), "UTF-8"))
				.getJSONObject(0);
	}

	static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** A small PNG picture of one colour. */
	static byte[] png(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(new java.awt.Color(rgb));
		g.fillRect(0, 0, 12, 8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Puts a picture into the device's media store, as the gallery holds it, and gives its content Uri. */
	static Uri galleryImage(byte[] png) throws Exception {
		if (ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) == null) {
			Robolectric.setupContentProvider(MediaStandIn.class, MediaStore.AUTHORITY);
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked" + System.nanoTime());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
			out.write(png);
		}
		return uri;
	}

	/**
	 * Stands in for the device's media store (authority "media"): as Android's MediaProvider does, it keeps each
	 * inserted picture in a file of its own and gives that file's path in the _data column.
	 */
	public static class MediaStandIn extends ContentProvider {
		private final Map<Long, String[]> rows = new HashMap<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			long id = rows.size() + 1;
			String name = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
			String type = values.getAsString(MediaStore.Images.Media.MIME_TYPE);
			File dir = new File(getContext().getCacheDir(), "Pictures");
			dir.mkdirs();
			rows.put(id, new String[] {new File(dir, name + (type.endsWith("png") ? ".png" : ".jpg")).getPath(), type});
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
			cursor.addRow(rows.get(ContentUris.parseId(uri)));
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return rows.get(ContentUris.parseId(uri))[1];
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(rows.get(ContentUris.parseId(uri))[0]), ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return rows.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
		}
	}
}
