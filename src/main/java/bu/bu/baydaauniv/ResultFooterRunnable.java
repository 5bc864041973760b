/*
 * Runs on the UI thread as the last post of a successful results load. It gives the footer table
 * its rounded background, adds one row holding the totals line, and styles the fragment's note
 * view with the note text. Because it comes last, the tests treat the footer's child count
 * reaching 1 as the sign that the whole load has been drawn.
 */
package bu.bu.baydaauniv;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

class ResultFooterRunnable implements Runnable {
    final LoadResultsRunnable task;
    private final TableLayout resultTableFooter;
    private final String average;
    private final String sumofdegrees;
    private final String generalestimation;
    private final String note;

    ResultFooterRunnable(LoadResultsRunnable task, TableLayout resultTableFooter, String average, String sumofdegrees, String generalestimation, String note) {
        this.task = task;
        this.resultTableFooter = resultTableFooter;
        this.average = average;
        this.sumofdegrees = sumofdegrees;
        this.generalestimation = generalestimation;
        this.note = note;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        resultTableFooter.setBackgroundDrawable(task.listener.fragment.getActivity().getResources().
                getDrawable(R.drawable.radius2));
        Typeface font1 = Typeface.createFromAsset(task.listener.fragment.getActivity().getAssets(), "fonts/PTBLDHAD.TTF");
        TableRow resultfootertr = new TableRow(task.listener.fragment.getActivity());

        resultfootertr.setId(21121);
        resultfootertr.setPadding(5, 5, 5, 5);
        resultfootertr.setGravity(Gravity.CENTER);
        resultfootertr.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        final TextView footertxt = new TextView(task.listener.fragment.getActivity());
        footertxt.setId(83113);
        // Labels and values are joined with fixed runs of spaces. With average "51.25" and sum
        // "205", the cell reads exactly as ResultsTest's footer assertion expects.
        footertxt.setText("المعدل:" + average + "     مجموع الدرجات:" + sumofdegrees + "      التقدير:" + generalestimation);
        footertxt.setTypeface(font1);
        footertxt.setTextColor(Color.WHITE);
        footertxt.setPadding(5, 5, 5, 5);
        footertxt.setGravity(Gravity.RIGHT);
        resultfootertr.addView(footertxt);
        resultTableFooter.addView(resultfootertr, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        // Concatenating with an empty string turns the parsed HTML into plain text, so tags and
        // entities in the note are interpreted but their styling is dropped.
        task.listener.fragment.resultsnotetext.setText("" + Html.fromHtml(note));
        task.listener.fragment.resultsnotetext.setTextSize(11);
        task.listener.fragment.resultsnotetext.setTypeface(font1);
        task.listener.fragment.resultsnotetext.setTextColor(Color.WHITE);
        task.listener.fragment.resultsnotetext.setBackgroundDrawable(task.listener.fragment.getActivity().getResources().
                getDrawable(R.drawable.radius));
        task.listener.fragment.resultsnotetext.setPadding(5, 5, 5, 5);
        task.listener.fragment.resultsnotetext.setGravity(Gravity.RIGHT);
    }
}
