/*
 * Builds the top of a student's results view on the UI thread: three information rows go into the
 * header table and a row of column headings goes into the main results table. The header table
 * gets the radius2 drawable as background, and three typefaces are loaded from assets on every
 * run. The college, department, level, semester, year and student name are shown as passed, so a
 * null string appears as the text null. It only appends views, so the tables must be cleared
 * first; running it twice shows every row twice.
 */
package bu.bu.baydaauniv;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

class ResultHeaderRunnable implements Runnable {
	final LoadResultsRunnable task;
	private final TableLayout resultheadertable;
	private final String collname;
	private final String deptname;
	private final String level;
	private final String semester;
	private final String year;
	private final String studentname;
	private final TableLayout table;

	ResultHeaderRunnable(LoadResultsRunnable task,
			TableLayout resultheadertable,
			String collname, 
			String deptname, 
			String level,
			String semester, 
			String year, 
			String studentname, 
			TableLayout table) {
		this.task = task;
		this.resultheadertable = resultheadertable;
		this.collname = collname;
		this.deptname = deptname;
		this.semester = semester;
		this.year = year;
		this.level = level;
		this.studentname = studentname;
		this.table = table;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		// Setting this drawable replaces the transparent color that the clear and hide runnables
		// leave on the header table.
		resultheadertable.setBackgroundDrawable(task.listener.fragment.getActivity().getResources()
				.getDrawable(R.drawable.radius2));

		// font1 styles the column headings and font2 the two information rows.
		Typeface font1 = Typeface.createFromAsset(task.listener.fragment.getActivity()
				.getAssets(), "fonts/SC_DUBAI_0.TTF");
		Typeface font2 = Typeface.createFromAsset(task.listener.fragment.getActivity()
				.getAssets(), "fonts/FRSSPBL.TTF");

		TableRow resultheadertr1 = new TableRow(task.listener.fragment.getActivity());
		resultheadertr1.setId(21121);
		resultheadertr1.setPadding(5, 3, 5, 3);
		resultheadertr1.setGravity(Gravity.CENTER);
		resultheadertr1.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		TextView collegenametxt = new TextView(task.listener.fragment.getActivity());
		collegenametxt.setId(83113);
		// The three values share one line, separated by labels and runs of spaces, and the text is
		// right-aligned.
		collegenametxt.setText("كلية:" + collname + "     قسم:" + deptname
				+ "     المستوى:" + level);
		collegenametxt.setTextColor(Color.WHITE); // Set text color
		collegenametxt.setTypeface(font2);
		collegenametxt.setPadding(5, 5, 5, 5); // Set padding
		collegenametxt.setGravity(Gravity.RIGHT);
		resultheadertr1.addView(collegenametxt);
		resultheadertable.addView(resultheadertr1,
				new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));

		TableRow resultheadertr2 = new TableRow(task.listener.fragment.getActivity());
		resultheadertr2.setId(21122);
		resultheadertr2.setPadding(5, 2, 5, 2);
		resultheadertr2.setGravity(Gravity.CENTER);
		resultheadertr2.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		TextView semestertxt = new TextView(task.listener.fragment.getActivity());
		semestertxt.setId(83115);
		// Semester and year share the second line, centered, with tighter padding than the first.
		semestertxt.setText("الفصل الدراسي:" + semester
				+ "      العام الدراسي:" + year);
		semestertxt.setTypeface(font2);
		semestertxt.setTextColor(Color.WHITE); // Set text color
		semestertxt.setPadding(1, 1, 1, 1); // Set padding
		semestertxt.setGravity(Gravity.CENTER);
		resultheadertr2.addView(semestertxt);
		resultheadertable.addView(resultheadertr2,
				new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		// A third typeface is loaded only for the student name.
		Typeface studentnamefont = Typeface.createFromAsset(task.listener.fragment.getActivity()
				.getAssets(), "fonts/PTBLDHAD.TTF");

		// This row has the same solid background color and id that ErrorMessageRunnable uses for
		// its message row.
		TableRow resultheadertr3 = new TableRow(task.listener.fragment.getActivity());
		resultheadertr3.setId(21127);
		resultheadertr3.setPadding(7, 7, 7, 7);
		resultheadertr3.setBackgroundColor(Color.parseColor("#AD1E22")); // Set
																	// background
																	// color
		resultheadertr3.setGravity(Gravity.CENTER);
		resultheadertr3.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		TextView studentnametxt = new TextView(task.listener.fragment.getActivity());
		studentnametxt.setId(83115);
		studentnametxt.setText("الطالب:" + studentname);
		studentnametxt.setTypeface(studentnamefont);
		studentnametxt.setTextColor(Color.WHITE); // Set text color
		studentnametxt.setPadding(10, 5, 10, 5); // Set padding
		studentnametxt.setGravity(Gravity.CENTER);
		resultheadertr3.addView(studentnametxt);
		resultheadertable.addView(resultheadertr3,
				new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));

		/* print the table header */
		TableRow tr = new TableRow(task.listener.fragment.getActivity());
		// The heading row goes into table, not the header table, and carries its own radius2
		// background.
		tr.setId(21111);
		tr.setPadding(7, 7, 7, 7);
		tr.setGravity(Gravity.CENTER);
		tr.setBackgroundDrawable(task.listener.fragment.getActivity().getResources()
				.getDrawable(R.drawable.radius2));
		tr.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Adding Estimation header

		TextView estimationheader = new TextView(task.listener.fragment.getActivity());
		// TableLayout lines cells up by index, so any row added under these headings must put its
		// cells in the order estimationheader, degreeheader, courseheader to sit under the
		// matching heading.
		estimationheader.setId(8311);
		estimationheader.setText("التــقدير");
		estimationheader.setTypeface(font1);
		estimationheader.setTextColor(Color.WHITE); // Set text color
		estimationheader.setPadding(5, 5, 5, 5); // Set padding
		estimationheader.setGravity(Gravity.CENTER);
		tr.addView(estimationheader);

		TextView degreeheader = new TextView(task.listener.fragment.getActivity());
		degreeheader.setId(9211);
		degreeheader.setText("الـدرجــة");
		degreeheader.setTypeface(font1);
		degreeheader.setGravity(Gravity.CENTER);
		degreeheader.setTextColor(Color.WHITE); // Set text color
		degreeheader.setPadding(5, 5, 5, 5); // Set padding
		tr.addView(degreeheader);

		TextView courseheader = new TextView(task.listener.fragment.getActivity());
		courseheader.setId(99111);
		courseheader.setText("الـــمادة");
		courseheader.setTypeface(font1);
		courseheader.setTextColor(Color.WHITE); // Set text color
		courseheader.setPadding(5, 5, 5, 5); // Set padding
		// Only the course heading is right-aligned; the other two are centered.
		courseheader.setGravity(Gravity.RIGHT);
		tr.addView(courseheader);
		table.addView(tr, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}
}
