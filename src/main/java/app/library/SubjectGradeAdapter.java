/*
 * Binds one RecyclerView row per Chapter of a chosen subject: each row shows its first lesson's
 * title, a subject-coloured trail icon and test background, and, when the database marks that
 * lesson's path as done, a grade letter with a badge. onBindViewHolder reads MenuLanguage to
 * choose the first or second text of the lesson's TextTriple and passes the third text to
 * TaleemDatabaseHelper as the path. Test-area clicks go to TestIconClickListener and a
 * WidenTextListener runs after layout; both receive this adapter and the holder. Every chapter
 * needs at least one lesson, since index 0 is read unchecked.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Chapter;
import app.model.TextTriple;
import app.quiz.analytics.tracker.AppEventLogger;
import app.util.AppUtils;

import com.selvelio.taleemabadgrade6.R;

import java.util.ArrayList;

public class SubjectGradeAdapter extends RecyclerView.Adapter<SubjectGradeAdapter.GradeViewHolder> {

    public SharedPreferences prefs;
    public MediaPlayer mediaPlayer;
    public String subject;
    public Context context;
    public AppEventLogger eventLogger;

    /**
     * The constructor replaces this empty list with the caller's own list reference, so later
     * changes to that list appear on the next bind.
     */
    public ArrayList<Chapter> items = new ArrayList<>();

    public SubjectGradeAdapter(Context context, ArrayList<Chapter> items, String subject){

        prefs = context.getSharedPreferences("DefaultSPForTaleemabadGrade6",Context.MODE_PRIVATE);
        prefs.edit();
        this.items = items;
        this.subject = subject;
        this.context = context;

        eventLogger = new AppEventLogger(this.context);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it moves with the row when items shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so pooled holders are only
        // reused for the same position; onCreateViewHolder ignores the type and inflates one
        // layout.
        return position;
    }

    @Override
    public void onBindViewHolder(GradeViewHolder holder, final int position) {

        // Registered on every bind, so a rebound holder gains another listener unless
        // WidenTextListener removes itself.
        holder.gradeText.getViewTreeObserver().addOnGlobalLayoutListener(new WidenTextListener(this,holder));

        // Subjects share artwork: Biology and History use history assets, Physics and Maths the
        // maths ones, Chemistry and Science the science ones, Pakistan Studies and Geography the
        // geography ones; an unlisted subject leaves the holder's previous images.
        if (subject.equals("English")) {
            holder.trialIcon.setImageResource(R.drawable.english_trial_line);
            holder.testLayout.setBackgroundResource(R.drawable.english_test_bg);
        }

        if (subject.equals("Biology")) {
            holder.trialIcon.setImageResource(R.drawable.history_trial_line);
            holder.testLayout.setBackgroundResource(R.drawable.history_test_bg);
        }

        if (subject.equals("Physics")) {
            holder.trialIcon.setImageResource(R.drawable.maths_trial_line);
            holder.testLayout.setBackgroundResource(R.drawable.maths_test_bg);
        }

        if (subject.equals("Maths")) {
            holder.trialIcon.setImageResource(R.drawable.maths_trial_line);
            holder.testLayout.setBackgroundResource(R.drawable.maths_test_bg);
        }

        if (subject.equals("Chemistry")) {
            holder.trialIcon.setImageResource(R.drawable.science_trial_line);
            holder.testLayout.setBackgroundResource(R.drawable.science_test_bg);
        }

        if (subject.equals("Pakistan Studies")) {
            holder.trialIcon.setImageResource(R.drawable.geography_trial_line);
            holder.testLayout.setBackgroundResource(R.drawable.geography_test_bg);
        }

        if (subject.equals("Urdu")) {
            holder.trialIcon.setImageResource(R.drawable.urdu_trial_line);
            holder.testLayout.setBackgroundResource(R.drawable.urdu_test_bg);
        }

        if (subject.equals("History")) {
            holder.trialIcon.setImageResource(R.drawable.history_trial_line);
            holder.testLayout.setBackgroundResource(R.drawable.history_test_bg);
        }

        if (subject.equals("Science")) {
            holder.trialIcon.setImageResource(R.drawable.science_trial_line);
            holder.testLayout.setBackgroundResource(R.drawable.science_test_bg);
        }

        if (subject.equals("Geography")) {
            holder.trialIcon.setImageResource(R.drawable.geography_trial_line);
            holder.testLayout.setBackgroundResource(R.drawable.geography_test_bg);
        }

        ArrayList<TextTriple> lessons = new ArrayList<>();
        lessons.clear();

        // In English mode, Urdu chapters still show the second text and other subjects the first;
        // any other menu language shows the second, so subject Maths with a non-"en" language
        // shows lessons.get(0).second.
        if (prefs.getString("MenuLanguage", "en").equalsIgnoreCase("en")) {
            if (subject.equalsIgnoreCase("Urdu")) {
                lessons = items.get(position).lessons;
                AppUtils.appendAndSetText(AppUtils.newBuilder(""), items.get(position).lessons.get(0).second, holder.subTopicText);
            } else {
                lessons = items.get(position).lessons;
                AppUtils.appendAndSetText(AppUtils.newBuilder(""), items.get(position).lessons.get(0).first, holder.subTopicText);
            }
        } else {
            lessons = items.get(position).lessons;
            AppUtils.appendAndSetText(AppUtils.newBuilder(""), lessons.get(0).second, holder.subTopicText);
        }

        AppUtils.appendAndLog(AppUtils.newBuilder("Structured 9 : Path : "), items.get(position).lessons.get(0).third, "-this");

        holder.testLayout.setOnClickListener(new TestIconClickListener(this, holder, position));

        // The first lesson's third text is the key for both the status and the grade lookup.
        final String path = lessons.get(0).third;
        TextView textView = holder.gradeText;

        Log.wtf("Recycler", "Path : " + path);
        int status = TaleemDatabaseHelper.getInstance(textView.getContext()).getStatus(path);
        AppUtils.logWithId(" status : ", status, "-this");

        // Any status other than 1 leaves the text and background as they were, yet the view is
        // still made visible below.
        if (status == 1) {

            // The grade lookup is scoped by GradeSelected, defaulting to "Grade 6".
            String grade = TaleemDatabaseHelper.getInstance(textView.getContext()).getRGrade(prefs.getString("GradeSelected","Grade 6"),path);
            Log.wtf("-this", " Grade : " + grade);
            textView.setText(grade);

            // Each grade uses the background one step above its own letter
            switch (grade) {

                // A grade outside these six letters keeps the previous background.
                case "F":
                    textView.setBackgroundResource(R.drawable.grade_f_background);
                    break;

                case "D":
                    textView.setBackgroundResource(R.drawable.grade_e_background);
                    break;

                case "B":
                    textView.setBackgroundResource(R.drawable.grade_c_background);
                    break;

                case "C":
                    textView.setBackgroundResource(R.drawable.grade_d_background);
                    break;

                case "A":
                    textView.setBackgroundResource(R.drawable.grade_b_background);
                    break;

                case "A+":
                    textView.setBackgroundResource(R.drawable.grade_a_background);
                    break;

            }

        }
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public GradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.structured_learning_fragment_recyclerview_item_layout_two_gradenine, parent, false);
        return new GradeViewHolder(view);

    }

    /**
     * Non-static inner class, so each holder is tied to its adapter instance.
     */
    public class GradeViewHolder extends RecyclerView.ViewHolder {

        public TextView gradeText;
        public TextView subTopicText;
        public RelativeLayout testLayout;
        public ImageView trialIcon;

        public GradeViewHolder(View v) {
            super(v);
            LinearLayout linearItemLayout = (LinearLayout) v.findViewById(R.id.StructuredLearningFragmentLinearItemLayout);
            testLayout = (RelativeLayout) v.findViewById(R.id.relativeLayoutTest);
            gradeText = (TextView) v.findViewById(R.id.StructuredLearningFragmentTextViewTestIcon);
            trialIcon = (ImageView) v.findViewById(R.id.StructuredLearningFragmentImageViewTrail);
            subTopicText = (TextView) v.findViewById(R.id.StructuredLearningFragmentTextViewSubTopic);
        }
    }

}
