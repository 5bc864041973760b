package bu.bu.baydaauniv;

import android.view.View;
import android.widget.ProgressBar;

class MainActivity$PlaceholderFragment$4$1$7 implements Runnable {
    final MainActivity$PlaceholderFragment$4$1 task;
    private final ProgressBar resultsProgressBar;

    MainActivity$PlaceholderFragment$4$1$7(MainActivity$PlaceholderFragment$4$1 task, ProgressBar resultsProgressBar) {
        this.task = task;
        this.resultsProgressBar = resultsProgressBar;
    }

    @Override
    public void run() {
        resultsProgressBar.setVisibility(View.INVISIBLE);
    }
}
