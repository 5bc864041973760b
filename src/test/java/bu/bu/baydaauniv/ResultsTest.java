/*
 * Robolectric tests of the results tab, driven through the real form and button against the Stubs
 * server. They cover a full result with header, course rows, footer and note, then input and
 * network mistakes, and finally the option that opens the results page in a browser instead.
 * Results are drawn by posts from a worker thread, so each test waits for a view count that only
 * the last post changes.
 */
package bu.bu.baydaauniv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
	MainActivity activity;
	TableLayout header;
	TableLayout table;
	TableLayout footer;
	ProgressBar progress;

	@Before
	public void openResultsTab() throws Exception {
		activity = Stubs.launch();
		activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(0));
		header = (TableLayout) activity.findViewById(R.id.resultsheader);
		table = (TableLayout) activity.findViewById(R.id.resulttable);
		footer = (TableLayout) activity.findViewById(R.id.resulttablefooter);
		progress = (ProgressBar) activity.findViewById(R.id.resultsprogressBar);
	}

	/** Fills the form and taps the search button; the button is pressed while it clicks. */
	void search(String number, int college, boolean gotosite) {
		((EditText) activity.findViewById(R.id.studentnumber)).setText(number);
		((Spinner) activity.findViewById(R.id.collegelist)).setSelection(college);
		((CheckBox) activity.findViewById(R.id.gotositecheckbox)).setChecked(gotosite);
		ImageButton button = (ImageButton) activity.findViewById(R.id.resultsearchbt);
		// ResultSearchClickListener checks isPressed and ignores the click otherwise.
		button.setPressed(true);
		button.performClick();
	}

	/**
	 * Reads one cell of a child row. Row 0 of the course table is its heading row, so course n
	 * sits at row n + 1.
	 */
	static String text(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	static int color(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getCurrentTextColor();
	}

	/**
	 * Row shading is read from the GradientDrawable that the row runnable sets as the background.
	 */
	static int shade(TableLayout table, int row) {
		return ((GradientDrawable) table.getChildAt(row).getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void searchShowsHeaderCoursesFooterAndNote() {
		search("2011001", 0, false);
		// The footer is posted last, so one footer row means the header and every course row are
		// already drawn.
		Stubs.waitFor(() -> footer.getChildCount() == 1);

		assertEquals(3, header.getChildCount());
		assertEquals("كلية:التربية -البيضاء     قسم:اللغة العربية     المستوى:الثالث", text(header, 0, 0));
		assertEquals("الفصل الدراسي:الأول      العام الدراسي:2014/2015", text(header, 1, 0));
		assertEquals("الطالب:أحمد علي صالح", text(header, 2, 0));
		assertEquals(5, table.getChildCount());
		assertEquals("الـــمادة", text(table, 0, 2));
		assertEquals("جيد جداً", text(table, 1, 0));
		assertEquals("88", text(table, 1, 1));
		assertEquals("النحو", text(table, 1, 2));
		// Course 0 at row 1 keeps the dark text colour for grade 88 and gets grey shading for even
		// index 0. Course 1 at row 2 is red, with white shading.
		assertEquals(Color.parseColor("#082535"), color(table, 1, 1));
		assertEquals(Color.parseColor("#DBE2E4"), shade(table, 1));
		assertEquals(Color.RED, color(table, 2, 1));
		assertEquals(Color.WHITE, shade(table, 2));
		// A non-numeric grade colours the whole row red, course name included.
		assertEquals("غ", text(table, 4, 1));
		assertEquals(Color.RED, color(table, 4, 2));
		assertEquals("المعدل:51.25     مجموع الدرجات:205      التقدير:مقبول", text(footer, 0, 0));
		assertEquals("ملاحظة: هذه النتيجة للإطلاع فقط، والنتيجة المعتمدة لدى شؤون الطلاب في الكلية.",
				((TextView) activity.findViewById(R.id.resultsnotetxt)).getText().toString());
		assertEquals(View.INVISIBLE, progress.getVisibility());
	}

	@Test
	public void mistakesShowAMessageAndHideTheProgressBar() {
		search("", 0, false);
		assertEquals("يرجى إدخال رقم الطالب", ShadowToast.getTextOfLatestToast());

		search("999", 1, false);
		// success 0 draws a single header row with the server's message on a red background, and
		// no course rows.
		Stubs.waitFor(() -> header.getChildCount() == 1);
		assertEquals("لا توجد نتيجة لهذا الرقم في الكلية المختارة", text(header, 0, 0));
		assertEquals(Color.parseColor("#AD1E22"),
				((ColorDrawable) header.getChildAt(0).getBackground()).getColor());
		assertEquals(0, table.getChildCount());

		Stubs.online(false);
		search("2011001", 0, false);
		assertEquals("يرجى التأكد من الإتصال بالإنترنت", ShadowToast.getTextOfLatestToast());

		// The check says online, but the request itself fails: the server can't read its students.
		Stubs.online(true);
		Stubs.server.setStudents(new File("stubs/data/none.json"));
		search("2011001", 0, false);
		// Here the request throws, so the end is marked only by an empty header and the progress
		// bar that ResultsFailedRunnable hides.
		Stubs.waitFor(() -> header.getChildCount() == 0 && progress.getVisibility() == View.INVISIBLE);
	}

	@Test
	public void goToSiteOpensTheResultsPage() {
		search("2012045", 2, true);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Spinner position 2 maps to college 3. The browser intent starts inside onClick, so no
		// wait is needed.
		assertEquals("http://results.campusportal.example?action=search&college=3&studentnumber=2012045",
				intent.getDataString());
	}
}
