/*
 * Fetches one student's results on a worker thread and hands each view change to the handler as
 * its own runnable. The handler runs posts in the order they are made: the clear step first, then
 * hiding progress once the reply arrives, then either an error message when success is 0, or the
 * header, one row per course and finally the footer when success is 1. Any other success value
 * posts nothing further. Every text field is turned back into its raw bytes through ISO-8859-1 and
 * decoded as Windows-1256. Any exception posts ResultsFailedRunnable instead.
 */
package bu.bu.baydaauniv;

import android.graphics.Typeface;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadResultsRunnable implements Runnable {
    final ResultSearchClickListener listener;
    private final Handler resultsHandler;
    private final String coll;
    private final List<String> courseNames;
    private final List<String> courseGrades;
    private final List<String> estimations;
    private final ProgressBar resultsProgressBar;
    private final TableLayout resultHeaderTable;
    private final TableLayout resultTableFooter;
    private final TableLayout table;

    LoadResultsRunnable(ResultSearchClickListener listener, Handler resultsHandler, String coll, List<String> courseNames, List<String> courseGrades, List<String> estimations, ProgressBar resultsProgressBar, TableLayout resultHeaderTable, TableLayout resultTableFooter, TableLayout table) {
        this.listener = listener;
        this.resultsHandler = resultsHandler;
        this.coll = coll;
        this.courseNames = courseNames;
        this.courseGrades = courseGrades;
        this.estimations = estimations;
        this.resultsProgressBar = resultsProgressBar;
        this.resultHeaderTable = resultHeaderTable;
        this.resultTableFooter = resultTableFooter;
        this.table = table;
    }

    @Override
    public void run() {
        // Posted before the request, so it runs ahead of every view update this run posts later.
        resultsHandler.post(new ClearResultsRunnable(this, resultsProgressBar, resultHeaderTable, resultTableFooter, table));
        try {
            String TAG_SUCCESS = "success";
            // parameteres
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            // coll is the college id as text, e.g. "3" for the third spinner entry.
            params1.add(new BasicNameValuePair("college", coll));
            params1.add(new BasicNameValuePair("studentnumber", listener.fragment.studentnumbertext.getText().toString()));

            // This blocking network call is why the code runs off the main thread. An IO or parse
            // failure jumps to the catch blocks, so in that case HideProgressRunnable below is
            // never posted.
            JSONObject json = listener.fragment.jParser.makeHttpRequest("http://results.campusportal.example/androidresults.php", "POST", params1);
            resultsHandler.post(new HideProgressRunnable(this, resultsProgressBar, resultHeaderTable, resultTableFooter, table));
            // A missing success key throws JSONException and takes the failure path.
            int success = json.getInt(TAG_SUCCESS);
            if (success == 0){
                // getBytes with ISO-8859-1 maps each char back to the single byte it was read
                // from, and those bytes are then decoded as Windows-1256 text.
                String errmsg = new String(json.getString("message").getBytes("iso-8859-1"), "WINDOWS-1256");
                Typeface studentnamefont = Typeface.createFromAsset(listener.fragment.getActivity().getAssets(), "fonts/PTBLDHAD.TTF");
                resultsHandler.post(new ErrorMessageRunnable(this, errmsg, studentnamefont, resultHeaderTable));
            }
            if (success == 1) {
                String collname = new String(json.getString("college").getBytes("iso-8859-1"), "WINDOWS-1256");
                String deptname = new String(json.getString("dept").getBytes("iso-8859-1"), "WINDOWS-1256");
                String level = new String(json.getString("level").getBytes("iso-8859-1"), "WINDOWS-1256");
                String year = new String(json.getString("year").getBytes("iso-8859-1"), "WINDOWS-1256");
                String semester = new String(json.getString("semester").getBytes("iso-8859-1"), "WINDOWS-1256");
                String studentname = new String(json.getString("student").getBytes("iso-8859-1"), "WINDOWS-1256");
                String average = new String(json.getString("average").getBytes("iso-8859-1"), "WINDOWS-1256");
                String sumofdegrees = new String(json.getString("sumofdegrees").getBytes("iso-8859-1"), "WINDOWS-1256");
                String generalestimation = new String(json.getString("estimation").getBytes("iso-8859-1"), "WINDOWS-1256");
                String note = new String(json.getString("note").getBytes("iso-8859-1"), "WINDOWS-1256");
                // All ten header fields are read before anything is posted, so one missing key
                // draws no header at all. A missing key inside a course object instead leaves the
                // earlier rows posted and skips the footer.
                JSONArray results = json.getJSONArray("results");
                // Sized to the course count and shared by every ResultRowRunnable, each of which
                // fills only its own index.
                final TextView[] courseArray = new TextView[results.length()];
                final TextView[] degreeArray = new TextView[results.length()];
                final TextView[] estimationArray = new TextView[results.length()];
                final TableRow[] tr_head = new TableRow[results.length()];
                resultsHandler.post(new ResultHeaderRunnable(this, resultHeaderTable, collname, deptname, level, semester, year, studentname, table));

                for (int ii = 0; ii < results.length(); ii++) {
                    JSONObject c = results.getJSONObject(ii);
                    final String coursename = new String(c.getString("coursename").getBytes("iso-8859-1"), "WINDOWS-1256");
                    final String coursegrade = new String(c.getString("degree").getBytes("iso-8859-1"), "WINDOWS-1256");
                    final String estimation = new String(c.getString("estimation").getBytes("iso-8859-1"), "WINDOWS-1256");
                    courseNames.add(coursename);
                    courseGrades.add(coursegrade);
                    estimations.add(estimation);
                    // ii is passed so that each row picks its own shading, colour and view ids.
                    resultsHandler.post(new ResultRowRunnable(this, ii, coursegrade, tr_head, estimationArray, estimation, degreeArray, courseArray, coursename, table));
                }
                resultsHandler.post(new ResultFooterRunnable(this, resultTableFooter, average, sumofdegrees, generalestimation, note));
            }
        } catch (JSONException e) {
            resultsHandler.post(new ResultsFailedRunnable(this, resultsProgressBar));
        } catch (Exception e) {
            resultsHandler.post(new ResultsFailedRunnable(this, resultsProgressBar));

        }

    }
}
