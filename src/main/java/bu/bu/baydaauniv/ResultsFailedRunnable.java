/*
 * Posted by LoadResultsRunnable when the request or parsing throws. It only hides the progress bar
 * and leaves the tables as earlier posts left them.
 */
package bu.bu.baydaauniv;

import android.view.View;
import android.widget.ProgressBar;

class ResultsFailedRunnable implements Runnable {
    final LoadResultsRunnable task;
    private final ProgressBar resultsProgressBar;

    ResultsFailedRunnable(LoadResultsRunnable task, ProgressBar resultsProgressBar) {
        this.task = task;
        this.resultsProgressBar = resultsProgressBar;
    }

    @Override
    public void run() {
        resultsProgressBar.setVisibility(View.INVISIBLE);
    }
}
