/*
 * Drives the design bank, the product bank and the video list through Robolectric against the
 * seeded test server. Each screen is reached the way a user would reach it: a dashboard tile, then
 * a tile of the next menu. The bank helper waits for each list's adapter, and rowOf then finds
 * rows by their text instead of by position. The tests also open FullImgScreen from a row's image
 * and check the contact Intents, check that the slider's timer thread ends with the screen, and
 * check that a bank closed mid-load neither keeps its dialog nor fills its list later.
 */
package com.dalverel.upid;

import static com.dalverel.upid.DashboardTest.launch;
import static com.dalverel.upid.DashboardTest.open;
import static com.dalverel.upid.DashboardTest.row;
import static com.dalverel.upid.DashboardTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Design bank, product bank and videos, reached from the dashboard's design tile, on the seeded uploads. */
@RunWith(RobolectricTestRunner.class)
public class BanksTest {

	/**
	 * The server must be running before any screen below sends its request.
	 */
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	/** Dashboard, design tile, then the given tile of DesignProduct; waits until the list arrives. */
	private static Activity bank(int tile, int listId) throws Exception {
		DashboardActivity dash = launch().get();
		// Position 5 of the dashboard grid is the design tile. The next started Intent is opened
		// as a real activity so that its tiles can be clicked.
		tap(dash, R.id._RecyclerGrid, 5);
		Activity menu = open(shadowOf(dash).getNextStartedActivity());
		menu.findViewById(tile).performClick();
		Activity bank = open(shadowOf(menu).getNextStartedActivity());
		// A non-null adapter is taken as the sign that the reply has been handled; the norecord
		// check then expects rows.
		TestSupport.waitUntil(() -> ((RecyclerView) bank.findViewById(listId)).getAdapter() != null);
		assertEquals(View.GONE, bank.findViewById(R.id.norecord).getVisibility());
		return bank;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The row of the list whose view textId reads the given text. */
	private static View rowOf(Activity screen, int listId, int textId, String text) {
		RecyclerView list = screen.findViewById(listId);
		// Scans every row, so the tests do not depend on the order in which the server returns
		// entries.
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			if (text.equals(text(row(screen, listId, i), textId))) {
				return row(screen, listId, i);
			}
		}
		// Throwing an AssertionError reports a missing seeded row as a test failure that names its
		// text.
		throw new AssertionError("no row " + text);
	}

	@Test
	public void designBankListsAndSearchFiltersByProduct() throws Exception {
		Activity bank = bank(R.id.rlcer, R.id.navRecycler);
		RecyclerView list = bank.findViewById(R.id.navRecycler);
		int all = list.getAdapter().getItemCount();
		View saree = rowOf(bank, R.id.navRecycler, R.id.txtdes, "Banarasi silk saree with a zari border");
		assertEquals("Salma Bano", text(saree, R.id.usrname));
		assertEquals("Banarasi Silk", text(saree, R.id.productname));

		SearchView search = bank.findViewById(R.id.searching);
		// The query is upper-case while every remaining product name must contain lower-case
		// "silk", so the filter has to ignore case. It must also drop some rows but not all of
		// them.
		search.setQuery("SILK", false);
		int silk = list.getAdapter().getItemCount();
		assertTrue(silk > 0 && silk < all);
		for (int i = 0; i < silk; i++) {
			assertTrue(text(row(bank, R.id.navRecycler, i), R.id.productname).toLowerCase().contains("silk"));
		}
		// An empty query must restore the full count.
		search.setQuery("", false);
		assertEquals(all, list.getAdapter().getItemCount());
	}

	@Test
	public void designImageOpensSliderAndContactIntents() throws Exception {
		Activity bank = bank(R.id.rlcer, R.id.navRecycler);
		rowOf(bank, R.id.navRecycler, R.id.txtdes, "Banarasi silk saree with a zari border").findViewById(R.id.imgdesign).performClick();
		FullImgScreen full = open(shadowOf(bank).getNextStartedActivity());
		assertEquals("Banarasi silk saree with a zari border", text(full.getWindow().getDecorView(), R.id.txtdesc));
		assertEquals(View.VISIBLE, full.findViewById(R.id.relative).getVisibility());
		SliderAdapter slider = (SliderAdapter) ((ViewPager) full.findViewById(R.id.viewPager)).getAdapter();
		assertEquals(2, slider.getCount());
		// This design has two images, both absolute http addresses, in seeded order.
		assertTrue(slider.images.get(0).startsWith("http://") && slider.images.get(0).endsWith("/seed/design_2a.png"));
		assertTrue(slider.images.get(1).endsWith("/seed/design_2b.png"));

		full.findViewById(R.id.call).performClick();
		Intent call = shadowOf(full).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:9000000005", call.getDataString());
		full.findViewById(R.id.msg).performClick();
		Intent sms = shadowOf(full).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("sms:9000000005", sms.getDataString());
		full.findViewById(R.id.email).performClick();
		// The email tap starts a chooser, so the mail Intent is the one wrapped in EXTRA_INTENT.
		Intent mail = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:salma@upid.example", mail.getData().getScheme() + ":" + mail.getData().getSchemeSpecificPart());
	}

