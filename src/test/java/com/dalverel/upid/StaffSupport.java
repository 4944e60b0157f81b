package com.dalverel.upid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Steps the staff and upload tests share: open a screen as its caller does, type, tap, log in, pick a picture. */
final class StaffSupport {

	private StaffSupport() {
	}

	/** Waits for the screen the activity starts next, checks its class and starts it with that very Intent. */
	static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
		Intent next = next(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, next).setup().get();
		pause();
		return opened;
	}

	/** Lets the login screens' two-second "Please Wait.." pause run out. */
	static void pause() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
	}

	/** The Intent the activity starts next (waiting for AsyncTask and Volley results). */
	static Intent next(Activity from) throws InterruptedException {
		TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** A login screen as LoginInner's tile opens it. */
	static Activity form(int tile, Class<? extends Activity> screen) throws InterruptedException {
		Activity inner = Robolectric.buildActivity(LoginInner.class).setup().get();
		tap(inner, tile);
		return open(inner, screen);
	}

	/** LoginInner's tile to a login screen, then the user id and password and the login button. */
	static Activity login(int tile, Class<? extends Activity> screen, String user, String password) throws InterruptedException {
		Activity form = form(tile, screen);
		type(form, R.id.edtlogin, user);
		type(form, R.id.edtpass, password);
		tap(form, R.id._btn_login);
		return form;
	}

	/**
	 * Taps an upload button, picks CAMERA or GALLERY in the "Select From" dialog and hands back a picture:
	 * the camera's thumbnail in the "data" extra, or a gallery Uri (Robolectric's MediaStore decodes any
	 * Uri to a blank 100x100 picture).
	 */
	static void pick(Activity a, int button, boolean camera, int color) throws Exception {
		tap(a, button);
		Dialog from = ShadowDialog.getLatestDialog();
		from.findViewById(camera ? R.id.txtimg : R.id.txtpdf).performClick();
		Intent asked = shadowOf(a).getNextStartedActivity();
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		Intent data = new Intent();
		if (camera) {
			data.putExtra("data", picture);
		} else {
			data.setData(Uri.parse("content://media/external/images/media/" + button));
		}
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
	}

	/** Answers yes in the "Logout?" dialog (framework or AppCompat). */
	static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		(d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE)
				: ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the upload's reply dialog (dialog_submit), taps its OK and gives the message it showed. */
	static String reply() throws InterruptedException {
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.titleone) != null);
		Dialog reply = ShadowDialog.getLatestDialog();
		reply.findViewById(R.id.btnok).performClick();
		return ((android.widget.TextView) reply.findViewById(R.id.titleone)).getText().toString();
	}

	static String pref(String key) {
		return Utils.getSavedPreferences(org.robolectric.RuntimeEnvironment.getApplication(), key, "");
	}

	static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
}
