package bu.bu.baydaauniv;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;

/**
 * Does the same clearing as ClearResultsRunnable, but hides the progress bar and lets exceptions
 * propagate.
 */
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
		// INVISIBLE, not GONE, so the bar keeps its space in the layout.
		resultsprogressBar.setVisibility(View.INVISIBLE);
		resultheadertable.removeAllViews();
		resultheadertable.setBackgroundColor(00000000);
		resulttablefooter.removeAllViews();
		resulttablefooter.setBackgroundColor(00000000);
		table.removeAllViews();
		table.setBackgroundColor(00000000);
		task.listener.fragment.resultsnotetext.setBackgroundColor(00000000);
		task.listener.fragment.resultsnotetext.setText("");
	}
}
