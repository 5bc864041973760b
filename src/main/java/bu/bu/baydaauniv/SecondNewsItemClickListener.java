/*
 * Handles taps on a news list the same way as NewsItemClickListener: the tapped row opens its news
 * page through an ACTION_VIEW intent.
 */
package bu.bu.baydaauniv;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SecondNewsItemClickListener implements OnItemClickListener {
	final MainActivity.PlaceholderFragment fragment;
	private final String[] NEWSIDARRAY;

	SecondNewsItemClickListener(MainActivity.PlaceholderFragment fragment,
			String[] newsIdArray) {
		this.fragment = fragment;
		NEWSIDARRAY = newsIdArray;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// A position outside the array throws ArrayIndexOutOfBoundsException, so the array must
		// hold one id per adapter row, in row order.
		String shownewsurl = "http://" + MainActivity.PlaceholderFragment.siteurl
				+ "/index.php?action=news&newsid=" + NEWSIDARRAY[position];
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(shownewsurl));
		fragment.startActivity(browserIntent);
	}
}
