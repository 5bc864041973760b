package bu.bu.baydaauniv;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startAppliesStoredThemeAndOpensOnNewsTab() throws Exception {
		Stubs.up();
		setandgettheme dbtheme = new setandgettheme(RuntimeEnvironment.getApplication());
		dbtheme.getWritableDatabase();
		dbtheme.settheme(1);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		TypedValue primary = new TypedValue();
		activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
		assertEquals(0xFFAD1E22, primary.data);
		assertEquals("مرحبا بكم في تطبيق جامعة البيضاء", ShadowToast.getTextOfLatestToast());
		ActionBar bar = activity.getSupportActionBar();
		assertEquals(3, bar.getTabCount());
		assertEquals("نتائج الإمتحانات", bar.getTabAt(0).getText());
		assertEquals("الجامعة", bar.getTabAt(1).getText());
		assertEquals("أخبار الجامعة", bar.getTabAt(2).getText());
		assertEquals(2, bar.getSelectedNavigationIndex());

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
		bar.selectTab(bar.getTabAt(0));
		assertEquals(0, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());
	}
}
