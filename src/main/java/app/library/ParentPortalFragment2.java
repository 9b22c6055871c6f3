/*
 * Builds the parent portal's main card and sends a tapped subject on to the parent fragment.
 * onCreateView reads the MenuLanguage and GradeSelected preferences, shows the user's name from
 * the SQLite User table and fills two progress images from VideoData row counts and
 * countCompleted. It then relabels the six subject slots for the selected grade and routes
 * thirteen views to one click handler. onClick stores the chosen subject under
 * ParentPortalSubjectSelected, logs it and asks the enclosing ParentPortalFragment to show its
 * child fragment. The fields onClick reads are only set in onCreateView, so a click can only be
 * handled once the view has been created.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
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
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.quiz.analytics.tracker.AppEventLogger;

import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.R;

/**
 * Acts as the single click listener for all six subject buttons, the home button and the six
 * coming-soon labels, and tells them apart by view id.
 */
public class ParentPortalFragment2 extends Fragment implements View.OnClickListener {
    public ImageView avatarImage;
    /**
     * The six subject labels are the only text that changes with the grade; the coming-soon labels
     * are made visible per grade over slots whose content is not offered.
     */
    public TextView nameText, scienceText, historyText, geographyText,engComingSoonText,urduComingSoonText,mathComingSoonText
    ,sciComingSoonText,historyComingSoonText,geoComingSoonText;
    public ImageButton homeButton,englishButton, urduButton, mathButton, scienceButton, historyButton, geographyButton;
    public ImageView videosWatchedProgressBar, testAttemptedProgressBar;
    public TextView homeText, videosWatchedText, testsAttemptedText, englishText, urduText, mathText;
    /**
     * A new player is created on every click while sound is on, so this field only refers to the
     * most recent one.
     */
    public MediaPlayer player;
    public AppEventLogger subjectSelector;
    /**
     * Set in onCreateView and read again in onClick, where GradeSelected decides which subject a
     * slot stands for.
     */
    public SharedPreferences preferences;
    /**
     * Created once per view and reused by every click, each of which calls commit on it.
     */
    public SharedPreferences.Editor preferencesEditor;

