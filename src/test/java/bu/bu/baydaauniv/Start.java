package bu.bu.baydaauniv;

import android.support.v7.app.ActionBar;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: starts the stubs/ server, points the HTTP proxy at it, launches MainActivity
 * in Robolectric, its host, and prints what the first screen shows. Run by the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		MainActivity activity = Stubs.launch();
		ActionBar bar = activity.getSupportActionBar();
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println("tab " + i + ": " + bar.getTabAt(i).getText()
					+ (i == bar.getSelectedNavigationIndex() ? "  (selected)" : ""));
		}
		final int items = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/news.json")),
				"UTF-8")).getJSONArray("news").length();
		ListView list = Stubs.loaded(activity, items);
		for (int i = 0; i < items; i++) {
			System.out.println("news: " + Stubs.row(list, i, R.id.newstitle) + "  "
					+ Stubs.row(list, i, R.id.newsdate));
		}
	}
}