	/** Leaving the slider ends its timer's thread, so the closed screen's pager is moved no more. */
	@Test
	public void sliderTimerEndsWithTheScreen() throws Exception {
		Activity bank = bank(R.id.rlcer, R.id.navRecycler);
		rowOf(bank, R.id.navRecycler, R.id.txtdes, "Banarasi silk saree with a zari border").findViewById(R.id.imgdesign).performClick();
		// The set of threads alive before the screen is built lets the timer thread be told apart
		// as the new thread whose name starts with "Timer-", the default name of a java.util.Timer
		// thread.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<FullImgScreen> full = Robolectric.buildActivity(FullImgScreen.class,
				shadowOf(bank).getNextStartedActivity()).setup();
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();
		full.destroy();
		// Waits up to two seconds for the thread to end after destroy.
		timer.join(2000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void productBankListsOpensImagesAndContacts() throws Exception {
		Activity bank = bank(R.id.rldp, R.id.navRecycler);
		assertEquals("UPID PRODUCT BANK", text(bank.getWindow().getDecorView(), R.id.txthearder));
		// The product bank hides the search box.
		assertEquals(View.GONE, bank.findViewById(R.id.searching).getVisibility());
		View planters = rowOf(bank, R.id.navRecycler, R.id.txtdes, "Terracotta planters, set of three");
		assertEquals("Institute Admin", text(planters, R.id.usrname));

		planters.findViewById(R.id.imgdesign).performClick();
		FullImgScreen full = open(shadowOf(bank).getNextStartedActivity());
		SliderAdapter slider = (SliderAdapter) ((ViewPager) full.findViewById(R.id.viewPager)).getAdapter();
		// This product has three seeded images, read in order.
		assertEquals(3, slider.getCount());
		assertTrue(slider.images.get(2).endsWith("/seed/product_2c.png"));

		planters.findViewById(R.id.llmob).performClick();
		Intent call = shadowOf(bank).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:9000000001", call.getDataString());
		planters.findViewById(R.id.llem).performClick();
		Intent mail = shadowOf(bank).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("admin@upid.example", mail.getData().getSchemeSpecificPart());
	}

	/** Closing a bank while it loads closes its wait dialog, and the late reply fills no list. */
	@Test
	public void banksClosedWhileLoading() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(ProductBank.class, UpidDesignBank.class)) {
			// Only create runs, so the request is under way and its wait dialog is showing when
			// the screen is destroyed.
			ActivityController<? extends Activity> bank = Robolectric.buildActivity(screen).create();
			Dialog wait = ShadowDialog.getLatestDialog();
			assertTrue(wait.isShowing());
			bank.destroy();
			assertFalse(screen.getSimpleName(), wait.isShowing());
			// Gives the late reply a second to arrive, then runs whatever it posted to the main
			// looper; the list must still have no adapter.
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(screen.getSimpleName(), ((RecyclerView) bank.get().findViewById(R.id.navRecycler)).getAdapter());
		}
	}

	@Test
	public void videosListedAndTapOpensTheVideo() throws Exception {
		// The video list is reached with the same helper, through the videodesign tile and its own
		// list id.
		Activity videos = bank(R.id.videodesign, R.id.videoRecycler);
		View loom = rowOf(videos, R.id.videoRecycler, R.id.txtvtitle, "Handloom weaving");
		assertEquals("Salma Bano", text(loom, R.id.txtvname));
		loom.performClick();
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		// The seeded path has become an absolute http address.
		assertTrue(play.getDataString().startsWith("http://") && play.getDataString().endsWith("/seed/video_loom.mp4"));
	}
}
