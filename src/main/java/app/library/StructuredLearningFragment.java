/*
 * Builds the structured learning screen for the grade and subject stored in shared preferences. It
 * sets the heading and background, loads the subject's chapters from the SQLite helper into a
 * horizontal RecyclerView, and wires the home button back to the main activity. Sizes that depend
 * on layout are fixed in one-shot global layout listeners. For Grade 6, the adapter is attached
 * only after the list has been measured, so it can use the list height and the parent width.
 */
package app.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Chapter;
import app.quiz.analytics.tracker.AppEventLogger;
import app.util.AppUtils;

import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.R;

import java.util.ArrayList;

public class StructuredLearningFragment extends Fragment implements View.OnClickListener{

    public ImageButton homeButton;
    public ImageView subjectIcon;
    public TextView subjectHeading;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public MediaPlayer player;
    /**
     * rootMainLayout receives the subject background; demoLayout is hidden as soon as it is found.
     */
    public ConstraintLayout rootMainLayout, demoLayout, rootLayout;
    public ImageButton structuredButton;
    /**
     * onCreateView replaces this list with the one returned by getTopicList.
     */
    public ArrayList<Chapter> topics = new ArrayList<>();
    public AppEventLogger analytics;
    public TaleemDatabaseHelper database; //sqlite database


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // This is the same preference file the onboarding adapter opens, so values stored under it
        // elsewhere are read here.
        prefs = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // addMissingColumns runs on the writable database before getTopicList below, so its
        // changes are in place before the query.
        database = TaleemDatabaseHelper.getInstance(getContext()); //initializing database
        SQLiteDatabase db= database.getWritableDatabase(); //to write in SQLite database
        database.addMissingColumns(db);


        View view = inflater.inflate(R.layout.structured_learning_fragment, container, false);

        homeButton = view.findViewById(R.id.StructuredLearningFragmentHomeButton);
        subjectIcon = view.findViewById(R.id.StructuredLearningFragmentSubjectIcon);
        subjectHeading = view.findViewById(R.id.StructuredLearningFragmentSubjectHeading);
        rootMainLayout = view.findViewById(R.id.rootview_main_structured);
        demoLayout =  view.findViewById(R.id.demo_structured);
        demoLayout.setVisibility(View.GONE);
        rootLayout = view.findViewById(R.id.rootview_structured);
        structuredButton = view.findViewById(R.id.button_structured_learning);

        ImageButton arrow = view.findViewById( R.id.arrow_structured_learning );

        Context context = getContext();
        analytics = new AppEventLogger(context);

        // The screen name is the prefix followed by the selected subject, for example
        // Structured_Screen_Physics; English is used when no subject is stored.
        analytics.logScreenView(AppUtils.newBuilder("Structured_Screen_")
                        .append(prefs.getString("SupervisedSubjectSelected", "English"))
                        .toString(),
                "StructuredLeaningFragment", getActivity());
        structuredButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        // Makes the home button and the subject icon square by giving each a width equal to its
        // laid-out height, once, after the first layout pass.
        homeButton.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                ViewGroup.MarginLayoutParams layoutParams =  (ViewGroup.MarginLayoutParams) homeButton.getLayoutParams();
                layoutParams.width = homeButton.getHeight();
                homeButton.setLayoutParams( layoutParams );

                ViewGroup.MarginLayoutParams layoutParamsIcon =  (ViewGroup.MarginLayoutParams) subjectIcon.getLayoutParams();
                layoutParamsIcon.width = subjectIcon.getHeight();
                subjectIcon.setLayoutParams( layoutParamsIcon );

                // remove the layout listener

