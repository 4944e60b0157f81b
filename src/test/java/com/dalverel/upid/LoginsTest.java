/*
 * Exercises the designer/product signed-in area through the StaffSupport and TestSupport helpers:
 * a designer uploads a product and a design and then logs out, both signed-in screens lead to the
 * feedback form, and a forgotten password is reset with a six-digit code. Each test checks results
 * in up to three places: toasts and started Intents on the Android side, saved preferences, and
 * JSON lists or pages read straight from URLs built on Utils.URLLIVE. The password test changes
 * one account's password and puts it back in a finally block, so a later run can still sign in
 * with the first password.
 */
package com.dalverel.upid;

import static com.dalverel.upid.StaffSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The designer/product login and its uploads, signed-in feedback and forgotten passwords. */
@RunWith(RobolectricTestRunner.class)
public class LoginsTest {

	/**
	 * Runs before every test in this class, ahead of any screen that sends a request.
	 */
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void designerUploadsAProductAndADesignAndLogsOut() throws Exception {
		Activity inner = open(login(R.id.rlcer, LoginDesignerProduct.class, "designer", "Design@123"), DesignAndProductInner.class);
		// Once signed in, the login flag reads "true" and the saved id is the user name; the
		// logout at the end must clear both.
		assertEquals("true designer", pref(LoginDesignerProduct.DPLOGIN) + " " + pref(LoginDesignerProduct.DPID));
		// A nanosecond stamp makes this run's descriptions unique, so bankEntry, which returns the
		// first match, finds this run's entries and not those of an earlier run.
		String stamp = " " + System.nanoTime();
		tap(inner, R.id.uploadproduct);
		Activity product = open(inner, AdminDashboardNew.class);
		tap(inner, R.id.uploaddesign);
		AWDLoginNew design = open(inner, AWDLoginNew.class);
		// The spinner gets its adapter later than setup, so the test polls for it before choosing
		// entry 1.
		TestSupport.waitUntil(() -> design.spinner.getAdapter() != null);
		design.spinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Both forms use the same view ids, so one loop picks two pictures, types the form's class
		// name plus the stamp, submits, and expects success and a return to DesignAndProductInner.
		for (Activity form : new Activity[]{product, design}) {
			pick(form, R.id.btnupload1, true, COLORS[0]);
			pick(form, R.id.btnupload2, false, COLORS[1]);
			type(form, R.id.edtdesc, form.getLocalClassName() + stamp);
			tap(form, R.id.btnsub);
			assertEquals("Uploaded successfully", reply());
			assertEquals(DesignAndProductInner.class.getName(), next(form).getComponent().getClassName());
		}
		// The loop's descriptions are the lookup keys: getLocalClassName gives AdminDashboardNew
		// or AWDLoginNew for these classes, followed by the stamp.
		assertEquals("Asha Verma", bankEntry("AdminUploadedProductDetails", "AdminDashboardNew" + stamp).getString("Name"));
		JSONObject entry = bankEntry("UploadedImageDetails", "AWDLoginNew" + stamp);
		// The design entry also records the product chosen as the spinner's entry 1.
		assertEquals("Asha Verma Chikankari", entry.getString("Name") + " " + entry.getString("Product"));

		tap(inner, R.id.btnlog);
		// Logging out waits for a confirmation; after it both preferences are empty, so their
		// concatenation is the empty string.
		confirm();
		assertEquals("", pref(LoginDesignerProduct.DPLOGIN) + pref(LoginDesignerProduct.DPID));
	}

