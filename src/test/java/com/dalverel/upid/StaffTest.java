/*
 * Drives the admin's screens, entered through LoginInner's Admin tile, against the server that
 * TestSupport starts before each test, and checks the toasts, saved prefs, uploaded pictures and
 * report PDFs they lead to. Each step goes through StaffSupport: login types the id and password
 * and taps, and open waits for the next started Intent, asserts its class and builds that screen
 * with it. pause then lets the login screens' two-second wait run out. Because open consumes the
 * next started Intent, screens are reached by chaining each opened Activity into the next tap and
 * open, in the order the app starts them.
 */
package com.dalverel.upid;

import static com.dalverel.upid.StaffSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

/** The admin's login, product upload, reports and director list, from LoginInner's Admin tile. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

	@Before
	public void server() throws Exception {
		// Runs before every test, so the app's requests have a server to answer them.
		TestSupport.startServer();
	}

	@Test
	public void adminLoginRefusesThenSignsInAndLogoutClears() throws Exception {
		// The form checks the id before the password, so empty fields give the id toast; the next
		// taps fill one field at a time to reach each later check.
		Activity form = login(R.id.rlgrid, AdminLogin.class, "", "");
		assertEquals("Please Enter Admin Id", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edtlogin, "admin");
		tap(form, R.id._btn_login);
		assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edtpass, "Wrong@123");
		tap(form, R.id._btn_login);
		// A wrong password is refused only after the server replies, so the toast is awaited
		// rather than read at once, and the form must stay open.
		TestSupport.waitUntil(() -> "User id or password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());

		type(form, R.id.edtpass, "Admin@123");
		tap(form, R.id._btn_login);
		Activity dash = open(form, AdminDash.class);
		assertTrue(form.isFinishing());
		assertEquals("admin", pref(AdminLogin.ADMINID));

		// A second AdminLogin built after a successful login forwards to AdminDash without any
		// typing.
		Activity again = Robolectric.buildActivity(AdminLogin.class).setup().get();
		pause();
		open(again, AdminDash.class); // a saved login skips the form
		assertTrue(again.isFinishing());

		tap(dash, R.id.btnlog);
		confirm();
		// Joining the two prefs makes one assertion require both to be empty, since pref gives ""
		// for a missing key.
		assertEquals("", pref(AdminLogin.ADMINLOGIN) + pref(AdminLogin.ADMINID));
		Activity after = Robolectric.buildActivity(AdminLogin.class).setup().get();
		pause();
		// With the login cleared, a fresh AdminLogin starts nothing even after the pause.
		assertNull(shadowOf(after).getNextStartedActivity());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void adminUploadsProductPhotosThatShowInTheProductBank() throws Exception {
		Activity dash = open(login(R.id.rlgrid, AdminLogin.class, "admin", "Admin@123"), AdminDash.class);
		tap(dash, R.id.rlgrid);
		AdminDashboard form = open(dash, AdminDashboard.class);
		String[] checks = {"Please Select Image 1", "Please Select Image 2", "Please Describe About the Product"};
		// Each pass submits before picking, so the first three submits meet the checks in order;
		// slot 3 is picked with no submit. Odd slots use the camera, even slots the gallery: slot
		// 2 toasts "Please Describe About the Product", then picks BLUE from the gallery on
		// btnupload3.
		for (int slot = 0; slot < 4; slot++) {
			if (slot < 3) {
				tap(form, R.id.btnsub);
				assertEquals(checks[slot], ShadowToast.getTextOfLatestToast());
			}
			pick(form, new int[]{R.id.btnupload1, R.id.btnupload2, R.id.btnupload3, R.id.btnupload4}[slot], slot % 2 == 1, COLORS[slot]);
		}
		// nanoTime keeps the description unique, so this product can be told apart from earlier
		// uploads in the bank.
		String description = "Admin product " + System.nanoTime();
		type(form, R.id.edtdesc, description);
		tap(form, R.id.btnsub);
		assertEquals("Uploaded successfully", reply());
		assertEquals(Upload_Video_Image.class.getName(), next(form).getComponent().getClassName());

		ProductBank bank = Robolectric.buildActivity(ProductBank.class).setup().get();
		TestSupport.waitUntil(() -> bank.toComposeArrayList != null);
		BankModel mine = bank.toComposeArrayList.stream().filter(m -> m.getDes().equals(description)).findFirst().get();
		assertEquals("Institute Admin", mine.getName());
		// The bank joins its image addresses with "@", one per slot.
		String[] images = mine.getAllimages().split("@");
		assertEquals(4, images.length);
		for (int slot = 0; slot < 4; slot++) { // each slot's picture: the camera's 8x8 in its colour, the gallery's 100x100
			Bitmap got = BitmapFactory.decodeStream(new URL(images[slot]).openStream());
			// Slot 1 was GREEN from the camera, so it comes back 8 wide with a green corner pixel;
			// gallery slots come back 100 wide.
			assertEquals(slot % 2 == 1 ? 8 : 100, got.getWidth());
			assertTrue(slot % 2 == 0 || got.getPixel(0, 0) == COLORS[slot]);
		}
	}

	@Test
	public void fiveReportsGiveAPdfOfJustTheMatchingRows() throws Exception {
		Activity dash = open(login(R.id.rlgrid, AdminLogin.class, "admin", "Admin@123"), AdminDash.class);
		Object[][] reports = { // tile, screen, name, from, to, rows in, rows left out (by name, by date)
				{R.id.llart, AwReport.class, "salma bano", "01/01/2024", "31/12/2024", "Salma Bano", "Ramesh Kumar"},
				{R.id.rlgridd, DesignerRecord.class, "r", "01/02/2024", "30/09/2024", "Vikram Rao", "Pooja Mehta|Imran Qureshi"},
				{R.id.rlcer, DirectorReport.class, "dr", "01/01/2024", "30/06/2024", "Dr. Anil Kumar", "Prof. Rekha|Dr. Sanjay"},
				{R.id.rldp, FacultyRecord.class, "ra", "01/01/2024", "30/06/2024", "Rahul Tiwari", "Nidhi Agarwal|Farah Naaz"},
				{R.id.llman, RecordManuExp.class, "n", "01/01/2024", "30/09/2024", "Neha Gupta|Sunil Jain", "Awadh|Rohit Khanna"}};
		for (Object[] r : reports) {
			tap(dash, (int) r[0]);
			Activity screen = open(dash, ((Class<?>) r[1]).asSubclass(Activity.class));
			// The count is taken first so the offline tap can be shown to add exactly one toast.
			int toasts = ShadowToast.shownToastCount();
			// The value network gives back is passed to it again on the next line to bring the
			// connection back.
			NetworkInfo online = TestSupport.network(null);
			tap(screen, R.id.btnsubmit); // offline: a toast and no request
			TestSupport.network(online);
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
			TestSupport.unreachable(() -> tap(screen, R.id.btnsubmit)); // no reply: a toast, no viewer, the form stays
			TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts + 1);
			assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(screen).getNextStartedActivity());
			type(screen, R.id.edtname, (String) r[2]);
			String pdf = report(screen, (String) r[3], (String) r[4]);
			String[] in = ((String) r[5]).split("\\|");
			// The header's record count is the number of expected rows; for RecordManuExp with
			// "n", Neha Gupta and Sunil Jain give "Records: 2".
			assertTrue(pdf, pdf.contains("Name: " + r[2] + "    From: " + r[3] + "    To: " + r[4] + "    Records: " + in.length));
			for (String row : in) {
				assertTrue(pdf, pdf.contains(row));
			}
			for (String row : ((String) r[6]).split("\\|")) {
				assertFalse(pdf, pdf.contains(row));
			}
			// No row falls in 2023, so the same name yields an empty report.
			String none = report(screen, "01/01/2023", "31/12/2023");
			assertTrue(none, none.contains("Records: 0") && !none.contains(in[0]));
			// An ampersand in the name must reach the PDF header unchanged.
			type(screen, R.id.edtname, "Salma & Bano");
			String amp = report(screen, (String) r[3], (String) r[4]);
			assertTrue(amp, amp.contains("Name: Salma & Bano    From: "));
		}
	}

	/** Picks the two dates in their dialogs, submits, and reads the PDF the viewer is opened on. */
	private static String report(Activity screen, String from, String to) throws Exception {
		// Pass 0 sets the from date through llfromdate, pass 1 the to date through lldob.
		for (int i = 0; i < 2; i++) {
			tap(screen, i == 0 ? R.id.llfromdate : R.id.lldob);
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			String[] dmy = (i == 0 ? from : to).split("/");
			// Months are zero-based here: "31/12/2024" becomes updateDate(2024, 11, 31).
			picker.updateDate(Integer.parseInt(dmy[2]), Integer.parseInt(dmy[1]) - 1, Integer.parseInt(dmy[0]));
			picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
			// Idling lets the date dialog's callback fill the field before the next tap.
			shadowOf(Looper.getMainLooper()).idle();
		}
		tap(screen, R.id.btnsubmit);
		String viewer = next(screen).getData().toString();
		assertTrue(viewer, viewer.startsWith("http://docs.google.com/viewer?url=http://"));
		// The PDF's own address follows "url=", so skipping those four characters gives the file
		// to download.
		byte[] file = new URL(viewer.substring(viewer.indexOf("url=") + 4)).openStream().readAllBytes();
		try (PDDocument pdf = Loader.loadPDF(file)) {
			return new PDFTextStripper().getText(pdf);
		}
	}

	@Test
	public void recordDirectorListsTheDirectors() throws Exception {
		RecordDiretor screen = Robolectric.buildActivity(RecordDiretor.class).setup().get();
		// myAdapter is set only once the list's data arrives, so it is awaited before reading
		// rows.
		TestSupport.waitUntil(() -> screen.myAdapter != null);
		RecyclerView.Adapter<RecordDiretor.ViewAdapter.CustomViewHolder> rows = screen.myAdapter;
		assertEquals(3, rows.getItemCount());
		// A single holder of view type 0 is bound to row 1, the second of the three directors.
		RecordDiretor.ViewAdapter.CustomViewHolder row = rows.createViewHolder(screen.navRecycler, 0);
		rows.bindViewHolder(row, 1);
		assertEquals("Prof. Rekha Srivastava", ((TextView) row.itemView.findViewById(R.id.navText)).getText().toString());
		assertEquals("9400000002", ((TextView) row.itemView.findViewById(R.id.txtmob)).getText().toString());
		assertEquals("rekha@mail.example", ((TextView) row.itemView.findViewById(R.id.txtem)).getText().toString());
	}
}
