package bu.bu.baydaauniv;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;

/**
 * Empties the header, footer and result tables and shows the progress bar before a new result
 * loads.
 */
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
		try {
			resultsprogressBar.setVisibility(View.VISIBLE);
			resultheadertable.removeAllViews();
			// 00000000 is an octal literal equal to 0, a fully transparent colour.
			resultheadertable.setBackgroundColor(00000000);
			resulttablefooter.removeAllViews();
			resulttablefooter.setBackgroundColor(00000000);
			table.removeAllViews();
			table.setBackgroundColor(00000000);
			task.listener.fragment.resultsnotetext.setBackgroundColor(00000000);
			task.listener.fragment.resultsnotetext.setText("");
		} catch (Exception e) {
			// A failure here is only logged, and the remaining clearing steps are skipped.
			Log.i("tblllllll", e.getMessage());
		}
	}
}
