/*
 * Handles the results search button on the UI thread. It does nothing unless the button reports
 * pressed, and it shows a toast when offline or when the student number is empty. Otherwise it
 * either opens the results page in a browser or starts a worker thread running
 * LoadResultsRunnable. The Handler created here is what lets that worker post its view updates
 * back to this thread.
 */
package bu.bu.baydaauniv;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class ResultSearchClickListener implements View.OnClickListener {
    final MainActivity.PlaceholderFragment fragment;
    private final View rootView;
    private final CheckBox gotoSiteCheckBox;
    private final ProgressBar resultsProgressBar;

    ResultSearchClickListener(MainActivity.PlaceholderFragment fragment, View rootView, CheckBox gotoSiteCheckBox, ProgressBar resultsProgressBar) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.gotoSiteCheckBox = gotoSiteCheckBox;
        this.resultsProgressBar = resultsProgressBar;
    }

    @Override
    public void onClick(View v) {
        TableLayout table = (TableLayout) rootView.findViewById(R.id.resulttable);
        TableLayout resultheadertable = (TableLayout) rootView.findViewById(R.id.resultsheader);
        TableLayout resulttablefooter = (TableLayout) rootView.findViewById(R.id.resulttablefooter);
        // performClick alone is ignored; the button must also be in the pressed state, which
        // ResultsTest sets before clicking.
        if (fragment.resultsearchbutton.isPressed()) {

            if (MainActivity.PlaceholderFragment.isInternetOn()) {
                if (fragment.studentnumbertext.getText().toString().length() < 1) {
                    Toast.makeText(fragment.getActivity(), Html.fromHtml("<font color=yellow>يرجى إدخال رقم الطالب</font>"), Toast.LENGTH_SHORT).show();

                } else {
                    int selectedcollege = fragment.college.getSelectedItemPosition();
                    // Spinner positions 0 to 3 become college ids 1 to 4, e.g. position 2 gives 3;
                    // any other position keeps the default of 1.
                    int selectedcollegeid = 1;
                    if (selectedcollege == 0) selectedcollegeid = 1;
                    else if (selectedcollege == 1) selectedcollegeid = 2;
                    else if (selectedcollege == 2) selectedcollegeid = 3;
                    else if (selectedcollege == 3) selectedcollegeid = 4;
                    if (gotoSiteCheckBox.isChecked()) {
                        // Only the student number is URI-encoded; the college id is a plain
                        // integer.
                        String resultsurl = "http://results.campusportal.example?action=search&college=" + selectedcollegeid + "&studentnumber=" + Uri.encode(fragment.studentnumbertext.getText().toString());
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(resultsurl));
                        fragment.startActivity(browserIntent);
                    } else {

                        // Fresh lists are made for each search, and the worker fills them as it
                        // reads courses.
                        final List<String> COURSENAME = new ArrayList<String>();
                        final List<String> COURSEGRADE = new ArrayList<String>();
                        final List<String> ESTIMATION = new ArrayList<String>();
                        final String coll = selectedcollegeid + "";
                        // Created inside onClick, so it is bound to the main thread's looper and
                        // every runnable the worker posts runs there.
                        Handler resultshandler = new Handler();
                        Thread resultthread = new Thread(new LoadResultsRunnable(this, resultshandler, coll, COURSENAME, COURSEGRADE, ESTIMATION, resultsProgressBar, resultheadertable, resulttablefooter, table));
                        resultthread.start();
                    }
                }
            } else {
                Toast.makeText(fragment.getActivity(), Html.fromHtml("<font color=yellow>يرجى التأكد من الإتصال بالإنترنت</font>"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
