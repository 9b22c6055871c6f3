package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import c.e.b.m.d_2;
import c.e.b.m.g_2;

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
     * The id lists are kept as given, not copied.
     */
    public SaveProgressTask(ArrayList<Integer> gradeIdsD, ArrayList<Integer> videoIdsD, Context context) {
        this.gradeIds = gradeIdsD;
        this.videoIds = videoIdsD;
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] params) {
        g_2 firebase = g_2.c();
        preferences = context.getSharedPreferences("DefaultSPForTaleemabadGrade6", 0);
        uniqueId = preferences.getString("UniqueId","");
        // Each grade row: columns 1, 2, 0 and 4 form the path, 5 is the grade, 6 the score, and 7
        // onward the answers.
        for (int i = 0; i< gradeIds.size(); i++)   {
            gradeRow = DatabaseHelper.getInstance(context).getTestDetails(gradeIds.get(i));
            d_2 reference = firebase.a("Grade6_Users").a(uniqueId).a("Grade 6").a(gradeRow.get(1))
                    .a(gradeRow.get(2)).a("Tests Attempted").a(gradeRow.get(0)).a(gradeRow.get(4));
            // The Object casts select the value-writing overload instead of the child lookup
            reference.a("Grade").a((Object) gradeRow.get(5));
            reference.a("Score").a((Object) gradeRow.get(6));
            int count = 1;
            for (int j = 7; j<gradeRow.size(); j++)    {
                // Only answer columns 7 to 15 are written, as Question1 to Question9.
                if (count < 10)  {
                    reference.a("Question" + count).a((Object) gradeRow.get(j));
                    reference.a("QuestionUID" + count).a((Object) gradeRow.get(j));
                    // status stays null, and is returned as null, unless some row has an answer
                    // column.
                    status = "done";
                    // Rows with fewer than nine answers never reach this callback.
                    if (count == 9) {
                        reference.a("QuestionUID" + count).a(gradeRow.get(j), new ChoiceResultCallback(this, i));
                    }
                }
                count = count + 1;
            }
        }
        videoRows = null;
        for (int i = 0; i< videoIds.size(); i++)   {
            videoRows = DatabaseHelper.getInstance(context).getVideoSessionDetails(videoIds.get(i));
            // Sessions uploaded within the same second share one key.
            String date = String.valueOf(TimeUnit.MILLISECONDS.toSeconds( System.currentTimeMillis() ));
            d_2 reference = firebase.a("Grade6_Users").a(uniqueId).a("Grade 6").a(videoRows.get(0))
                    .a(videoRows.get(1)).a("Video Session Data").a(date);
            reference.a("VideoStart").a((Object) videoRows.get(3));
            reference.a("VideoEnd").a((Object) videoRows.get(4));
            final int finalI = i;
            // Only the CompleteStatus write reports back, with this session's loop index.
            reference.a("CompleteStatus").a(videoRows.get(5), new ChoiceResultCallbackB(this , finalI));
        }
        return status;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
    }
}
