/*
 * Resets the results screen to a loading state and must run on the UI thread, since it touches
 * views: it shows the progress bar, empties the header, footer and main tables and the note text,
 * and makes their backgrounds transparent.
 */
package bu.bu.baydaauniv;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;

class ClearResultsRunnable implements Runnable {
	final LoadResultsRunnable task;
	private final ProgressBar resultsprogressBar;
	private final TableLayout resultheadertable;
	private final TableLayout resulttablefooter;
	private final TableLayout table;

	ClearResultsRunnable(LoadResultsRunnable task,
			ProgressBar resultsprogressBar,
			TableLayout resultHeaderTable,
			TableLayout resultFooterTable,
			TableLayout table) {
		this.task = task;
		this.resultsprogressBar = resultsprogressBar;
		resultheadertable = resultHeaderTable;
		resulttablefooter = resultFooterTable;
		this.table = table;
	}
	@Override
	public void run() {
		// Any exception in these steps is caught and only logged, so a failure part way through
		// leaves the later views uncleared.
		try {
			resultsprogressBar.setVisibility(View.VISIBLE);
			resultheadertable.removeAllViews();
			resultheadertable.setBackgroundColor(Color.TRANSPARENT);
			resulttablefooter.removeAllViews();
			resulttablefooter.setBackgroundColor(Color.TRANSPARENT);
			table.removeAllViews();
			table.setBackgroundColor(Color.TRANSPARENT);
			task.listener.fragment.resultsnotetext.setBackgroundColor(Color.TRANSPARENT);
			task.listener.fragment.resultsnotetext.setText("");
		} catch (Exception e) {
			Log.i("tblllllll", e.getMessage());
		}
	}
}
