/*
 * Builds the table row for course i on the UI thread and appends it to the results table; one
 * instance is posted per course, in course order. The row holds three cells, added as estimation,
 * grade, then the right-aligned course name. The row and its cells are also stored at index i of
 * arrays that the loader allocated. Since the table's first child is a heading row, course i ends
 * up as child i + 1.
 */
package bu.bu.baydaauniv;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

class ResultRowRunnable implements Runnable {
    final LoadResultsRunnable task;
    private final int i;
    private final String coursegrade;
    private final TableRow[] tr_head;
    private final TextView[] estimationArray;
    private final String estimation;
    private final TextView[] degreeArray;
    private final TextView[] courseArray;
    private final String coursename;
    private final TableLayout table;

    ResultRowRunnable(LoadResultsRunnable task, int i, String coursegrade, TableRow[] tr_head, TextView[] estimationArray, String estimation, TextView[] degreeArray, TextView[] courseArray, String coursename, TableLayout table) {
        this.task = task;
        this.i = i;
        this.coursegrade = coursegrade;
        this.tr_head = tr_head;
        this.estimationArray = estimationArray;
        this.estimation = estimation;
        this.degreeArray = degreeArray;
        this.courseArray = courseArray;
        this.coursename = coursename;
        this.table = table;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        Typeface font1 = Typeface.createFromAsset(task.listener.fragment.getActivity().getAssets(), "fonts/SC_DUBAI_0.TTF");
        // even rows are shaded; failing or non-numeric grades are shown in red
        int rowcolor = Color.WHITE;
        int textcolor = Color.parseColor("#082535");
        // Even i is shaded: course 0 lands in table child 1 with #DBE2E4, while course 1 in child
        // 2 stays white.
        if (i % 2 == 0) {
            rowcolor = Color.parseColor("#DBE2E4");
        }
        // parseInt is reached only when isnumber accepts the grade. For example, "88" keeps the
        // dark colour, while any grade below 50 or any non-numeric grade such as "غ" turns every
        // cell of the row red.
        if (MainActivity.isnumber(coursegrade) && Integer.parseInt(coursegrade) < 50) {
            textcolor = Color.RED;
        }
        if (!MainActivity.isnumber(coursegrade)) {
            textcolor = Color.RED;
        }
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(rowcolor);
        gd.setCornerRadius(10);
        gd.setStroke(1, Color.BLACK);

        tr_head[i] = new TableRow(task.listener.fragment.getActivity());
        // Ids are offset by kind: for i = 0 the row is 1, estimation 311, grade 211 and course
        // 111. The three ranges stay apart while i is below 100.
        tr_head[i].setId(i + 1);
        // The GradientDrawable set two lines down replaces this background, so the shading shown
        // comes from gd.
        tr_head[i].setBackgroundColor(rowcolor);
        tr_head[i].setGravity(Gravity.CENTER);
        tr_head[i].setBackgroundDrawable(gd);
        tr_head[i].setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        estimationArray[i] = new TextView(task.listener.fragment.getActivity());
        estimationArray[i].setId(i + 311);
        estimationArray[i].setText(estimation);
        estimationArray[i].setTextColor(textcolor);
        estimationArray[i].setTypeface(font1);
        estimationArray[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        estimationArray[i].setPadding(5, 5, 5, 5);
        estimationArray[i].setGravity(Gravity.CENTER);

        tr_head[i].addView(estimationArray[i]);

        degreeArray[i] = new TextView(task.listener.fragment.getActivity());
        degreeArray[i].setId(i + 211);
        degreeArray[i].setText(coursegrade);
        degreeArray[i].setGravity(Gravity.CENTER);
        degreeArray[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        degreeArray[i].setTextColor(textcolor);
        degreeArray[i].setPadding(5, 5, 5, 5);

        tr_head[i].addView(degreeArray[i]);

        courseArray[i] = new TextView(task.listener.fragment.getActivity());
        courseArray[i].setId(i + 111);
        courseArray[i].setText(coursename);
        courseArray[i].setTypeface(font1);
        courseArray[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        courseArray[i].setTextColor(textcolor);
        courseArray[i].setPadding(5, 5, 5, 5);
        courseArray[i].setGravity(Gravity.RIGHT);

        tr_head[i].addView(courseArray[i]);

        table.addView(tr_head[i], new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
    }
}
