/*
 * Opens a tapped news item through an ACTION_VIEW intent, building its page URL from the site
 * address and the id at the tapped position.
 */
package bu.bu.baydaauniv;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class NewsItemClickListener implements OnItemClickListener {
	final MainActivity.PlaceholderFragment fragment;
	private final String[] NEWSIDARRAY;

	NewsItemClickListener(MainActivity.PlaceholderFragment fragment,
			String[] newsIdArray) {
		this.fragment = fragment;
		this.NEWSIDARRAY = newsIdArray;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// Position indexes the array given at construction, so it must follow the adapter's row
		// order; for example, id 17 ends the URL in newsid=17.
		String shownewsurl = "http://" + MainActivity.PlaceholderFragment.siteurl
				+ "/index.php?action=news&newsid=" + NEWSIDARRAY[position];
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(shownewsurl));
		fragment.startActivity(browserIntent);
	}
}