    /**
     * The framework recreates fragments through a public no-argument constructor, so state must
     * come from preferences and the database rather than constructor arguments.
     */
    public ParentPortalFragment2( ) {
        // Required empty
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // MODE_PRIVATE keeps the file to this app; the same file holds the menu language, menu
        // sound, selected grade and selected subject keys used below.
        preferences = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        View view =  inflater.inflate(R.layout.parent_portal_fragment_main_card_fragment, container, false);
        // The logger is only used in onClick, to record each subject choice.
        subjectSelector = new AppEventLogger(getContext());
        nameText = (TextView) view.findViewById(R.id.ParentPortalMainCardNameText);
        avatarImage = (ImageView) view.findViewById(R.id.ParentPortalMainCardAvatarImage);

        englishButton = (ImageButton) view.findViewById(R.id.ParentPortalMainCardEnglishButton);
        urduButton = (ImageButton) view.findViewById(R.id.ParentPortalMainCardUrduButton);
        mathButton = (ImageButton) view.findViewById(R.id.ParentPortalMainCardMathButton);
        scienceButton = (ImageButton) view.findViewById(R.id.ParentPortalMainCardScienceButton);
        historyButton = (ImageButton) view.findViewById(R.id.ParentPortalMainCardHistoryButton);
        geographyButton = (ImageButton) view.findViewById(R.id.ParentPortalMainCardGeographyButton);

        TextView englishGrade = (TextView) view.findViewById(R.id.ParentPortalMainCardEnglishGrade);
        TextView urduGrade = (TextView) view.findViewById(R.id.ParentPortalMainCardUrduGrade);
        TextView mathGrade = (TextView) view.findViewById(R.id.ParentPortalMainCardMathGrade);
        TextView scienceGrade = (TextView) view.findViewById(R.id.ParentPortalMainCardScienceGrade);
        TextView historyGrade = (TextView) view.findViewById(R.id.ParentPortalMainCardHistoryGrade);
        TextView geographyGrade = (TextView) view.findViewById(R.id.ParentPortalMainCardGeographyGrade);

        videosWatchedProgressBar = (ImageView) view.findViewById(R.id.ParentPortalMainCardVideosWatchedProgressBar);
        testAttemptedProgressBar = (ImageView) view.findViewById(R.id.ParentPortalMainCardTestAttemptedProgressBar);

        homeButton = (ImageButton) view.findViewById(R.id.ParentPortalMainCardHomeButton);
        homeText = (TextView) view.findViewById(R.id.home_text_parentPortal2);
        videosWatchedText = (TextView) view.findViewById(R.id.videos_watched_text);
        testsAttemptedText = (TextView) view.findViewById(R.id.tests_attempted_text);
        englishText = (TextView) view.findViewById(R.id.english_text);
        urduText = (TextView) view.findViewById(R.id.urdu_text);
        geographyText = (TextView) view.findViewById(R.id.geography_text);
        historyText = (TextView) view.findViewById(R.id.history_text);
        mathText = (TextView) view.findViewById(R.id.math_text);
        scienceText = (TextView) view.findViewById(R.id.science_text);

        engComingSoonText = (TextView) view.findViewById(R.id.eng_coming_soon);
        urduComingSoonText  = (TextView) view.findViewById(R.id.urdu_coming_soon);
        mathComingSoonText  = (TextView) view.findViewById(R.id.math_coming_soon);
        sciComingSoonText  = (TextView) view.findViewById(R.id.sci_coming_soon);
        historyComingSoonText  = (TextView) view.findViewById(R.id.history_coming_soon);
        geoComingSoonText  = (TextView) view.findViewById(R.id.geo_coming_soon);

        // Rounded buttons: their width isn't always equal to their height,
        // so we set width = height here - because h==w is all we want for these buttons anyway!
        ViewTreeObserver viewTreeObserver = englishButton.getViewTreeObserver(); // Register an observer -> needed to force width = height of a box :(
        // Before the first layout pass getHeight returns 0, so the square sizing waits for this
        // callback, when heights are measured.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Set width of Home Button to its height
                ViewGroup.MarginLayoutParams homeButtonParams = (ViewGroup.MarginLayoutParams) homeButton.getLayoutParams();
                // Setting width equal to the measured height makes the home button square;
                // setLayoutParams then asks for another layout pass.
                homeButtonParams.width = homeButton.getHeight();
                homeButton.setLayoutParams(homeButtonParams);
                // Set the width of each subject button to its height
                ViewGroup.MarginLayoutParams englishButtonRlParams = (ViewGroup.MarginLayoutParams) englishButton.getLayoutParams();
                ViewGroup.MarginLayoutParams urduButtonRlParams = (ViewGroup.MarginLayoutParams) urduButton.getLayoutParams();
                ViewGroup.MarginLayoutParams mathButtontonRlParams = (ViewGroup.MarginLayoutParams) mathButton.getLayoutParams();
                ViewGroup.MarginLayoutParams scienceButtonRlParams = (ViewGroup.MarginLayoutParams) scienceButton.getLayoutParams();
                ViewGroup.MarginLayoutParams historyButtonRlParams = (ViewGroup.MarginLayoutParams) historyButton.getLayoutParams();
                ViewGroup.MarginLayoutParams geographyButtonRlParams = (ViewGroup.MarginLayoutParams) geographyButton.getLayoutParams();

                // Each subject button gets the same treatment, so a button 120 pixels tall becomes
                // 120 pixels wide whatever width the layout first gave it.
                englishButtonRlParams.width = englishButton.getHeight();
                urduButtonRlParams.width = urduButton.getHeight();
                mathButtontonRlParams.width = mathButton.getHeight();
                scienceButtonRlParams.width = scienceButton.getHeight();
                historyButtonRlParams.width = historyButton.getHeight();
                geographyButtonRlParams.width = geographyButton.getHeight();

                englishButton.setLayoutParams(englishButtonRlParams);
                urduButton.setLayoutParams(urduButtonRlParams);
                mathButton.setLayoutParams(mathButtontonRlParams);
                scienceButton.setLayoutParams(scienceButtonRlParams);
                historyButton.setLayoutParams(historyButtonRlParams);
                geographyButton.setLayoutParams(geographyButtonRlParams);

                // Each setLayoutParams above triggers another layout and so another global layout
                // callback; removing the listener here makes the resizing and font setup run once
                // per view.
                englishButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Set font styles
                Typeface typeFace;
                // Only a MenuLanguage of "en", in any case, or no stored value picks the first
                // font; every other value gets the second font for all nine labels.
                if (preferences.getString("MenuLanguage", "en").equalsIgnoreCase("en")) {
                    typeFace = ResourcesCompat.getFont(getContext(), R.font.montesrrat_semiboldfont);
                    homeText.setTypeface(typeFace);
                    videosWatchedText.setTypeface(typeFace);
                    testsAttemptedText.setTypeface(typeFace);
                    englishText.setTypeface(typeFace);
                    urduText.setTypeface(typeFace);
                    scienceText.setTypeface(typeFace);
                    mathText.setTypeface(typeFace);
                    geographyText.setTypeface(typeFace);
                    historyText.setTypeface(typeFace);
                } else {
                    typeFace = ResourcesCompat.getFont(getContext(), R.font.kohinoor_regular);
                    homeText.setTypeface(typeFace);
                    videosWatchedText.setTypeface(typeFace);
                    testsAttemptedText.setTypeface(typeFace);
                    englishText.setTypeface(typeFace);
                    urduText.setTypeface(typeFace);
                    scienceText.setTypeface(typeFace);
                    mathText.setTypeface(typeFace);
                    geographyText.setTypeface(typeFace);
                    historyText.setTypeface(typeFace);
                }
                
                englishButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Fetch Name and Avatar from SQLite
        Cursor cursor;
        // The database is used here only to read the single User row.
        SQLiteOpenHelper userDatabase = TaleemDatabaseHelper.getInstance(nameText.getContext());
        SQLiteDatabase db = userDatabase.getWritableDatabase();
        String mQuery = "SELECT Name FROM User";
        cursor = db.rawQuery(mQuery, new String[] {});
        // Used only when the User table has no rows; otherwise the first row's Name is shown.
        String userName = "Pinky";
        if (cursor.moveToFirst())
            userName = cursor.getString(0);
        nameText.setText(userName);
        cursor.close();

        cursor = TaleemDatabaseHelper.getInstance(nameText.getContext()).getWritableDatabase().rawQuery("SELECT Avatar FROM User", new String[]{});
        if (cursor.moveToFirst())
            cursor.getString(0);
        cursor.close();
    //  videos watched progress bar
        SQLiteOpenHelper videoDatabase = TaleemDatabaseHelper.getInstance(avatarImage.getContext());
        // Counts every VideoData row by stepping the cursor, giving the denominator of the
        // videos-watched share.
        Cursor cursorTotalVideo = videoDatabase.getReadableDatabase().rawQuery("SELECT * FROM VideoData", new String[]{});
        int count = 0;
        cursorTotalVideo.moveToFirst();
        do
            count++;
        while (cursorTotalVideo.moveToNext());
        cursorTotalVideo.close();
        // A video counts as watched once its TimesWatched is above zero; with no such rows
        // moveToFirst is false and countWatched stays 0.
        Cursor cursorWatchedVideo = videoDatabase.getReadableDatabase().rawQuery("SELECT * FROM VideoData WHERE TimesWatched > 0", new String[]{});
        int countWatched = 0;
        if (cursorWatchedVideo.moveToFirst()) {
            do
                countWatched++;
            while (cursorWatchedVideo.moveToNext());
        }
        cursorWatchedVideo.close();
        float pcWatched = 0;

        // Example: 7 watched of 20 rows gives 7 / 20 * 100 = 35.0 percent.
        pcWatched = ((float) countWatched / (float) count) * 100;
        Log.wtf("-this", "Watched : " + pcWatched);
        int actualValue = 0;

        // The percent is cut to a whole number before scaling, so 33.3 percent becomes 33.
        actualValue = (int) pcWatched;
        // Multiplying by 100 maps 0 to 100 percent onto the drawable level range of 0 to 10000; 35
        // percent becomes level 3500.
        actualValue = actualValue*100;
        // Only Grade 6, which is also the value assumed when nothing is stored, shows the videos
        // bar; other grades hide it with INVISIBLE, which keeps its space in the layout.
        if (preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")){
            videosWatchedProgressBar.setVisibility(View.VISIBLE);
            videosWatchedText.setVisibility(View.VISIBLE);
            // The image is set first so that getDrawable returns the drawable whose level is then
            // changed.
            videosWatchedProgressBar.setImageResource(R.drawable.videos_watched_empty_pb);
            videosWatchedProgressBar.getDrawable().setLevel(actualValue);
        } else {
            videosWatchedProgressBar.setVisibility(View.INVISIBLE);
            videosWatchedText.setVisibility(View.INVISIBLE);
        }


        //   test progress bar
        float totalVideos = 0, finalTotal = 0;
        TaleemDatabaseHelper dbHelper = TaleemDatabaseHelper.getInstance(avatarImage.getContext());
        // Counts all VideoData rows again, now as a float, as the denominator of the completion
        // share.
        Cursor cursorAllVideo = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM VideoData", new String[]{});
        cursorAllVideo.moveToFirst();
        do
            totalVideos++;
        while (cursorAllVideo.moveToNext());
        cursorAllVideo.close();
        Log.wtf("total", " "+totalVideos);
        // countCompleted counts the finished lessons of every subject at once.
        finalTotal = dbHelper.countCompleted();
        float pcFinal = 0;
        // Example: 5 completed of 12 rows gives about 41.67 percent.
        pcFinal = ((float)finalTotal/(float)totalVideos)*100;
        Log.wtf("-this", "TWatched : " + pcFinal);
        // Here the scaling comes before the cast, so two decimal places survive: 41.67 percent
        // becomes level 4166, where the videos bar would have shown 4100.
        int actualVal = (int)(pcFinal * 100);
        // Unlike the videos bar, this bar is filled and left in place for every grade.
        testAttemptedProgressBar.setImageResource(R.drawable.videos_watched_empty_pb);
        testAttemptedProgressBar.getDrawable().setLevel(actualVal);


        // All thirteen listeners point at this fragment, so onClick must handle each id or that
        // view does nothing beyond the click sound.
        englishButton.setOnClickListener(this);
        urduButton.setOnClickListener(this);
        scienceButton.setOnClickListener(this);
        mathButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        geographyButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        engComingSoonText.setOnClickListener(this);
        urduComingSoonText.setOnClickListener(this);
        mathComingSoonText.setOnClickListener(this);
        sciComingSoonText.setOnClickListener(this);
        historyComingSoonText.setOnClickListener(this);
        geoComingSoonText.setOnClickListener(this);
        // Grade 6 and any value not matched below get the same icons and labels; Grades 9 to 12
        // share one set of icons and labels and differ only in which coming-soon labels are shown.
        if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")) {
            englishButton.setImageResource(R.mipmap.english_icon);
            urduButton.setImageResource(R.mipmap.urdu_icon);
            scienceButton.setImageResource(R.mipmap.science_icon);
            mathButton.setImageResource(R.mipmap.maths_icon);
            historyButton.setImageResource(R.mipmap.history_icon);
            geographyButton.setImageResource(R.mipmap.geography_icon);

            engComingSoonText.setVisibility(View.GONE);
            urduComingSoonText.setVisibility(View.GONE);
            mathComingSoonText.setVisibility(View.GONE);
            sciComingSoonText.setVisibility(View.GONE);
            historyComingSoonText.setVisibility(View.GONE);
            geoComingSoonText.setVisibility(View.GONE);

            englishText.setText("English");
            urduText.setText("Urdu");
            scienceText.setText("Science");
            mathText.setText("Math");
            historyText.setText("History");
            geographyText.setText("Geography");
        }else if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 9")) {
            englishButton.setImageResource(R.mipmap.history_icon);
            urduButton.setImageResource(R.mipmap.physics_icon);
            scienceButton.setImageResource(R.mipmap.science_icon);
            mathButton.setImageResource(R.mipmap.english_icon);
            historyButton.setImageResource(R.mipmap.geography_icon);
            geographyButton.setImageResource(R.mipmap.maths_icon);

