/*
 * Builds the parent portal card for one subject, chosen by the ParentPortalSubjectSelected
 * preference within the GradeSelected grade. onCreateView binds the views and logs a screen view.
 * It then fills a list with each completed subtopic's grade and rounded percentage from the shared
 * database helper, and picks icon, heading, backgrounds and progress drawable for the subject.
 * onClick handles four buttons. Performance clears the subject choice and swaps in another child
 * fragment of the parent, home resets MainActivity, and the marking criteria buttons show or hide
 * an overlay while disabling or re-enabling the card's controls.
 */
package app.library;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.quiz.analytics.tracker.AppEventLogger;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.R;

/**
 * Acts as the click listener for its own four buttons, so onClick tells them apart by view id.
 */
public class SubjectCardFragment extends Fragment implements View.OnClickListener{

    public ImageButton markingCriteriaButton;
    public ImageButton performanceButton;
    public ImageButton markingCriteriaCloseButton;
    public ImageButton homeButton;
    public ImageView subjectIcon;
    public ImageView progressBar;
    /**
     * Holds only the latest click clip; each click with sound on replaces it with a new player.
     */
    public MediaPlayer clickSound;
    public TextView subjectHeading;
    public TextView homeText;
    public TextView performanceText;
    public TextView markingText;
    public TextView gradeAText;
    public TextView gradeBText;
    public TextView gradeCText;
    public TextView gradeDText;
    public TextView gradeEText;
    public TextView gradeFText;
    public ConstraintLayout rootView;
    /**
     * Overlay for the marking criteria. It starts hidden and is shown over the card by the marking
     * criteria button.
     */
    public ConstraintLayout markingCriteriaView;

