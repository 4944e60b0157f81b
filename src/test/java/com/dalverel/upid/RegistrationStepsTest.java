/*
 * Walks an applicant through the student login and the first four registration steps; signIn
 * stores a registration id and a saved step, and start opens the step's screen. Each step test
 * first saves with input missing and reads the toast naming the first field missing, in the order
 * the screen checks them, then fills the form with pick and setText and saves again. waitForDialog
 * lets the request finish; then the next step's Intent is checked, and record fetches what was
 * stored for that id so each saved field can be compared. Uploaded pictures are fetched back from
 * the paths the record or the reply gives and compared byte for byte with what was picked. Each
 * step test signs in with its own registration id, 101 to 104, with the step number that screen
 * belongs to.
 */
package com.dalverel.upid;

import static com.dalverel.upid.RegistrationSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The applicant's registration, login and steps 0 to 3, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationStepsTest {

	/**
	 * Runs before every test, ahead of any screen that sends a request.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void studentLoginRefusesEmptyFieldsAndWrongPasswordAndRoutesBySavedStep() throws Exception {
		// RegistrationInner's rldp tile is the way to StudentLogin.
		RegistrationInner menu = Robolectric.buildActivity(RegistrationInner.class).setup().get();
		menu.findViewById(R.id.rldp).performClick();
		Intent toLogin = shadowOf(menu).getNextStartedActivity();
		assertEquals(StudentLogin.class.getName(), toLogin.getComponent().getClassName());

		StudentLogin login = Robolectric.buildActivity(StudentLogin.class, toLogin).setup().get();
		// StudentLogin waits about three seconds before acting on a saved login; with none saved
		// yet, the screen stays open after the wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(login.isFinishing());
		// Empty fields are checked in order: the registration number first, then the password.
		login.findViewById(R.id._btn_login).performClick();
		assertEquals("Please Enter Registration No.", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.edtlogin)).setText("UPID2024007");
		login.findViewById(R.id._btn_login).performClick();
		assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.edtpass)).setText("Apply@108");
		// A wrong password shows the refusal toast and starts no screen.
		login.findViewById(R.id._btn_login).performClick();
		waitForDialog();
		assertEquals("Registration No. or password is incorrect", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		((EditText) login.findViewById(R.id.edtpass)).setText("Apply@107");
		// The right password starts SuccessLogin with the id 107, stores it in preferences with
		// the login flag "true", and finishes the login screen.
		login.findViewById(R.id._btn_login).performClick();
		waitForDialog();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(SuccessLogin.class.getName(), next.getComponent().getClassName());
		assertEquals("107", next.getStringExtra("regid"));
		assertEquals("107", Utils.getSavedPreferences(login, StudentLogin.regisddd, ""));
		assertEquals("true", Utils.getSavedPreferences(login, StudentLogin.login, ""));
		assertTrue(login.isFinishing());

		// A saved login resumes at the saved step once the opening wait is over.
		signIn("103", "2");
		StudentLogin again = Robolectric.buildActivity(StudentLogin.class).setup().get();
		// Nothing starts before the wait has passed; after three seconds the saved step 2 sends
		// the screen to EducationalQualification.
		assertNull(shadowOf(again).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(EducationalQualification.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void step0SavesTheCategoryAndOrganisationAndOpensPersonalDetails() throws Exception {
		signIn("101", "0");
		StudentDashboard screen = start(StudentDashboard.class, new Intent());
		// With no category chosen, saving is refused.
		screen.findViewById(R.id.btnsave).performClick();
		assertEquals("Please Select Applicant Category", ShadowToast.getTextOfLatestToast());

		TextView category = screen.findViewById(R.id.edtcou);
		CheckBox awardee = screen.findViewById(R.id.chkSelected);
		// Ticking the awardee box fills in the first category and makes the picker unclickable;
		// unticking clears the category again.
		awardee.performClick();
		assertEquals("Awardee Artisan / Weaver", category.getText().toString());
		assertFalse(screen.findViewById(R.id.llcourse).isClickable());
		awardee.performClick();
		assertEquals("", category.getText().toString());

		View org = screen.findViewById(R.id.lledit), other = screen.findViewById(R.id.other);
		// shown[id] names the extra field category id reveals: org for 2, 3 and 5, other for 6,
		// none for 4; entries 0 and 1 are unused. pick selects row id - 1, so the loop ends on id
		// 2, Manufacturer, the category that is saved.
		String[] shown = {"", "", "org", "org", "", "org", "other"};
		for (int id = 6; id >= 2; id--) {
			List<String> rows = pick(screen, R.id.llcourse, id - 1);
			assertEquals(Arrays.asList("Awardee Artisan / Weaver", "Manufacturer", "Exporter", "Artisan / Weaver",
					"Design Firm / Institution", "Others"), rows);
			assertEquals(rows.get(id - 1), category.getText().toString());
			assertEquals("category " + id, shown[id].equals("org"), org.getVisibility() == View.VISIBLE);
			assertEquals("category " + id, shown[id].equals("other"), other.getVisibility() == View.VISIBLE);
		}
		// The year list begins at the current year; entry 10 is chosen, and its text also goes
		// into the organisation's name so the saved record can be matched.
		List<String> years = pick(screen, R.id.orgyear, 10);
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), years.get(0));
		assertEquals(years.get(10), ((TextView) screen.findViewById(R.id.orgyear)).getText().toString());
		((EditText) screen.findViewById(R.id.orgname)).setText("Test Looms " + years.get(10));
		((EditText) screen.findViewById(R.id.empcount)).setText("7");

		screen.findViewById(R.id.btnsave).performClick();
		// The save runs behind a progress dialog; waiting for it lets the reply arrive before the
		// next Intent is read.
		waitForDialog();
		assertEquals(PersonalActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// The saved record must hold the category, name, year and employee count just entered.
		JSONObject saved = record("101");
		assertEquals("Manufacturer", saved.getString("applicantCategoryType"));
		assertEquals("Test Looms " + years.get(10), saved.getString("OrgName"));
		assertEquals(years.get(10), saved.getString("OrgEstblishmentYear"));
		assertEquals("7", saved.getString("OrgEmployeeCount"));
	}

	@Test
	public void step0OfflineCategoryChoicesAskToTryAgain() throws Exception {
		signIn("101", "0");
		// A fresh start with no connection: the category list has never been loaded.
		StudentDashboard.toComposeArrayList = null;
		TestSupport.network(null);
		StudentDashboard screen = start(StudentDashboard.class, new Intent());
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		// Ticking the box without a list shows "Please try again" and leaves the category empty.
		screen.findViewById(R.id.chkSelected).performClick();
		assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) screen.findViewById(R.id.edtcou)).getText().toString());
		// Resetting the toasts means the next assertion sees only the picker's toast, not the one
		// left by the box.
		ShadowToast.reset();
		screen.findViewById(R.id.llcourse).performClick(); // the category picker has no list to show
		assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void step0UploadsThePickedImageToMediaUpload() throws Exception {
		signIn("101", "0");
		StudentDashboard screen = start(StudentDashboard.class, new Intent());
		// Uploading before any picture is chosen is refused.
		screen.findViewById(R.id.btnup).performClick();
		assertEquals("Image not selected!", ShadowToast.getTextOfLatestToast());

		// The gallery returns a media-store Uri; the screen stores the picture again and reads that entry's _data path.
		screen.findViewById(R.id.btnpri).performClick();
		// The gallery is asked with ACTION_PICK, and the result is handed back as if the user
		// chose the green picture.
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri picked = galleryImage(png(Color.GREEN));
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		// filePath is the path the screen read for its own stored copy; that file must not be
		// empty.
		String path = screen.filePath;
		assertTrue(path, new File(path).length() > 0);
		// It stores the picture once: the media store's next entry comes right after that one.
		assertEquals(ContentUris.parseId(picked) + 2, ContentUris.parseId(galleryImage(png(Color.RED))));

		// The upload's reply is read from what the screen prints to standard output, so System.out
		// is captured for the click and the wait and restored in finally even if the wait fails.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			screen.findViewById(R.id.btnup).performClick();
			waitForDialog();
		} finally {
			System.setOut(out);
		}
		// The group takes the rest of the line after the ResultSendImages=-== marker, which must
		// parse as JSON with Message "Success" and a Path whose leading ~ is replaced by the
		// upload address to fetch the file back.
		Matcher reply = Pattern.compile("ResultSendImages=-==(.*)").matcher(log.toString());
		assertTrue(log.toString(), reply.find());
		JSONObject json = new JSONObject(reply.group(1));
		assertEquals("Success", json.getString("Message"));
		assertArrayEquals(Files.readAllBytes(new File(path).toPath()),
				fetch(json.getString("Path").replace("~", "http://upload-host.example/forms")));
	}

	@Test
	public void step1ChecksAndSavesThePersonalDetailsAndOpensQualification() throws Exception {
		signIn("102", "1");
		PersonalActivity screen = start(PersonalActivity.class, new Intent());
		// Gender is the first field checked; once gender and domicile are chosen, nationality is
		// next.
		screen.findViewById(R.id.btnsave).performClick();
		assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
		((RadioGroup) screen.findViewById(R.id.rgper)).getChildAt(1).performClick();
		((RadioGroup) screen.findViewById(R.id.rgdom)).getChildAt(0).performClick();
		screen.findViewById(R.id.btnsave).performClick();
		assertEquals("Please Select Nationality", ShadowToast.getTextOfLatestToast());

		// pick returns the rows shown and selects one: Indian, then INDIA, the only country.
		assertEquals(Arrays.asList("Indian", "Others"), pick(screen, R.id.nation, 0));
		assertEquals(Arrays.asList("INDIA"), pick(screen, R.id.country, 0));
		// The city picker is refused until a state is chosen.
		screen.findViewById(R.id.city).performClick();
		assertEquals("Please select the state first", ShadowToast.getTextOfLatestToast());
		// Choosing Bihar, row 1, limits the city list to Bihar's cities, and row 2 is Madhubani.
		assertEquals(Arrays.asList("Uttar Pradesh", "Bihar", "Madhya Pradesh", "Rajasthan"), pick(screen, R.id.state, 1));
		assertEquals(Arrays.asList("Patna", "Bhagalpur", "Madhubani"), pick(screen, R.id.city, 2));
		assertEquals("Madhubani", ((TextView) screen.findViewById(R.id.city)).getText().toString());
		((EditText) screen.findViewById(R.id.locadd)).setText("5 Station Road");
		((EditText) screen.findViewById(R.id.edtpin)).setText("84721");
		((EditText) screen.findViewById(R.id.edtmob)).setText("9100000002");
		// A five-digit pin code is refused; with six digits the next missing field is the
		// permanent address.
		screen.findViewById(R.id.btnsave).performClick();
		assertEquals("Please Enter Valid Pin Code", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.edtpin)).setText("847211");
		screen.findViewById(R.id.btnsave).performClick();
		assertEquals("Please Enter Permanent Address", ShadowToast.getTextOfLatestToast());

		// The box copies the correspondence city and state into the permanent ones.
		screen.findViewById(R.id.chkSelected).performClick();
		assertEquals("Madhubani", ((TextView) screen.findViewById(R.id.percity)).getText().toString());
		assertEquals("Bihar", ((TextView) screen.findViewById(R.id.perstate)).getText().toString());
		screen.findViewById(R.id.btnsave).performClick();
		waitForDialog();
		assertEquals(EducationalQualification.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		JSONObject saved = record("102");
		assertEquals("Female", saved.getString("Gender"));
		assertEquals("Indian", saved.getString("Nationality"));
		// The saved address joins street, city, state and pin as "street, city, state - pin", and
		// with the box ticked the permanent address is the same.
		assertEquals("5 Station Road, Madhubani, Bihar - 847211", saved.getString("CorAddress"));
		assertEquals(saved.getString("CorAddress"), saved.getString("PerAddress"));
	}

	@Test
	public void step2ChecksAndSavesTheQualificationAndOpensPhotoUpload() throws Exception {
		signIn("103", "2");
		EducationalQualification screen = start(EducationalQualification.class, new Intent());
		// Saving with no qualification is refused.
		screen.findViewById(R.id.btnsave).performClick();
		assertEquals("Please Select Highest Qualification", ShadowToast.getTextOfLatestToast());
		// Row 5, Others, is chosen for both the qualification and the board, which reveals the two
		// free-text rows checked next.
		List<String> qualifications = pick(screen, R.id.quali, 5);
		assertEquals(Arrays.asList("High School", "Intermediate", "Diploma", "Graduate", "Post Graduate", "Others"), qualifications);
		List<String> boards = pick(screen, R.id.board, 5);
		assertEquals(Arrays.asList("CBSE", "CISCE", "U.P. Board", "Bihar School Examination Board", "University of Lucknow", "Others"), boards);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llhigh).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llotherboard).getVisibility());
		// Row 4 of the passing years is chosen; its text must be the year saved.
		pick(screen, R.id.pyr, 4);
		screen.findViewById(R.id.btnsave).performClick();
		// The checks run in order: the other qualification, then the other board, then the
		// institute name.
		assertEquals("Please Enter other highest qualification", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.otherhigh)).setText("Craft Certificate");
		screen.findViewById(R.id.btnsave).performClick();
		assertEquals("Please Enter Other Board/University Name", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.otherboard)).setText("Bihar Craft Board");
		screen.findViewById(R.id.btnsave).performClick();
		assertEquals("Please Enter Institute Name", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.instname)).setText("Madhubani Craft School");

		screen.findViewById(R.id.btnsave).performClick();
		waitForDialog();
		// A complete form saves and opens the photo upload step.
		assertEquals(UploadPhotoSign.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		JSONObject saved = record("103");
		assertEquals("Craft Certificate", saved.getString("QualificationName"));
		assertEquals("Bihar Craft Board", saved.getString("BoardUniversityName"));
		assertEquals(((TextView) screen.findViewById(R.id.pyr)).getText().toString(), saved.getString("PassingYear"));
		assertEquals("Madhubani Craft School", saved.getString("InstituteName"));
	}

	@Test
	public void step3PostsPhotoAndSignatureAndOpensConfirmation() throws Exception {
		signIn("104", "3");
		UploadPhotoSign screen = start(UploadPhotoSign.class, new Intent());
		// The photo is checked before the signature.
		screen.findViewById(R.id.btnupload).performClick();
		assertEquals("Please Select Photo", ShadowToast.getTextOfLatestToast());
		byte[] photo = png(Color.BLUE), sign = png(Color.BLACK);
		screen.findViewById(R.id.btnphoto).performClick();
		// The photo comes back as a gallery result, like the step 0 picture.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(galleryImage(photo)));
		screen.findViewById(R.id.btnupload).performClick();
		assertEquals("Please Select Signature", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.btnsign).performClick();
		// The signature is chosen through ACTION_GET_CONTENT, unlike the photo.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(galleryImage(sign)));

		// With both pictures set, the upload posts them and opens the confirmation.
		screen.findViewById(R.id.btnupload).performClick();
		waitForDialog();
		assertEquals(ConfirmationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		JSONObject saved = record("104");
		// The record's picture paths start with ~, which is replaced by the upload address so the
		// stored files can be fetched back and compared with the bytes picked.
		assertArrayEquals(photo, fetch(saved.getString("PicURL").replace("~", "http://upload-host.example/forms")));
		assertArrayEquals(sign, fetch(saved.getString("SignURL").replace("~", "http://upload-host.example/forms")));
	}
}
