/*
 * Turns three parallel arrays into list rows: the id array passed to the superclass sets how many
 * rows there are, and getView reads the title and date at that same position from the other two.
 */
package bu.bu.baydaauniv;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The news list's adapter: one row per news id, showing the item's title and date.
 */
public class CustomList extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] newstitle;
	private final String[] newsdate;

	public CustomList(Activity context, String[] newsid, String[] newstitle,
			String[] newsdate, String[] newsimage, int online) {
		super(context, R.layout.newsrow, newsid);
		this.context = context;
		this.newstitle = newstitle;
		this.newsdate = newsdate;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A row is inflated on each call and the recycled view is not used. The title and date
		// arrays must be at least as long as the id array, or indexing throws.
		View rowView = context.getLayoutInflater().inflate(R.layout.newsrow,
				parent, false);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.newstitle);
		TextView txtDate = (TextView) rowView.findViewById(R.id.newsdate);
		txtTitle.setText(newstitle[position]);
		txtDate.setText(newsdate[position]);
		return rowView;
	}
}
