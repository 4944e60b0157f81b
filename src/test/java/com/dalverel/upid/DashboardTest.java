package com.dalverel.upid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The dashboard's drawer rows and tiles, tapped the way a user taps a RecyclerView row. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	/** Starts the launcher screen the way Android does. */
	static ActivityController<DashboardActivity> launch() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE); // as after the first start's request
		ActivityController<DashboardActivity> c = Robolectric.buildActivity(DashboardActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** The view of row pos of a laid-out list, brought on screen as a user scrolls to it. */
	static View row(Activity activity, int listId, int pos) {
		RecyclerView list = activity.findViewById(listId);
		list.scrollToPosition(pos);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.findViewHolderForAdapterPosition(pos).itemView;
	}

	/** Taps row pos: clicks its view, so ItemClickSupport's listener runs. */
	static void tap(Activity activity, int listId, int pos) {
		row(activity, listId, pos).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the screen an Intent names, with that Intent, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void drawerRowsAndTilesOpenTheirScreens() {
		DashboardActivity activity = launch().get();
		Class<?>[] rows = {null, InstituteInner.class, CoursesInner.class, RegistrationInner.class,
				NotifiationInner.class, ContactInner.class, LoginInner.class, null, Settings.class};
		for (int i = 0; i < rows.length; i++) {
			tap(activity, R.id.navRecycler, i);
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (rows[i] == null) {
				assertNull("row " + i, started); // Home and Twitter change the dashboard's own content
			} else {
				assertEquals("row " + i, rows[i].getName(), started.getComponent().getClassName());
			}
		}
		activity.onBackPressed(); // from the Twitter page back to the tiles
		shadowOf(Looper.getMainLooper()).idle();

		Class<?>[] tiles = {InstituteInner.class, CoursesInner.class, WebActivity.class, RegistrationInner.class,
				NotifiationInner.class, DesignProduct.class, WebActivity.class, LoginInner.class, ContactInner.class,
				WebActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			tap(activity, R.id._RecyclerGrid, i);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals("tile " + i, tiles[i].getName(), started.getComponent().getClassName());
		}
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mContainer) instanceof DashboardFragment);
	}
}