    /**
     * Opened in onCreateView with mode 0, the private mode. onClick uses both, so clicks must come
     * after the view is created.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public AppEventLogger analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6",0);
        preferencesEditor = preferences.edit();
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.parent_portal_subject_card_fragment,container,false);

        markingCriteriaView = view.findViewById(R.id.ParentPortalMarkingCriteriaView);
        markingCriteriaView.setVisibility(View.GONE);

        markingCriteriaCloseButton = view.findViewById(R.id.ParentPortalMarkingCriteriaCrossButton);

        markingCriteriaButton = view.findViewById(R.id.ParentPortalSubjectCardMarkingCriteriaButton);
        performanceButton = view.findViewById(R.id.ParentPortalSubjectCardPerformanceButton);
        homeButton = view.findViewById(R.id.ParentPortalSubjectCardHomeButton);


        subjectIcon =  view.findViewById(R.id.ParentPortalSubjectCardSubjectIcon);
        progressBar =  view.findViewById(R.id.ParentPortalSubjectCardProgressBar);
        subjectHeading = view.findViewById(R.id.ParentPortalSubjectCardSubjectHeading);

        RecyclerView recyclerView = view.findViewById(R.id.ParentPortalFragmentRecyclerView);

        // Its background is set per subject below, and its direct children are toggled by the
        // marking criteria buttons.
        rootView = view.findViewById(R.id.rootview_subjectCard);
        homeText = view.findViewById(R.id.home_text_parentPortal3);
        performanceText = view.findViewById(R.id.performance_text);
        markingText = view.findViewById(R.id.marking_text);

        // Kept as a field because onClick reads its context for the analytics calls.
        analytics = new AppEventLogger(getContext());
        analytics.logScreenView("ParentPortalSubjectCard","ParentPortalSubjectCardFragment", getActivity());

        gradeAText = view.findViewById(R.id.a_grade);
        gradeBText = view.findViewById(R.id.b_grade);
        gradeCText = view.findViewById(R.id.c_grade);
        gradeDText = view.findViewById(R.id.d_grade);
        gradeEText = view.findViewById(R.id.e_grade);
        gradeFText = view.findViewById(R.id.f_grade);


        // Registered on the marking criteria button's tree observer, with this fragment as its
        // argument, so it runs at layout time.
        markingCriteriaButton.getViewTreeObserver().addOnGlobalLayoutListener(new FontLayoutListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if(view.findViewById(R.id.ParentPortalFragmentRecyclerView) != null) {
            // Subtopics the database reports as completed for the selected subject and grade,
            // defaulting to English and Grade 6. The two arrays below are parallel to it index for
            // index, and GradeAdapter receives all three together.
            String [] completedSubtopics = TaleemDatabaseHelper.getInstance(getContext()).getCompletedSubtopics(preferences.getString("ParentPortalSubjectSelected","English"),
                    preferences.getString("GradeSelected","Grade 6") );

            String [] grades = new String[completedSubtopics.length];
            String [] percentages = new String[completedSubtopics.length];
            // Logs the count at the highest log priority. An empty result leaves the list with no
            // rows.
            Log.wtf("pathslength",completedSubtopics.length + "");
            for(int i=0; i< completedSubtopics.length; i++)
            {
                // getRGrade looks the lesson up by its path.
                grades[i] = TaleemDatabaseHelper.getInstance(getContext()).getRGrade(preferences.getString("GradeSelected","Grade 6"),
                        TaleemDatabaseHelper.getInstance(getContext()).getPath(completedSubtopics[i], preferences.getString("GradeSelected","Grade 6"), preferences.getString("ParentPortalSubjectSelected","English")));
                // Starts unassigned; both branches below set it before use.
                int percentage;
                // The lesson of this name in the selected grade and subject. If several rows match,
                // the loop keeps the value from the last row.
                Cursor cursor = TaleemDatabaseHelper.getInstance(getContext()).getReadableDatabase().rawQuery("SELECT PercentAge FROM subjectLibrary WHERE subtopicEnglish = ? AND subject LIKE ? AND grade LIKE ?",
                        new String[]{completedSubtopics[i], preferences.getString("ParentPortalSubjectSelected","English"), preferences.getString("GradeSelected","Grade 6")});
                // moveToFirst is false when no row matches, which leaves -1 and shows "-1%". A
                // stored 72.5 rounds to 73 and shows "73%".
                if(cursor.moveToFirst())
                {
                    do {
                        percentage = Math.round( cursor.getFloat(0));

                    } while (cursor.moveToNext());
                }
                else {
                    percentage = -1;
                }
                // Closed on every pass, since a new cursor is opened for each subtopic.
                cursor.close();
                percentages[i] = String.valueOf(percentage) + "%";
            }
            GradeAdapter gradeAdapter = new GradeAdapter(getContext(),completedSubtopics,grades,percentages);
            recyclerView.setAdapter(gradeAdapter);
            // Stops the list from dispatching nested scroll events to a scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
        }

        int level = (int) TaleemDatabaseHelper.getInstance(getContext()).getSubjectProgress(preferences.getString("ParentPortalSubjectSelected","English")) * 100;
        String subject = preferences.getString("ParentPortalSubjectSelected","English");
        // A subject not listed here matches no case, so icon, heading, background and progress
        // keep their layout defaults. Physics and Chemistry share the science heading and progress
        // drawables, Pakistan Studies reuses Geography's, and Biology reuses History's.
        switch (subject)
        {
            case "English":
                subjectIcon.setImageResource(R.mipmap.english_icon);
                subjectHeading.setText(R.string.English);
                rootView.setBackgroundResource(R.mipmap.bg_pink);
                subjectHeading.setBackgroundResource(R.drawable.parent_portal_english_heading_background);
                progressBar.setImageResource(R.drawable.progress_english);
                progressBar.getDrawable().setLevel(level);
                break;
            case "Urdu":
                subjectIcon.setImageResource(R.mipmap.urdu_icon);
                subjectHeading.setText(R.string.Urdu);
                rootView.setBackgroundResource(R.mipmap.bg_purple);
                subjectHeading.setBackgroundResource(R.drawable.parent_portal_urdu_heading_background);
                progressBar.setImageResource(R.drawable.progress_urdu);
                progressBar.getDrawable().setLevel(level);
                break;
            case "Maths":
                subjectIcon.setImageResource(R.mipmap.maths_icon);
                subjectHeading.setText(R.string.Maths);
                rootView.setBackgroundResource(R.mipmap.bg_green_b);
                subjectHeading.setBackgroundResource(R.drawable.parent_portal_math_heading_background);
                progressBar.setImageResource(R.drawable.progress_math);
                progressBar.getDrawable().setLevel(level);
                break;
            case "Science":
                subjectIcon.setImageResource(R.mipmap.science_icon);
                subjectHeading.setText(R.string.Science);
                rootView.setBackgroundResource(R.mipmap.bg_blue_s);
                subjectHeading.setBackgroundResource(R.drawable.parent_portal_science_heading_background);
                progressBar.setImageResource(R.drawable.progress_science);
                progressBar.getDrawable().setLevel(level);
                break;
            case "Physics":
                subjectIcon.setImageResource(R.mipmap.physics_icon);
                subjectHeading.setText(R.string.Physics);
                rootView.setBackgroundResource(R.mipmap.bg_green);
                subjectHeading.setBackgroundResource(R.drawable.parent_portal_science_heading_background);
                progressBar.setImageResource(R.drawable.progress_science);
                progressBar.getDrawable().setLevel(level);
                break;
            case "Chemistry":
                subjectIcon.setImageResource(R.mipmap.science_icon);
                subjectHeading.setText(R.string.Chemistry);
                rootView.setBackgroundResource(R.mipmap.bg_green);
                subjectHeading.setBackgroundResource(R.drawable.parent_portal_science_heading_background);
                progressBar.setImageResource(R.drawable.progress_science);
                progressBar.getDrawable().setLevel(level);
                break;
            case "History":
                subjectIcon.setImageResource(R.mipmap.history_icon);
                subjectHeading.setText(R.string.History);
                rootView.setBackgroundResource(R.mipmap.bg_orange);
                subjectHeading.setBackgroundResource(R.drawable.parent_portal_history_heading_background);
                progressBar.setImageResource(R.drawable.progress_history);
                progressBar.getDrawable().setLevel(level);
                break;
            case "Geography":
                subjectIcon.setImageResource(R.mipmap.geography_icon);
                subjectHeading.setText(R.string.Geography);
                rootView.setBackgroundResource(R.mipmap.bg_green);
                subjectHeading.setBackgroundResource(R.drawable.parent_portal_geography_heading_background);
                progressBar.setImageResource(R.drawable.progress_geography);
                progressBar.getDrawable().setLevel(level);
                break;
            case "Pakistan Studies":
                subjectIcon.setImageResource(R.mipmap.geography_icon);
                subjectHeading.setText(R.string.PakStudies);
                rootView.setBackgroundResource(R.mipmap.bg_green);
                subjectHeading.setBackgroundResource(R.drawable.parent_portal_geography_heading_background);
                progressBar.setImageResource(R.drawable.progress_geography);
                progressBar.getDrawable().setLevel(level);
                break;
            case "Biology":
                subjectIcon.setImageResource(R.mipmap.history_icon);
                subjectHeading.setText(R.string.Biology);
                rootView.setBackgroundResource(R.mipmap.bg_orange);
                subjectHeading.setBackgroundResource(R.drawable.parent_portal_history_heading_background);
                progressBar.setImageResource(R.drawable.progress_history);
                progressBar.getDrawable().setLevel(level);
                break;
        }

        // Listeners are attached last, after every view they touch has been bound and styled.
        markingCriteriaButton.setOnClickListener(this);
        performanceButton.setOnClickListener(this);
        markingCriteriaCloseButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);




        return view;
    }
    @Override
    public void onClick(View v) {

        //button click sound if activated
        if (preferences.getBoolean("MenuSound",true))
        {
            // A new MediaPlayer is created on each click, and its completion listener receives
            // this fragment.
            clickSound = MediaPlayer.create(getContext(),R.raw.menu_click);
            clickSound.start();
            clickSound.setOnCompletionListener(new SecondClipCompleteListener(this));
        }

        switch (v.getId())
        {
            case R.id.ParentPortalSubjectCardPerformanceButton:
                // Each event goes both to Firebase, through AppUtils.logEventWithParam, and to the
                // app events logger, which gets the bundle that call returns.
                Bundle bundle2 = AppUtils.logEventWithParam("performance_chart","performance_chart",
                        FirebaseAnalytics.getInstance(analytics.context),"performance_chart");
                AppEventsLogger.newLogger(analytics.context).logEvent("performance_chart",bundle2);

                // The cast needs this fragment to sit inside a ParentPortalFragment. The new
                // fragment replaces whatever occupies ParentPortalChildFragmentPanel in that
                // parent's child fragment manager.
                ParentPortalFragment parentPortalFragment2 = (ParentPortalFragment) getParentFragment();

                // Removed and committed synchronously before the swap, so a card built later
                // without a new choice falls back to the English default.
                preferencesEditor.remove("ParentPortalSubjectSelected");
                preferencesEditor.commit();
                FragmentTransaction fragmentTransaction2 = parentPortalFragment2.getChildFragmentManager().beginTransaction();
                ParentPortalFragment2 parentPortalFragment22 = new ParentPortalFragment2();
                fragmentTransaction2.replace(R.id.ParentPortalChildFragmentPanel,parentPortalFragment22);
                fragmentTransaction2.commit();
                break;
            case R.id.ParentPortalSubjectCardHomeButton:
                // The cast throws ClassCastException unless getActivity() returns a MainActivity.
                MainActivity mainActivity1 = (MainActivity) getActivity();
                mainActivity1.resetFragment();
                break;
            case R.id.ParentPortalSubjectCardMarkingCriteriaButton:

                // SquareLayoutListener3 is added again on each press, with this fragment as its
                // argument, and runs at the next layout pass after the overlay becomes visible.
                gradeAText.getViewTreeObserver().addOnGlobalLayoutListener(new SquareLayoutListener3(this));

                Bundle bundle3 = AppUtils.logEventWithParam("marking_criteria","marking_criteria",
                        FirebaseAnalytics.getInstance(analytics.context),"marking_criteria");
                AppEventsLogger.newLogger(analytics.context).logEvent("marking_criteria",bundle3);

                markingCriteriaView.setVisibility(View.VISIBLE);
                // setEnabled does not reach grandchildren, so only the direct children of rootView
                // are disabled while the overlay shows.
                for (int i=0; i < rootView.getChildCount(); i++)
                {
                    rootView.getChildAt(i).setEnabled(false);
                }
                break;
            case R.id.ParentPortalMarkingCriteriaCrossButton:

                Bundle bundle4 = AppUtils.logEventWithParam("marking_criteria_close","marking_criteria_close",

                        FirebaseAnalytics.getInstance(analytics.context),"marking_criteria_close");
                AppEventsLogger.newLogger(analytics.context).logEvent("marking_criteria_close",bundle4);
                markingCriteriaView.setVisibility(View.GONE);
                // Re-enables the same direct children that the marking criteria button disabled.
                // As the last case, it needs no break.
                for (int i=0; i < rootView.getChildCount(); i++)
                {
                    rootView.getChildAt(i).setEnabled(true);
                }
        }
    }
}
