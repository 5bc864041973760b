/*
 * Ends the loading state and blanks the results screen on the UI thread: it hides the progress
 * bar, empties the header, footer and main tables and the note text, and clears their backgrounds.
 */
package bu.bu.baydaauniv;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;

class HideProgressRunnable implements Runnable {
	final LoadResultsRunnable task;
	private final ProgressBar resultsprogressBar;
	private final TableLayout resultheadertable;
	private final TableLayout resulttablefooter;
	private final TableLayout table;
	
	HideProgressRunnable(LoadResultsRunnable task,
			ProgressBar resultsProgressBar,
			TableLayout resultHeaderTable,
			TableLayout resultFooterTable,
			TableLayout table) {
		this.task = task;
		this.resultsprogressBar = resultsProgressBar;
		this.resultheadertable = resultHeaderTable;
		this.resulttablefooter = resultFooterTable;
		this.table = table;
	}
	@Override
	public void run() {
		// INVISIBLE keeps the bar's layout space; unlike ClearResultsRunnable, no exception is
		// caught here, so a failure reaches whoever runs it on the UI thread.
		resultsprogressBar.setVisibility(View.INVISIBLE);
		resultheadertable.removeAllViews();
		resultheadertable.setBackgroundColor(Color.TRANSPARENT);
		resulttablefooter.removeAllViews();
		resulttablefooter.setBackgroundColor(Color.TRANSPARENT);
		table.removeAllViews();
		table.setBackgroundColor(Color.TRANSPARENT);
		task.listener.fragment.resultsnotetext.setBackgroundColor(Color.TRANSPARENT);
		task.listener.fragment.resultsnotetext.setText("");
	}
}
