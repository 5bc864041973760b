/*
 * Robolectric tests of the news tab. They cover fresh news being listed, stored in the local
 * dbnews database and opened in the browser, and stored news shown again after switching tabs and
 * when offline, with a details dialog. They also cover the background check storing new items and
 * notifying only a recent one, and a failed request shown as a toast. Server replies come from the
 * Stubs helper, and Stubs.waitFor polls for the results of work done on other threads.
 */
package bu.bu.baydaauniv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Clicks a row the way the list would, using a view the adapter builds for that position.
	 */
	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void freshNewsIsListedStoredAndOpensInTheBrowser() throws Exception {
		Stubs.up();
		// as in a new process, where no connectivity check has answered yet
		MainActivity.PlaceholderFragment.internetison = false;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = Stubs.loaded(activity, 2);

		assertEquals("بدء الإمتحانات النهائية للفصل الأول", Stubs.row(list, 0, R.id.newstitle));
		assertEquals("20/12/2014", Stubs.row(list, 1, R.id.newsdate));
		// isnewnews returning false for id 30 shows that the listed item was stored.
		assertFalse(new dbnews(activity).isnewnews("30"));
		tap(list, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Row 1 holds item 30, and tapping it opens that item's page in the browser.
		assertEquals("http://www.university.example/index.php?action=news&newsid=30",
				intent.getDataString());
	}

	/**
	 * Tapping row 0 is expected to open a details dialog whose WebView holds item 31's title,
	 * date, text and image URL.
	 */
	static void assertDetails(ListView list) {
		tap(list, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("تفاصيل الخبر", shadowOf(dialog).getTitle());
		String shown = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadData().data;
		assertTrue(shown.contains("بدء الإمتحانات النهائية للفصل الأول"));
		assertTrue(shown.contains("03/01/2015"));
		assertTrue(shown.contains("تبدأ الإمتحانات النهائية"));
		assertTrue(shown.contains("http://www.university.example/newsimages/31.jpg"));
	}

	@Test
	public void storedNewsIsListedWithDetailsWhenMadeAgainOrOffline() throws Exception {
		MainActivity activity = Stubs.launch();
		Stubs.loaded(activity, 2);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// After moving to tab 0 and back to tab 2, the news list must load two rows again.
		pager.setCurrentItem(0, false);
		pager.setCurrentItem(2, false);
		ListView again = Stubs.loaded(activity, 2);
		assertEquals("ندوة علمية في كلية التربية برداع", Stubs.row(again, 1, R.id.newstitle));
		assertDetails(again);

		// A new activity built while offline still lists the two stored items.
		Stubs.online(false);
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView stored = Stubs.loaded(offline, 2);
		assertEquals("03/01/2015", Stubs.row(stored, 0, R.id.newsdate));
		assertDetails(stored);
		new dbnews(offline).readnews(99); // no row has that id: nothing to read, and no crash
		Stubs.online(true);
	}

	@Test
	public void backgroundCheckStoresNewNewsAndNotifiesRecentOnes() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		File news = folder.newFile("news.json");
		// Item 41 is dated today and item 40 five days ago, i.e. 5 × 86400000 ms. Both get stored,
		// but only 41 is expected to raise a notification.
		Files.write(news.toPath(), ("{\"news\": ["
				+ "{\"ID\": \"41\", \"N_SHORTTITLE\": \"افتتاح المكتبة المركزية\", \"N_CONTENT\": \"\","
				+ " \"N_DATE\": \"" + format.format(new Date()) + "\", \"N_IMAGE\": \"41.jpg\"},"
				+ "{\"ID\": \"40\", \"N_SHORTTITLE\": \"خبر قديم\", \"N_CONTENT\": \"\","
				+ " \"N_DATE\": \"" + format.format(new Date(System.currentTimeMillis() - 5 * 86400000L))
				+ "\", \"N_IMAGE\": \"40.jpg\"}]}").getBytes("UTF-8"));
		Stubs.up().setNews(news);
		Stubs.online(false);
		// Runs AsyncTask background work on real threads, so the check can finish while waitFor
		// polls.
		ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
		Robolectric.buildActivity(MainActivity.class).setup();
		Stubs.online(true);

		Context app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Stubs.waitFor(() -> !new dbnews(app).isnewnews("40"));
		assertFalse(new dbnews(app).isnewnews("41"));
		// Exactly one notification is expected, posted under the item id 41.
		assertEquals(1, shadowOf(manager).size());
		Notification note = shadowOf(manager).getNotification(41);
		assertEquals("أخبار جامعة البيضاء", note.extras.getString(Notification.EXTRA_TITLE));
		// The notification text is the title with a space on each side.
		assertEquals(" افتتاح المكتبة المركزية ", note.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue((note.flags & Notification.FLAG_AUTO_CANCEL) != 0);
	}

	@Test
	public void failedNewsRequestShowsItsErrorOnTheNewsScreen() throws Exception {
		File news = folder.newFile("news.json");
		Files.write(news.toPath(), "not json".getBytes("UTF-8"));
		Stubs.up().setNews(news);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The request's error text is expected as a toast starting with the exception class name,
		// while the activity stays open and the list stays empty.
		Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("java.net.SocketException"));
		assertFalse(activity.isFinishing());
		assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getCount());
	}
}
