package com.dalverel.upid;

import static com.dalverel.upid.StaffSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Arrays;

/** The artisan/weaver and manufacturer logins and their image and video uploads, from LoginInner's tiles. */
@RunWith(RobolectricTestRunner.class)
public class UploadsTest {

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void artisanLoginSavesItsKeysAndLogoutClearsThem() throws Exception {
		Activity form = login(R.id.rldp, AwdDashboard.class, "artisan", "Wrong@123");
		TestSupport.waitUntil(() -> "User id or password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
		type(form, R.id.edtpass, "Artisan@123");
		tap(form, R.id._btn_login);
		Activity hub = open(form, Upload_Video_Image.class);
		assertEquals("true artisan Ramesh Kumar",
				pref(AwdDashboard.AWDLLOGIN) + " " + pref(AwdDashboard.AWDID) + " " + pref(AwdDashboard.DISPLAYNAME));

		Activity again = Robolectric.buildActivity(AwdDashboard.class).setup().get();
		pause();
		open(again, Upload_Video_Image.class); // a saved login skips the form

		tap(hub, R.id.btnlog);
		confirm();
		assertEquals("", pref(AwdDashboard.AWDLLOGIN) + pref(AwdDashboard.AWDID));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void artisanUploadsADesignThatShowsInTheDesignBank() throws Exception {
		Activity hub = open(login(R.id.rldp, AwdDashboard.class, "artisan", "Artisan@123"), Upload_Video_Image.class);
		tap(hub, R.id.uploadimage);
		AWDLogin form = open(hub, AWDLogin.class);
		TestSupport.waitUntil(() -> form.spinner.getAdapter() != null); // DistrictWiseProductCategory
		assertEquals(8, form.spinner.getCount());
		assertEquals("Zardozi", form.spinnerModels.get(4).getProductName());
		String[] checks = {"Please select product name", "Please Select Image 1", "Please Select Image 2", "Please Describe About the Product"};
		for (int step = 0; step < 4; step++) {
			tap(form, R.id.btnsub);
			assertEquals(checks[step], ShadowToast.getTextOfLatestToast());
			if (step == 0) {
				form.spinner.setSelection(4);
				shadowOf(Looper.getMainLooper()).idle();
			} else if (step < 3) {
				pick(form, step == 1 ? R.id.btnupload1 : R.id.btnupload2, step == 1, COLORS[step - 1]);
			}
		}
		pick(form, R.id.btnupload3, false, COLORS[2]);
		pick(form, R.id.btnupload4, true, COLORS[3]);
		String description = "Artisan design " + System.nanoTime();
		type(form, R.id.edtdesc, description);
		tap(form, R.id.btnsub);
		assertEquals("Uploaded successfully", reply());
		assertEquals(Upload_Video_Image.class.getName(), next(form).getComponent().getClassName());

		UpidDesignBank bank = Robolectric.buildActivity(UpidDesignBank.class).setup().get();
		TestSupport.waitUntil(() -> bank.toComposeArrayList != null);
		BankModel mine = bank.toComposeArrayList.stream().filter(m -> m.getDes().equals(description)).findFirst().get();
		assertEquals("Ramesh Kumar Zardozi", mine.getName() + " " + mine.getProductname());
		assertTrue(mine.getAllimages(), Arrays.stream(mine.getAllimages().split("@")).allMatch(u -> u.contains("/images/")));
	}

	@Test
	public void artisanUploadsAVideoThatShowsInVideoRecycler() throws Exception {
		Activity hub = open(login(R.id.rldp, AwdDashboard.class, "artisan", "Artisan@123"), Upload_Video_Image.class);
		tap(hub, R.id.uploadvideo);
		Upload_Video form = open(hub, Upload_Video.class);
		String[] checks = {"Please Enter Video Title ", "Please Enter Video Description", "Please Select Video"};
		int[] fields = {R.id.edtvideotitle, R.id.edtvideodes};
		String title = "Weaving a border " + System.nanoTime();
		for (int step = 0; step < 3; step++) {
			tap(form, R.id.buttonUpload);
			assertEquals(checks[step], ShadowToast.getTextOfLatestToast());
			if (step < 2) {
				type(form, fields[step], step == 0 ? title : "The loom at work");
			}
		}
		chooseVideo(form, new byte[10_500_000]);
		tap(form, R.id.buttonUpload);
		assertEquals("File size should not exceed 10 MB ", ShadowToast.getTextOfLatestToast());
		byte[] video = "a small video".getBytes();
		chooseVideo(form, video);
		tap(form, R.id.buttonUpload);
		assertEquals(Upload_Video_Image.class.getName(), next(form).getComponent().getClassName());
		assertEquals("Video Uploaded Successfully", ShadowToast.getTextOfLatestToast());

		VideoRecycler list = Robolectric.buildActivity(VideoRecycler.class).setup().get();
		TestSupport.waitUntil(() -> list.videoRecycler.getAdapter() != null);
		String[] mine = list.videos.stream().filter(v -> v[0].equals(title)).findFirst().get();
		assertEquals("Ramesh Kumar", mine[1]);
		assertEquals("a small video", new String(new URL(mine[3]).openStream().readAllBytes()));
	}

	/** Answers the video picker with a content Uri whose stream FileUtils copies into a file. */
	private static void chooseVideo(Activity form, byte[] bytes) {
		tap(form, R.id.buttonChoose);
		Intent asked = shadowOf(form).getNextStartedActivity();
		Uri picked = Uri.parse("content://media/external/video/media/" + bytes.length);
		shadowOf(form.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
		shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
	}

	@Test
	public void manufacturerLoginOpensTheUploadsAndTheDashTilesTheirScreens() throws Exception {
		Activity form = login(R.id.rlmanexp, ManufacturerLogin.class, "manufacturer", "Maker@123");
		open(form, Upload_Video_Image.class);
		assertEquals("true manufacturer", pref(ManufacturerLogin.MANLOGIN) + " " + pref(ManufacturerLogin.MANID));
		// the upload screens send AwdDashboard's keys as UserId and DisplayName
		assertEquals("manufacturer Awadh Crafts", pref(AwdDashboard.AWDID) + " " + pref(AwdDashboard.DISPLAYNAME));

		Activity dash = Robolectric.buildActivity(ManufacturerDash.class).setup().get(); // no screen starts it
		int[] tiles = {R.id.llpro, R.id.lldesign, R.id.llaw, R.id.lldesigners, R.id.btnfeedback};
		Class<?>[] screens = {ProductBank.class, UpidDesignBank.class, AwReport.class, DesignerRecord.class, User_Feedback.class};
		for (int i = 0; i < tiles.length; i++) {
			tap(dash, tiles[i]);
			assertEquals(screens[i].getName(), next(dash).getComponent().getClassName());
		}
		tap(dash, R.id.btnlog);
		confirm();
		assertEquals("", pref(ManufacturerLogin.MANLOGIN) + pref(ManufacturerLogin.MANID) + pref(AwdDashboard.AWDID));
	}
}
