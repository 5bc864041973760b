/*
 * Robolectric tests of the main screen. They cover the stored theme and the opening tab, tabs and
 * pager staying in step, the menu's site, about, theme and exit items, and the double back press
 * needed to leave. Activities come from the shared Stubs helper. Dialogs are driven through
 * Robolectric shadows, and the main looper is idled after a button click so that work posted by
 * the click runs before the asserts.
 */
package bu.bu.baydaauniv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startAppliesStoredThemeAndOpensOnNewsTab() throws Exception {
		setandgettheme dbtheme = new setandgettheme(RuntimeEnvironment.getApplication());
		dbtheme.getWritableDatabase();
		// Theme 1 is stored before launch so the activity applies it at start, and its primary
		// colour then resolves to 0xFFAD1E22.
		dbtheme.settheme(1);

		MainActivity activity = Stubs.launch();

		TypedValue primary = new TypedValue();
		activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
		assertEquals(0xFFAD1E22, primary.data);
		assertEquals("مرحبا بكم في تطبيق جامعة البيضاء", ShadowToast.getTextOfLatestToast());
		ActionBar bar = activity.getSupportActionBar();
		assertEquals(3, bar.getTabCount());
		assertEquals("نتائج الإمتحانات", bar.getTabAt(0).getText());
		assertEquals("الجامعة", bar.getTabAt(1).getText());
		assertEquals("أخبار الجامعة", bar.getTabAt(2).getText());
		// The app opens on the news tab, index 2, rather than the first tab.
		assertEquals(2, bar.getSelectedNavigationIndex());

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
		// Tab selection and pager position are checked in both directions.
		bar.selectTab(bar.getTabAt(0));
		assertEquals(0, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());
	}

	@Test
	public void universityTabShowsItsText() throws Exception {
		MainActivity activity = Stubs.launch();
		activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(1));
		String text = ((TextView) activity.findViewById(R.id.aboutunivtxt)).getText().toString();
		assertTrue(text.contains("نبذة عن الجامعة"));
		assertTrue(text.contains("كلية العلوم الإدارية-رداع"));
	}

	@Test
	public void menuOpensTheSiteAndAbout() throws Exception {
		MainActivity activity = Stubs.launch();
		shadowOf(activity).clickMenuItem(R.id.univsite);
		Intent site = shadowOf(activity).getNextStartedActivity();
		assertEquals(univsite.class.getName(), site.getComponent().getClassName());
		// The site screen's WebView carries the id sendbt.
		WebView web = (WebView) Robolectric.buildActivity(univsite.class, site).setup().get()
				.findViewById(R.id.sendbt);
		assertEquals("http://www.campusportal.example", shadowOf(web).getLastLoadedUrl());

		shadowOf(activity).clickMenuItem(R.id.about);
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(about.class.getName(), about.getComponent().getClassName());
		ViewGroup content = (ViewGroup) Robolectric.buildActivity(about.class, about).setup().get()
				.findViewById(android.R.id.content);
		// The about screen's content root has a text view as its first child, and it shows the
		// about string.
		assertEquals(activity.getString(R.string.about), ((TextView) content.getChildAt(0)).getText());
	}

	@Test
	public void themeChoiceIsStoredAndRestartsTheActivity() throws Exception {
		MainActivity activity = Stubs.launch();
		shadowOf(activity).clickMenuItem(R.id.changetheme);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("إختيار شكل التطبيق", shadowOf(dialog).getTitle());
		// Item 1 is picked, then confirmed with the positive button. The choice is expected to be
		// stored in the database and the activity restarted.
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		setandgettheme dbtheme = new setandgettheme(activity);
		assertEquals(1, dbtheme.gettheme(dbtheme.getWritableDatabase()));
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Opens the exit dialog, presses the given button, and idles the main looper so the button's
	 * work runs before the caller asserts.
	 */
	static void exitWith(MainActivity activity, int button) {
		shadowOf(activity).clickMenuItem(R.id.exit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitAsksFirst() throws Exception {
		MainActivity activity = Stubs.launch();
		exitWith(activity, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		exitWith(activity, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		MainActivity other = Stubs.launch();
		// A fresh activity is needed because the first one is already finishing; the neutral
		// button also exits.
		exitWith(other, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(other.isFinishing());
	}

	@Test
	public void backLeavesOnlyOnASecondPressWithinThreeSeconds() throws Exception {
		MainActivity activity = Stubs.launch();
		activity.onBackPressed();
		assertEquals("اضغط مرة اخرى للخروج من البرنامج", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Waiting past three seconds makes the next press count as a first press again, so only
		// the immediate press after it leaves.
		Thread.sleep(3100);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