	/** The bank entry (as the server lists it) with this description, by the designer. */
	private static JSONObject bankEntry(String list, String description) throws Exception {
		// Reads the whole list as one JSON array; an object without imageDescription makes
		// getString throw instead of being skipped.
		JSONArray all = new JSONArray(new String(new URL(Utils.URLLIVE + list).openStream().readAllBytes(), StandardCharsets.UTF_8));
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("imageDescription").equals(description)) {
				return all.getJSONObject(i);
			}
		}
		throw new AssertionError(description + " not in " + list);
	}

	@Test
	public void feedbackFromTheSignedInScreensPostsAndShowsTheReply() throws Exception {
		// Built directly, with no login, because only the Intent its feedback button starts is
		// checked.
		Activity inner = Robolectric.buildActivity(DesignAndProductInner.class).setup().get();
		tap(inner, R.id.btnfeedback);
		assertEquals(User_Feedback.class.getName(), next(inner).getComponent().getClassName());
		Activity hub = Robolectric.buildActivity(Upload_Video_Image.class).setup().get();
		tap(hub, R.id.btnfeedback);
		Activity form = open(hub, User_Feedback.class);
		// With both fields empty the form refuses to submit and shows the prompt.
		tap(form, R.id.btnsubmit);
		assertEquals("Please Enter Feedback", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edtname, "Ramesh Kumar");
		type(form, R.id.edtfeedback, "The upload screens work well.");
		tap(form, R.id.btnsubmit);
		// The form finishes only after the reply arrives, so the test polls isFinishing before
		// reading the toast.
		TestSupport.waitUntil(form::isFinishing);
		assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgottenPasswordIsResetThroughTheOtp() throws Exception {
		Activity maker = form(R.id.rlmanexp, ManufacturerLogin.class);
		tap(maker, R.id.txt1for);
		assertEquals(ForgotPassword.class.getName(), next(maker).getComponent().getClassName());
		Activity designer = form(R.id.rlcer, LoginDesignerProduct.class);
		tap(designer, R.id.txtfor);
		Activity forgot = open(designer, ForgotPassword.class);
		type(forgot, R.id.edtuserid, "weaver"); // an account no other test signs in with
		tap(forgot, R.id.btnsubmit);
		Otp otp = open(forgot, Otp.class);
		Intent sent = otp.getIntent();
		// The OTP screen holds the generated code in Otps, which the test reads directly.
		String reset = Utils.URLLIVE + "ResetPassword?UserName=weaver", code = otp.Otps;
		assertEquals("weaver Email true false " + reset, sent.getStringExtra("userid") + " " + sent.getStringExtra("resetby") + " "
				+ sent.getStringExtra("resemail") + " " + sent.getStringExtra("ressend") + " " + sent.getStringExtra("url"));
		assertTrue(code, code.matches("\\d{6}"));

		// The wrong code can never equal the real one: 000000 is used unless the real code is
		// 000000, in which case 111111 is used.
		enter(otp, code.equals("000000") ? "111111" : "000000");
		assertEquals("Invalid Otp", ShadowToast.getTextOfLatestToast());
		// A wrong code clears the boxes, first and last checked here, and reveals Resend.
		assertEquals("", ((EditText) otp.findViewById(R.id.one)).getText().toString() + ((EditText) otp.findViewById(R.id.six)).getText());
		assertEquals(View.VISIBLE, otp.findViewById(R.id.resend).getVisibility());
		tap(otp, R.id.resend);
		// Resend hides itself once a new code exists, so the test waits for GONE before comparing
		// codes.
		TestSupport.waitUntil(() -> otp.findViewById(R.id.resend).getVisibility() == View.GONE);
		assertTrue(!otp.Otps.equals(code) && otp.Otps.matches("\\d{6}"));
		enter(otp, otp.Otps);
		Intent page = shadowOf(otp).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " " + reset, page.getAction() + " " + page.getDataString());

		// The finally block restores the first password even if a later check fails.
		setPassword(page.getDataString(), "Weaver@456"); // as the browser posts the page's form
		try {
			Activity login = login(R.id.rlcer, LoginDesignerProduct.class, "weaver", "Weaver@123");
			TestSupport.waitUntil(() -> "User id or password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
			type(login, R.id.edtpass, "Weaver@456");
			tap(login, R.id._btn_login);
			assertEquals(DesignAndProductInner.class.getName(), next(login).getComponent().getClassName());
		} finally {
			setPassword(page.getDataString(), "Weaver@123");
		}
	}

	/**
	 * Types one digit into each of the six boxes in order, then submits; a code shorter than six
	 * characters makes substring throw.
	 */
	private static void enter(Otp otp, String code) {
		int[] boxes = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six};
		for (int i = 0; i < 6; i++) {
			type(otp, boxes[i], code.substring(i, i + 1));
		}
		tap(otp, R.id.submit);
	}

	/**
	 * setDoOutput makes the connection a POST of a form-encoded body; reading the response
	 * completes the request and lets the test require the confirmation text.
	 */
	private static void setPassword(String page, String password) throws Exception {
		HttpURLConnection post = (HttpURLConnection) new URL(page).openConnection();
		post.setDoOutput(true);
		try (OutputStream body = post.getOutputStream()) {
			body.write(("UserName=weaver&NewPassword=" + password).getBytes(StandardCharsets.UTF_8));
		}
		assertTrue(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("was changed"));
	}
}