                homeButton.getViewTreeObserver().removeOnGlobalLayoutListener( this );
            }


        });

        // Grades other than Grade 6 and Grade 8 (compared ignoring case) use the first subject
        // set. Grade 6, Grade 8 and a missing grade, which defaults to Grade 6, use the second. A
        // subject with no matching case leaves the heading and background as inflated.
        if(!prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6") && !prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 8")){
            String selectedSubject = prefs.getString("SupervisedSubjectSelected", "English");
            switch (selectedSubject) {
                case "English":
                    subjectHeading.setText(R.string.English);
                    AppUtils.setScreenBackground(StructuredLearningFragment.this, R.mipmap.bg_pink, rootMainLayout);
                    break;
                case "Biology":
                    subjectHeading.setText(R.string.Biology);
                    AppUtils.setScreenBackground(StructuredLearningFragment.this, R.mipmap.bg_orange, rootMainLayout);
                    break;
                case "Chemistry":
                    subjectHeading.setText(R.string.Chemistry);
                    AppUtils.setScreenBackground(StructuredLearningFragment.this, R.mipmap.bg_blue_s, rootMainLayout);
                    break;
                case "Physics":
                    subjectHeading.setText(R.string.Physics);
                    AppUtils.setScreenBackground(StructuredLearningFragment.this, R.mipmap.bg_green_b, rootMainLayout);
                    break;
                case "Maths":
                    subjectHeading.setText(R.string.Maths);
                    AppUtils.setScreenBackground(StructuredLearningFragment.this, R.mipmap.bg_green, rootMainLayout);
                    break;
                case "Pakistan Studies":
                    subjectHeading.setText(R.string.PakStudies);
                    AppUtils.setScreenBackground(StructuredLearningFragment.this, R.mipmap.bg_green, rootMainLayout);
                    break;
            }
        }else{
            String selectedSubject = prefs.getString("SupervisedSubjectSelected", "English");
            switch (selectedSubject) {
                case "English":
                    subjectHeading.setText(R.string.English);
                    AppUtils.setScreenBackground(this, R.mipmap.bg_pink, rootMainLayout);
                    break;
                case "Science":
                    subjectHeading.setText(R.string.Science);
                    AppUtils.setScreenBackground(this, R.mipmap.bg_blue_s, rootMainLayout);
                    break;
                case "Urdu":
                    subjectHeading.setText(R.string.Urdu);
                    AppUtils.setScreenBackground(this, R.mipmap.bg_purple, rootMainLayout);
                    break;
                case "History":
                    subjectHeading.setText(R.string.History);
                    AppUtils.setScreenBackground(this, R.mipmap.bg_orange, rootMainLayout);
                    break;
                case "Maths":
                    subjectHeading.setText(R.string.Maths);
                    AppUtils.setScreenBackground(this, R.mipmap.bg_green_b, rootMainLayout);
                    break;
                case "Geography":
                    subjectHeading.setText(R.string.Geography);
                    AppUtils.setScreenBackground(this, R.mipmap.bg_green, rootMainLayout);
                    break;
            }
        }




        recyclerView = view.findViewById(R.id.StructuredLearningFragmentRecyclerView);
        // Horizontal and not reversed, so chapters scroll left to right in list order.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);



        if (recyclerView != null) {
            topics.clear();
            // Topics are looked up by grade and subject, with the same defaults used above.
            topics = database.getTopicList(prefs.getString("GradeSelected", "Grade 6"), prefs.getString("SupervisedSubjectSelected", "English"));
            // Logs each chapter's title and subtitle at the wtf level under the -test tag.
            for (int i = 0; i < topics.size(); i++) {
                Log.wtf("-test", AppUtils.newBuilder(" MainList Topics :  ").append(topics.get(i).title).append("  ").append(topics.get(i).subtitle).toString());
            }


            // Only Grade 6, ignoring case, uses StructuredLearningAdapter; every other grade,
            // including Grade 8, gets a SubjectGradeAdapter that is attached at once.
            if(prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")){
                final StructuredLearningAdapter adapter = new StructuredLearningAdapter(getContext(),topics, prefs.getString("SupervisedSubjectSelected", "English"));
                // The list height and its parent's width are zero until layout, so creating the
                // adapter's sizes and attaching it waits for the first global layout.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Unregistering first keeps the layout pass that setAdapter triggers from
                        // calling back in; the second removal at the end finds nothing left to
                        // remove.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int recyclerView_height = recyclerView.getHeight();
                        int parentLayout_width = ((ViewGroup) recyclerView.getParent()).getWidth();

                        // Hands the measured list height and parent width to the adapter before
                        // setAdapter, so they are set before any item is bound.
                        adapter.onItemRangeChanged(recyclerView_height, parentLayout_width);

                        // finish setting the adapter
                        adapter.setHasStableIds( true );
                        recyclerView.setHasFixedSize(true);
                        // Keeps up to 50 off-screen item views bound instead of recycling them, so
                        // scrolling back does not rebind them.
                        recyclerView.setItemViewCacheSize(50);
                        // setHasStableIds has to come before this call, because RecyclerView
                        // rejects that change once the adapter has observers.
                        recyclerView.setAdapter(adapter);

                        // remove the layout listener
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }else{
                // This branch builds no measured sizes, so the adapter is attached immediately;
                // setHasStableIds again precedes setAdapter.
                RecyclerView.Adapter adapter =  new SubjectGradeAdapter(getContext(), topics, prefs.getString("SupervisedSubjectSelected", "English"));
                // finish setting the adapter
                adapter.setHasStableIds( true );
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(50);
                recyclerView.setAdapter(adapter);

            }


            // Whatever the stored value, the lines after this block register the home listener and
            // set StructuredDemo to true.
            if(!"000".equals(prefs.getString("structured_topSelection_demo", "000"))) {
                homeButton.setOnClickListener(this);
                prefsEditor.putBoolean("StructuredDemo", true);
                prefsEditor.commit();
            }
            // Registered for every grade; onClick acts only on this button's id.
            homeButton.setOnClickListener(this);
            prefsEditor.putBoolean("StructuredDemo", true);
            prefsEditor.commit();  //as soon user enters a structured learning fragment i will make Structured Demo = true

        }


        ((MainActivity) getActivity()).hideLibraryButton();
        // The activity cast requires this fragment to be hosted by MainActivity; hideLibraryButton
        // is called before the view is returned.
        return view;
    }


    @Override
    public void onClick(View v) {
        // Only the home button is handled; clicks on structuredButton and rootLayout, which also
        // use this listener, do nothing.
        if(v.getId() == R.id.StructuredLearningFragmentHomeButton){
            // The click sound plays only when MenuSound is on, which is the default when unset.
            if (prefs.getBoolean("MenuSound", true)) {
                player = MediaPlayer.create(getContext(), R.raw.menu_click);
                player.start();
                // The player is released when the sound finishes, but the field still refers to it
                // afterwards.
                player.setOnCompletionListener(new MediaReleaseListener(this));
            }
            // The home selection is logged before MainActivity is asked to reset its fragment.
            analytics.logHomeSelected("StructuredFragment");
            ((MainActivity) getActivity()).resetFragment();
        }
    }



}
