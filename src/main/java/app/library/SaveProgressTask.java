/*
 * Runs off the UI thread and writes locally stored test results and video sessions into Firebase
 * Realtime Database under the current user's node. The caller supplies two lists of local row IDs.
 * Each row is fetched from TaleemDatabaseHelper, and its fields become path segments and values.
 * Firebase queues the writes asynchronously, so completion is reported through
 * ChoiceResultCallback and ChoiceResultCallbackB, each given the list index, not through the
 * returned value.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

// Uploads stored test results and video sessions to the remote database
public class SaveProgressTask extends AsyncTask      {


    public Context context;
    public List<String> videoRows = new ArrayList<>();
    public List<String> gradeRow = new ArrayList<>();
    public ArrayList<Integer> videoIds = new ArrayList<>();

    // Support variables
    public String status;
    public String uniqueId;
    public ArrayList<Integer> gradeIds = new ArrayList<>();
    public SharedPreferences preferences;

    /**
     * The caller's lists are stored by reference and replace the empty defaults, so the loops read
     * whatever those lists hold when doInBackground runs.
     */
    public SaveProgressTask(ArrayList<Integer> gradeIdsD, ArrayList<Integer> videoIdsD, Context context) {
        this.gradeIds = gradeIdsD;
        this.videoIds = videoIdsD;
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] params) {
        FirebaseDatabase firebase = FirebaseDatabase.getInstance();
        preferences = context.getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        uniqueId = preferences.getString("UniqueId","");
        for (int i = 0; i< gradeIds.size(); i++)   {
            gradeRow = TaleemDatabaseHelper.getInstance(context).getTestDetails(gradeIds.get(i));
            // Row layout: indices 1, 2, 0 and 4 form the path around "Tests Attempted", 5 is the
            // grade and 6 is the score. From index 7 on come question values, and each question's
            // UID sits nine places after it.
            DatabaseReference reference = firebase.getReference("Grade6_Users").child(uniqueId).child("Grade 6").child(gradeRow.get(1))
                    .child(gradeRow.get(2)).child("Tests Attempted").child(gradeRow.get(0)).child(gradeRow.get(4));
            reference.child("Grade").setValue(gradeRow.get(5));
            reference.child("Score").setValue(gradeRow.get(6));
            int count = 1;
            // count numbers the questions from 1 and only counts 1 to 9 are written. So j runs
            // from 7 to 15 with UIDs at 16 to 24, and any later entries only advance count.
            for (int j = 7; j<gradeRow.size(); j++)    {
                if (count < 10)  {
                    reference.child("Question" + count).setValue(gradeRow.get(j));
                    reference.child("QuestionUID" + count).setValue(gradeRow.get(j + 9));
                    status = "done";
                    // The ninth UID is written a second time with a callback that carries the
                    // test's index i, so only tests with at least nine questions get a completion
                    // callback.
                    if (count == 9) {
                        reference.child("QuestionUID" + count).setValue(gradeRow.get(j + 9), new ChoiceResultCallback(this, i));
                    }
                }
                count = count + 1;
            }
        }
        videoRows = null;
        long lastSecond = -1;
        for (int i = 0; i< videoIds.size(); i++)   {
            videoRows = TaleemDatabaseHelper.getInstance(context).getVideoSessionDetails(videoIds.get(i));
            // Each session in a run gets its own seconds key, later than the previous session's.
            long second = Math.max(TimeUnit.MILLISECONDS.toSeconds( System.currentTimeMillis() ), lastSecond + 1);
            lastSecond = second;
            String date = String.valueOf(second);
            DatabaseReference reference = firebase.getReference("Grade6_Users").child(uniqueId).child("Grade 6").child(videoRows.get(0))
                    .child(videoRows.get(1)).child("Video Session Data").child(date);
            reference.child("VideoStart").setValue(videoRows.get(3));
            reference.child("VideoEnd").setValue(videoRows.get(4));
            final int finalI = i;
            reference.child("CompleteStatus").setValue(videoRows.get(5), new ChoiceResultCallbackB(this , finalI));
        }
        // status is "done" only if some test row had a question entry; otherwise the task returns
        // null, and onPostExecute does nothing more with it.
        return status;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
    }
}
