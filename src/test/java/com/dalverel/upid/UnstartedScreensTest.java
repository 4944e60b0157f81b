/*
 * Checks screens and pickers that tests start directly, each run under Robolectric with native
 * graphics. The pickers go through RegistrationSupport.choose, which waits for their rows,
 * collects the labels and taps a row. Server-backed pickers first need the stub server from
 * TestSupport. The static picker lists are filled inside the tests and emptied after each one.
 */
package com.dalverel.upid;

import static com.dalverel.upid.RegistrationSupport.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Screens that no screen opens still work when started; the font controls apply their fonts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnstartedScreensTest {

	/**
	 * The two lists are static, so rows added in one test would otherwise still be there in the
	 * next test.
	 */
	@After
	public void tearDown() {
		EmpanelmentDesigner.toComposeArrayList.clear();
		Regitration.toComposeArrayList.clear();
	}

	/** Runs the picker as a caller would start it, taps row {@code row}; gives the labels, then the result's extras. */
	private static List<String> choice(Class<? extends Activity> picker, int row, String... extras) throws Exception {
		List<String> seen = new ArrayList<>();
		// The picker is started with a plain Intent to its class, as a caller would, and its
		// result Intent is read back from the shadow once the row is tapped.
		Intent result = shadowOf(choose(new Intent(RuntimeEnvironment.getApplication(), picker), row, seen)).getResultIntent();
		for (String extra : extras) {
			// Appends each extra as "name=value" after the labels, so one list equality checks
			// both what was shown and what was returned.
			seen.add(extra + "=" + result.getStringExtra(extra));
		}
		return seen;
	}

	@Test
	public void pickersOfLocalListsShowTheirRowsAndReturnTheChoice() throws Exception {
		// CategoryNew's list (EmpanelmentDesigner) is id-first, CourseList's (Regitration) name-first.
		EmpanelmentDesigner.toComposeArrayList.addAll(Arrays.asList(new ShowCourse("1", "Textile"), new ShowCourse("2", "Product")));
		// CategoryNew shows each row's second value, but returns the first in "coursename" and the
		// second in "courseid": row 1 gives "2" and "Product".
		assertEquals(Arrays.asList("Textile", "Product", "coursename=2", "courseid=Product"),
				choice(CategoryNew.class, 1, "coursename", "courseid"));
		Regitration.toComposeArrayList.addAll(Arrays.asList(new ShowCourse("Craft Design", "7"), new ShowCourse("Fashion", "8")));
		assertEquals(Arrays.asList("Craft Design", "Fashion", "coursename=Craft Design", "courseid=7"),
				choice(CourseList.class, 0, "coursename", "courseid"));
		// New_AwardName has three fixed rows and returns the tapped label in both extras.
		assertEquals(Arrays.asList("State Awardee", "National Awardee", "Others", "coursename=National Awardee", "courseid=National Awardee"),
				choice(New_AwardName.class, 1, "coursename", "courseid"));
	}

	@Test
	public void pickersOfServerListsShowTheServersRowsAndReturnTheChoice() throws Exception {
		// These pickers load their rows from the stub server, so it must be answering before they
		// start.
		TestSupport.startServer();
		// The extras look swapped here: "CountryName" carries the id "1" and "CountryId" carries
		// the name "India".
		assertEquals(Arrays.asList("India", "CountryName=1", "CountryId=India"), choice(CountryName.class, 0, "CountryName", "CountryId"));
		assertEquals(Arrays.asList("Uttar Pradesh", "Bihar", "Madhya Pradesh", "Rajasthan", "coursename=2", "courseid=Bihar"),
				choice(StateEmp.class, 1, "coursename", "courseid"));
	}

	@Test
	public void recruitmentScreensOpenWithTheirTitles() {
		for (Class<? extends Activity> screen : Arrays.asList(FacultyRecruitment.class, DirectorRecruitment.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			ArrayList<View> titles = new ArrayList<>();
			// Builds the title from the class name, so "FacultyRecruitment" becomes "Faculty
			// Recruitment", and expects exactly one view to show that text.
			String title = screen.getSimpleName().replace("Recruitment", " Recruitment");
			activity.getWindow().getDecorView().findViewsWithText(titles, title, View.FIND_VIEWS_WITH_TEXT);
			assertEquals(title, 1, titles.size());
		}
	}

	@Test
	public void fontControlsSetTheTypefaceTheirAttributeNames() {
		Typeface dejaVu = Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), "fonts/DejaVuSans.ttf");
		StudentLogin login = Robolectric.buildActivity(StudentLogin.class).setup().get();
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		TextView[] controls = {login.findViewById(R.id._btn_login), login.findViewById(R.id.cbShowPwd),
				(TextView) ((RadioGroup) personal.findViewById(R.id.rgper)).getChildAt(0)};
		assertEquals(Arrays.asList(CustomButton.class, CustomCheckbox.class, CustomRadio.class),
				Arrays.asList(controls[0].getClass(), controls[1].getClass(), controls[2].getClass()));
		for (TextView control : controls) {
			assertNotSame(Typeface.DEFAULT, control.getTypeface());
			// assertSame compares by identity, so each control's typeface must be the very object
			// that createFromAsset returned here, not just an equal font.
			assertSame(dejaVu, control.getTypeface());
		}
	}
}