            englishText.setText("Biology");
            urduText.setText("Physics");
            scienceText.setText("Chemistry");
            mathText.setText("English");
            historyText.setText("Pak Studies");
            geographyText.setText("Maths");

            engComingSoonText.setVisibility(View.GONE);
            urduComingSoonText.setVisibility(View.GONE);
            mathComingSoonText.setVisibility(View.GONE);
            sciComingSoonText.setVisibility(View.GONE);
            historyComingSoonText.setVisibility(View.GONE);
            geoComingSoonText.setVisibility(View.GONE);
        }else if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 10")) {
            englishButton.setImageResource(R.mipmap.history_icon);
            urduButton.setImageResource(R.mipmap.physics_icon);
            scienceButton.setImageResource(R.mipmap.science_icon);
            mathButton.setImageResource(R.mipmap.english_icon);
            historyButton.setImageResource(R.mipmap.geography_icon);
            geographyButton.setImageResource(R.mipmap.maths_icon);

            englishText.setText("Biology");
            urduText.setText("Physics");
            scienceText.setText("Chemistry");
            mathText.setText("English");
            historyText.setText("Pak Studies");
            geographyText.setText("Maths");

            engComingSoonText.setVisibility(View.GONE);
            urduComingSoonText.setVisibility(View.GONE);
            mathComingSoonText.setVisibility(View.GONE);
            sciComingSoonText.setVisibility(View.GONE);
            historyComingSoonText.setVisibility(View.VISIBLE);
            geoComingSoonText.setVisibility(View.VISIBLE);
        }else if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 11")) {
            englishButton.setImageResource(R.mipmap.history_icon);
            urduButton.setImageResource(R.mipmap.physics_icon);
            scienceButton.setImageResource(R.mipmap.science_icon);
            mathButton.setImageResource(R.mipmap.english_icon);
            historyButton.setImageResource(R.mipmap.geography_icon);
            geographyButton.setImageResource(R.mipmap.maths_icon);

            englishText.setText("Biology");
            urduText.setText("Physics");
            scienceText.setText("Chemistry");
            mathText.setText("English");
            historyText.setText("Pak Studies");
            geographyText.setText("Maths");

            engComingSoonText.setVisibility(View.GONE);
            urduComingSoonText.setVisibility(View.GONE);
            mathComingSoonText.setVisibility(View.VISIBLE);
            sciComingSoonText.setVisibility(View.VISIBLE);
            historyComingSoonText.setVisibility(View.VISIBLE);
            geoComingSoonText.setVisibility(View.VISIBLE);

        }else if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 12")) {
            englishButton.setImageResource(R.mipmap.history_icon);
            urduButton.setImageResource(R.mipmap.physics_icon);
            scienceButton.setImageResource(R.mipmap.science_icon);
            mathButton.setImageResource(R.mipmap.english_icon);
            historyButton.setImageResource(R.mipmap.geography_icon);
            geographyButton.setImageResource(R.mipmap.maths_icon);

            englishText.setText("Biology");
            urduText.setText("Physics");
            scienceText.setText("Chemistry");
            mathText.setText("English");
            historyText.setText("Pak Studies");
            geographyText.setText("Maths");

            engComingSoonText.setVisibility(View.GONE);
            urduComingSoonText.setVisibility(View.VISIBLE);
            sciComingSoonText.setVisibility(View.VISIBLE);
            mathComingSoonText.setVisibility(View.GONE);
            historyComingSoonText.setVisibility(View.VISIBLE);
            geoComingSoonText.setVisibility(View.GONE);

        }
        else{
            englishButton.setImageResource(R.mipmap.english_icon);
            urduButton.setImageResource(R.mipmap.urdu_icon);
            scienceButton.setImageResource(R.mipmap.science_icon);
            mathButton.setImageResource(R.mipmap.maths_icon);
            historyButton.setImageResource(R.mipmap.history_icon);
            geographyButton.setImageResource(R.mipmap.geography_icon);

            engComingSoonText.setVisibility(View.GONE);
            urduComingSoonText.setVisibility(View.GONE);
            mathComingSoonText.setVisibility(View.GONE);
            sciComingSoonText.setVisibility(View.GONE);
            historyComingSoonText.setVisibility(View.GONE);
            geoComingSoonText.setVisibility(View.GONE);

            englishText.setText("English");
            urduText.setText("Urdu");
            scienceText.setText("Science");
            mathText.setText("Math");
            historyText.setText("History");
            geographyText.setText("Geography");
        }



        return view;
    }
    @Override
    public void onClick(View view) {
        // MenuSound defaults to on, so the click sound plays unless it has been turned off.
        if (preferences.getBoolean("MenuSound", true)) {
            player = MediaPlayer.create(getContext(), R.raw.touchone);
            player.start();
            player.setOnCompletionListener(new FirstClipCompleteListener(this));
        }
        // The cast requires this fragment to be nested in a ParentPortalFragment; any other parent
        // makes it throw a ClassCastException.
        ParentPortalFragment activity = (ParentPortalFragment) getParentFragment();
        switch (view.getId()) {
            case R.id.ParentPortalMainCardEnglishButton:
                // Only Grade 6 stores that grade's subject for this slot. Every other
                // GradeSelected value stores the Grades 9 to 12 subject, including values that the
                // onCreateView shows with Grade 6 labels.
                if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")){
                    preferencesEditor.putString("ParentPortalSubjectSelected", "English");
                    subjectSelector.logSubjectSelectedProfile("English");
                }else {
                    preferencesEditor.putString("ParentPortalSubjectSelected", "Biology");
                    subjectSelector.logSubjectSelectedProfile("Biology");
                }
                // commit() writes synchronously, so the choice is stored before showChildFragment
                // runs.
                preferencesEditor.commit();
                activity.showChildFragment();
                break;
            // The urdu slot stores Urdu for Grade 6 and Physics otherwise, matching the Physics
            // label the Grades 9 to 12 branches give this slot.
            case R.id.ParentPortalMainCardUrduButton:
                if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")){
                    preferencesEditor.putString("ParentPortalSubjectSelected", "Urdu");
                    subjectSelector.logSubjectSelectedProfile("Urdu");
                }else {
                    preferencesEditor.putString("ParentPortalSubjectSelected", "Physics");
                    subjectSelector.logSubjectSelectedProfile("Physics");
                }
                preferencesEditor.commit();
                activity.showChildFragment();
                break;
            // The science slot stands for Chemistry outside Grade 6.
            case R.id.ParentPortalMainCardScienceButton:
                if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")){
                    preferencesEditor.putString("ParentPortalSubjectSelected", "Science");
                    subjectSelector.logSubjectSelectedProfile("Science");
                }else {
                    preferencesEditor.putString("ParentPortalSubjectSelected", "Chemistry");
                    subjectSelector.logSubjectSelectedProfile("Chemistry");
                }
                preferencesEditor.commit();
                activity.showChildFragment();
                break;
            // For Grade 6 the stored value is "Maths" although the label reads "Math"; outside
            // Grade 6 this slot is the English one.
            case R.id.ParentPortalMainCardMathButton:
                if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")){
                    preferencesEditor.putString("ParentPortalSubjectSelected", "Maths");
                    subjectSelector.logSubjectSelectedProfile("Maths");
                }else {
                    preferencesEditor.putString("ParentPortalSubjectSelected", "English");
                    subjectSelector.logSubjectSelectedProfile("English");
                }
                preferencesEditor.commit();
                activity.showChildFragment();
                break;
            // Outside Grade 6 the stored value is "Pakistan Studies" while the label and the
            // logged name are "Pak Studies", so readers of ParentPortalSubjectSelected have to
            // match the full name.
            case R.id.ParentPortalMainCardHistoryButton:
                if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")){
                    preferencesEditor.putString("ParentPortalSubjectSelected", "History");
                    subjectSelector.logSubjectSelectedProfile("History");
                }else {
                    preferencesEditor.putString("ParentPortalSubjectSelected", "Pakistan Studies");
                    subjectSelector.logSubjectSelectedProfile("Pak Studies");
                }
                preferencesEditor.commit();
                activity.showChildFragment();
                break;
            // Outside Grade 6 the geography slot holds Maths, as its label in the Grades 9 to 12
            // branches shows.
            case R.id.ParentPortalMainCardGeographyButton:
                if(preferences.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")){
                    preferencesEditor.putString("ParentPortalSubjectSelected", "Geography");
                    subjectSelector.logSubjectSelectedProfile("Geography");
                }else {
                    preferencesEditor.putString("ParentPortalSubjectSelected", "Maths");
                    subjectSelector.logSubjectSelectedProfile("Maths");
                }
                preferencesEditor.commit();
                activity.showChildFragment();
                break;
            // The home button stores no subject and needs the host activity to be a MainActivity.
            case R.id.ParentPortalMainCardHomeButton:
                ((MainActivity) getActivity()).resetFragment();
                break;
            // All six coming-soon labels share one toast and neither store a subject nor navigate;
            // the click sound has already played above.
            case R.id.eng_coming_soon:
            case R.id.urdu_coming_soon:
            case R.id.math_coming_soon:
            case R.id.sci_coming_soon:
            case R.id.history_coming_soon:
            case R.id.geo_coming_soon:
                Toast.makeText(getContext(), "...Coming Soon...", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
