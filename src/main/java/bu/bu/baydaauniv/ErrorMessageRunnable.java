/*
 * Appends one row holding an error message to the results header table; it must run on the UI
 * thread because it creates and attaches views.
 */
package bu.bu.baydaauniv;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

class ErrorMessageRunnable implements Runnable {
	final LoadResultsRunnable task;
	private final String errmsg;
	private final Typeface studentnamefont;
	private final TableLayout resultheadertable;
	
	ErrorMessageRunnable(LoadResultsRunnable task,
			String errmsg,
			Typeface studentnamefont,
			TableLayout resultheadertable) {
		this.task = task;
		this.errmsg = errmsg;
		this.studentnamefont = studentnamefont;
		this.resultheadertable = resultheadertable;
	}
	@Override
	public void run() {
		// The row reuses the id, padding and background color of the student-name row that
		// ResultHeaderRunnable builds; the activity is reached through task.listener.fragment.
		TableRow resultmessagetr = new TableRow(task.listener.fragment.getActivity());
		resultmessagetr.setId(21127);
		resultmessagetr.setPadding(7, 7, 7, 7);
		resultmessagetr.setBackgroundColor(Color.parseColor("#AD1E22")); // Set
																	// background
																	// color
		resultmessagetr.setGravity(Gravity.CENTER);
		resultmessagetr.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		TextView resultmessagetxt = new TextView(task.listener.fragment.getActivity());
		resultmessagetxt.setId(83115);
		// The caller's typeface and message are used as given; nothing here clears the table, so
		// rows already present stay above this one unless a clear runs first.
		resultmessagetxt.setText(errmsg);
		resultmessagetxt.setTypeface(studentnamefont);
		resultmessagetxt.setTextColor(Color.WHITE); // Set text color
		resultmessagetxt.setPadding(10, 5, 10, 5); // Set padding
		resultmessagetxt.setGravity(Gravity.CENTER);
		resultmessagetr.addView(resultmessagetxt);
		// The row and its table entry both fill the width and wrap their height, with the message
		// centered in white.
		resultheadertable.addView(resultmessagetr,
				new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
	}
}
