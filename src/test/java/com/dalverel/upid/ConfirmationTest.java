/*
 * Checks the confirmation, payment and completion screens of a registration against records the
 * test server holds. RegistrationSupport's helpers sign in at a given step, start screens, read
 * records back and fetch files. Native graphics mode gives Bitmaps real pixels, so the photo and
 * signature on screen can be compared with the served images. The tests cover an awardee who
 * finishes without a fee, a fee payer sent to a payment that fails, the opened PDFs, offline and
 * unreachable cases, and logout on each step screen.
 */
package com.dalverel.upid;

import static com.dalverel.upid.RegistrationSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The applicant's confirmation (step 4), the two ways to finish it, the completed registration (step 6), logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmationTest {

	@Before
	public void setUp() throws Exception {
		// Every test needs the server running before a screen sends its first request.
		TestSupport.startServer();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The PDF an ACTION_VIEW Intent opens, as the stand-in serves it. */
	private static String pdfOpenedBy(Intent view) throws Exception {
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// ISO-8859-1 maps each byte to one char, so the first five chars are exactly the first
		// five bytes; a PDF starts with "%PDF-".
		return new String(fetch(view.getDataString()), "ISO-8859-1").substring(0, 5);
	}

	/** Waits until Picasso has put the stand-in's picture (same size and colour) into the view. */
	private static void assertShows(ImageView view, String tildePath) throws Exception {
		// Before fetching, the tilde of the stored path is replaced by the forms address the
		// server answers on.
		BufferedImage expected = ImageIO.read(new ByteArrayInputStream(fetch(tildePath.replace("~", "http://portal.example/forms"))));
		TestSupport.waitUntil(() -> {
			// Picasso hands its results over in batches 200 ms apart: let that time pass on the test's clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			if (!(view.getDrawable() instanceof BitmapDrawable)) {
				return false;
			}
			Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
			// Compares width, height and the colour of the pixel at (1, 1), with alpha masked off
			// by 0xffffff. A placeholder or a different image fails the match until the real
			// picture arrives.
			return shown.getWidth() == expected.getWidth() && shown.getHeight() == expected.getHeight()
					&& (shown.getPixel(1, 1) & 0xffffff) == (expected.getRGB(1, 1) & 0xffffff);
		});
	}

	@Test
	public void step4ShowsTheRecordAndAnAwardeeCompletesWithoutFee() throws Exception {
		// Registration 105 at step 4 is an awardee, so the fee shows 0 and the organisation shows
		// NA.
		signIn("105", "4");
		ConfirmationActivity screen = start(ConfirmationActivity.class, new Intent());
		JSONObject held = record("105");
		assertEquals("UPID2024005", text(screen, R.id.regno));
		assertEquals("Rafiq Ahmad", text(screen, R.id.name));
		assertEquals("YES", text(screen, R.id.isawrd));
		assertEquals("0", text(screen, R.id.txtamt));
		assertEquals("NA", text(screen, R.id.orgname));
		assertEquals("U.P. Board", text(screen, R.id.univ));
		// The address and the picture paths are compared with the record itself rather than with
		// fixed text.
		assertEquals(held.getString("CorAddress"), text(screen, R.id.locadd));
		assertShows(screen.findViewById(R.id.imgphoto), held.getString("PicURL"));
		assertShows(screen.findViewById(R.id.imgsign), held.getString("SignURL"));

		screen.findViewById(R.id.btnpay).performClick();
		// Paying without ticking the agreement only shows a toast.
		assertEquals("Please Select Agree to the Term & Condition", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.chkSelected).performClick();
		screen.findViewById(R.id.btnpay).performClick();
		// After the reply, the awardee goes straight to SuccessActivity, the confirmation screen
		// finishes, and the record moves to step 6.
		waitForDialog();
		Intent success = shadowOf(screen).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertEquals("6", record("105").getString("CurrentStep"));

		// The success screen's pdf extra must be the exact address opened for viewing, and that
		// address must serve a PDF.
		SuccessActivity done = Robolectric.buildActivity(SuccessActivity.class, success).setup().get();
		done.findViewById(R.id.pdfview).performClick();
		Intent view = shadowOf(done).getNextStartedActivity();
		assertEquals(success.getStringExtra("pdf"), view.getDataString());
		assertEquals("%PDF-", pdfOpenedBy(view));
	}

	@Test
	public void step4OfflineDownloadAsksToTryAgain() throws Exception {
		signIn("105", "4");
		// With no network the screen shows a toast at once. The download button then has nothing
		// to open, asks to try again and starts no activity.
		TestSupport.network(null); // offline
		ConfirmationActivity screen = start(ConfirmationActivity.class, new Intent());
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.btndown).performClick();
		assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void step4FeePayerGoesToPaymentWhichReportsUnpaid() throws Exception {
		signIn("106", "4");
		ConfirmationActivity screen = start(ConfirmationActivity.class, new Intent());
		assertEquals("NO", text(screen, R.id.isawrd));
		// Registration 106 pays a fee of 1000 and belongs to an organisation.
		assertEquals("1000", text(screen, R.id.txtamt));
		assertEquals("Gupta Brass Works", text(screen, R.id.orgname));
		screen.findViewById(R.id.chkSelected).performClick();
		screen.findViewById(R.id.btnpay).performClick();
		waitForDialog();
		Intent payment = shadowOf(screen).getNextStartedActivity();
		assertEquals(PaymentPayU.class.getName(), payment.getComponent().getClassName());
		// The transaction id must be "TXN" followed by exactly 18 digits.
		assertTrue(payment.getStringExtra("txnid"), payment.getStringExtra("txnid").matches("TXN\\d{18}"));

		PaymentPayU pay = Robolectric.buildActivity(PaymentPayU.class, payment).setup().get();
		assertEquals("1000", text(pay, R.id.amt));
		assertEquals("CH2024006", text(pay, R.id.chl));
		assertEquals("UPID2024006", text(pay, R.id.reg));
		assertEquals(payment.getStringExtra("txnid"), text(pay, R.id.txnid));
		// Pressing pay must show a visible status saying the payment did not go through, plus a
		// "Payment failed" toast.
		pay.findViewById(R.id.btnpay).performClick();
		assertEquals(View.VISIBLE, pay.findViewById(R.id.txtstatus).getVisibility());
		assertTrue(text(pay, R.id.txtstatus).contains("did not go through"));
		assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void step6OpensTheRegistrationPdfOfApplicantReport() throws Exception {
		signIn("107", "6");
		Intent fromLogin = new Intent().putExtra("name", "Kavita Sharma").putExtra("regid", "107").putExtra("coursename", "Course");
		SuccessLogin screen = start(SuccessLogin.class, fromLogin);
		screen.findViewById(R.id.pdfview).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		// The report address lies under the forms path and carries the registration number.
		assertTrue(view.getDataString(), view.getDataString().startsWith("http://portal.example/forms/"));
		assertTrue(view.getDataString(), view.getDataString().contains("UPID2024007"));
		assertEquals("%PDF-", pdfOpenedBy(view));
	}

	@Test
	public void step6WithoutTheReportAsksToTryAgain() throws Exception {
		signIn("107", "6");
		Intent fromLogin = new Intent().putExtra("name", "Kavita Sharma").putExtra("regid", "107").putExtra("coursename", "Course");
		// The screen builds its report address once, when its class loads, so TestSupport.unreachable cannot move it.
		String report = SuccessLogin.APPLICANTREPORT;
		// The regex replaces only the first "//host/" segment, so the path stays the same and only
		// the host becomes unreachable. The finally block restores the field, so later tests see
		// the real address.
		SuccessLogin.APPLICANTREPORT = report.replaceFirst("//[^/]+/", "//unreachable.example/");
		try {
			SuccessLogin screen = start(SuccessLogin.class, fromLogin);
			assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
			// Clears the start-up toast, so the next assertion sees only the toast from the
			// button.
			ShadowToast.reset();
			screen.findViewById(R.id.pdfview).performClick();
			assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(screen).getNextStartedActivity());
		} finally {
			SuccessLogin.APPLICANTREPORT = report;
		}

		// Second case: no network at all. A toast appears at start-up, and the button asks to try
		// again.
		TestSupport.network(null); // offline
		SuccessLogin screen = start(SuccessLogin.class, fromLogin);
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.pdfview).performClick();
		assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void logoutClearsTheLoginOnEveryStepScreen() throws Exception {
		Class<?>[] steps = {StudentDashboard.class, PersonalActivity.class, EducationalQualification.class, UploadPhotoSign.class,
				ConfirmationActivity.class, SuccessActivity.class, SuccessLogin.class};
		for (int i = 0; i < steps.length; i++) {
			Class<?> step = steps[i];
			signIn("107", "6");
			// The regid and pdf extras satisfy the screens that read them. Each round signs in
			// again because logout clears the login.
			Activity screen = start(step.asSubclass(Activity.class), new Intent().putExtra("regid", "107").putExtra("pdf", "x"));
			Intent next = logOut(screen);
			// Steps 0 to 3 leave through Back (StudentLogin is already closed); the last screens open the login menu.
			assertEquals(step.getName(), i < 4 ? null : LoginInner.class.getName(), next == null ? null : next.getComponent().getClassName());
		}
	}
}
