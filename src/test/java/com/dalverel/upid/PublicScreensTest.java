/*
 * Drives the public part of the app from the launcher screen with DashboardTest's launch, tap, row
 * and open helpers: the push token upload on the first start, dashboard tiles that lead through
 * menu screens to WebActivity pages, the Twitter page shown inside the dashboard, the language
 * setting, and the contact screen's feedback form and map. Each step takes the Intent the previous
 * screen started from that screen's shadow and starts it with open, so the chain follows the taps
 * a user would make. The language test keeps one dashboard controller alive and walks it through
 * pause, stop and restart around each visit to Settings.
 */
package com.dalverel.upid;

import static com.dalverel.upid.DashboardTest.launch;
import static com.dalverel.upid.DashboardTest.open;
import static com.dalverel.upid.DashboardTest.row;
import static com.dalverel.upid.DashboardTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The public screens, each reached from the dashboard, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublicScreensTest {

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void pushTokenSavedAndSentOnFirstStartOnly() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// onNewToken stores the token under DEVICEID before any screen starts.
		Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("push-token-ta");
		assertEquals("push-token-ta", Utils.getSavedPreferences(app, MyFirebaseInstanceIDService.DEVICEID, ""));

		launch();
		// The first launch sends the token and sets DEVICEIDSEND to "1" only after the upload, so
		// the test polls for it.
		TestSupport.waitUntil(() -> "1".equals(Utils.getSavedPreferences(app, DashboardActivity.DEVICEIDSEND, "")));
		// The dialog count after the first start is the baseline; a second launch with
		// DEVICEIDSEND already "1" must add no dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		assertTrue(dialogs > 0); // the upload's "Loading..."
		launch(); // the next start
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void menuTilesOpenTheirPagesAndBackReturns() throws Exception {
		DashboardActivity dash = launch().get();
		// {dashboard tile, tile of the menu it opens (0: the dashboard tile opens the page), page, title}
		int[][] pages = {{0, R.id.rlcer, R.string.about, R.string.abt}, {0, R.id.rldp, R.string.org, R.string.organization},
				{0, R.id.rlgrid, R.string.gall, R.string.gallery},
				{1, R.id.rlcer, R.string.certificate, R.string.certificate_courses},
				{1, R.id.rldp, R.string.dip, R.string.diploma_courses}, {1, R.id.rlgrid, R.string.pgdip, R.string.pg_diploma_courses},
				{4, R.id.rlcer, R.string.news, R.string.newsn}, {4, R.id.rldp, R.string.events, R.string.eventsn},
				{4, R.id.rlgrid, R.string.worksem, R.string.workshop_seminar}, {8, R.id.rlcer, R.string.reachus, R.string.reach_us},
				{2, 0, R.string.ddws, R.string.dw}, {6, 0, R.string.ft, R.string.fashion_trend},
				{9, 0, R.string.usermanualcontent, R.string.user_manual}};
		// Each row is {dashboard tile, menu tile, page string, title string}; a nonzero menu tile
		// means a menu screen comes first. For example {1, R.id.rldp, ...} taps tile 1, clicks
		// rldp in the menu that opens, and expects the diploma page and title.
		for (int[] p : pages) {
			tap(dash, R.id._RecyclerGrid, p[0]);
			Intent intent = shadowOf(dash).getNextStartedActivity();
			if (p[1] != 0) {
				Activity menu = open(intent);
				menu.findViewById(p[1]).performClick();
				intent = shadowOf(menu).getNextStartedActivity();
				// The menu's arrow finishes it after the tile has started the page.
				menu.findViewById(R.id.arrw).performClick();
				assertTrue(menu.isFinishing());
			}
			WebActivity web = open(intent);
			assertEquals(dash.getString(p[3]), ((TextView) web.findViewById(R.id.txthearder)).getText().toString());
			WebView page = web.findViewById(R.id._webview);
			// WebActivity shows its page as string data through loadDataWithBaseURL, so the loaded
			// data must equal the page string.
			assertEquals(dash.getString(p[2]), shadowOf(page).getLastLoadDataWithBaseURL().data);
			web.findViewById(R.id.arrw).performClick();
			assertTrue(web.isFinishing());
		}
	}

	@Test
	public void twitterPageInsideDashboardAndBackReturnsToTiles() {
		DashboardActivity dash = launch().get();
		// Drawer row 7 swaps the dashboard's fragment instead of starting a screen.
		tap(dash, R.id.navRecycler, 7);
		Fragment shown = dash.getSupportFragmentManager().findFragmentById(R.id.mContainer);
		assertTrue(shown instanceof WebpagesFragment);
		View page = shown.getView();
		assertEquals(dash.getString(R.string.twittr), ((TextView) page.findViewById(R.id.txthearder)).getText().toString());
		// This page is loaded by URL, unlike WebActivity's pages, which are loaded as data.
		assertEquals(dash.getString(R.string.url_twitter), shadowOf((WebView) page.findViewById(R.id._webview)).getLastLoadedUrl());

		// The first Back only brings back the tiles; the second one finishes the dashboard.
		dash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dash.isFinishing());
		assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.mContainer) instanceof DashboardFragment);
		dash.onBackPressed(); // on the tiles, Back leaves the app
		assertTrue(dash.isFinishing());
	}

	@Test
	public void settingsSwitchesLanguageAndDashboardFollows() throws Exception {
		ActivityController<DashboardActivity> controller = launch();
		DashboardActivity dash = controller.get();
		// Hindi first, then English, so the test leaves the app in English; each pair is the first
		// drawer row and the first tile label.
		String[][] labels = {{"hi", "होम", "संस्थान"}, {"en", "Home", "INSTITUTE"}};
		for (String[] language : labels) {
			tap(dash, R.id.navRecycler, 8);
			Intent intent = shadowOf(dash).getNextStartedActivity();
			// The dashboard is paused and stopped while Settings is in front, then restarted and
			// resumed, and only then must its labels follow the chosen language.
			controller.pause().stop();
			Settings settings = open(intent);
			settings.findViewById(language[0].equals("hi") ? R.id.rbHindi : R.id.rbEnglish).performClick();
			settings.findViewById(R.id.btnSave).performClick();
			assertTrue(settings.isFinishing());
			controller.restart().start().resume();
			shadowOf(Looper.getMainLooper()).idle();
			// row lays the list out again, so the label is read from a freshly bound row.
			assertEquals(language[1], ((TextView) row(dash, R.id.navRecycler, 0).findViewById(R.id.navText)).getText());
			assertEquals(language[2], ((TextView) row(dash, R.id._RecyclerGrid, 0).findViewById(R.id._tv_grid)).getText());
		}
	}

	@Test
	public void contactFeedbackAndMap() throws Exception {
		DashboardActivity dash = launch().get();
		tap(dash, R.id._RecyclerGrid, 8);
		Activity contact = open(shadowOf(dash).getNextStartedActivity());

		// The contact screen's rlgrid opens the feedback form, whose empty and filled submissions
		// are checked as on the signed-in screens.
		contact.findViewById(R.id.rlgrid).performClick();
		FeedbackForm form = open(shadowOf(contact).getNextStartedActivity());
		form.findViewById(R.id.btnsubmit).performClick();
		assertEquals("Please Enter Feedback", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.edtname)).setText("Test Visitor");
		((EditText) form.findViewById(R.id.edtfeedback)).setText("The design bank is very useful.");
		form.findViewById(R.id.btnsubmit).performClick();
		TestSupport.waitUntil(form::isFinishing);
		assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());

		contact.findViewById(R.id.rldp).performClick();
		MapActivity mapScreen = open(shadowOf(contact).getNextStartedActivity());
		// A one-element array lets the callback hand the map out; the assertions below expect the
		// callback to have run by the time getMapAsync returns.
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
		// The marker and the camera target are the same campus point, with the camera at zoom 14.
		MarkerOptions marker = map[0].getMarkers().get(0);
		assertEquals("Example Campus", marker.getTitle());
		assertEquals(26.785221, marker.getPosition().latitude, 1e-9);
		assertEquals(80.987987, marker.getPosition().longitude, 1e-9);
		assertEquals(26.785221, map[0].getCamera().getTarget().latitude, 1e-9);
		assertEquals(80.987987, map[0].getCamera().getTarget().longitude, 1e-9);
		assertEquals(14f, map[0].getCamera().getZoom(), 0f);
	}
}
