/*
 * Shows a grade-dependent grid of subject buttons and routes taps to the hosting MainActivity.
 * onCreate opens the shared preferences and analytics logger. onCreateView then binds views,
 * restores the stored grade through one of the selectGrade methods, attaches this fragment as
 * click listener, and may enter a guided demo mode that disables the grids. A one-shot layout
 * listener squares the buttons and applies the stored font size. The selected grade and the demo
 * flag live in the shared preferences, so they persist, and each grade switch rewrites them.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.quiz.analytics.tracker.AppEventLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.R;

public class SubjectSelectionFragment extends Fragment implements View.OnClickListener {

  public ImageButton arrowButton;
  public Animation blinkAnimation;
  public ConstraintLayout demoLayout;
  public ImageButton englishDemoButton;
  public TextView englishDemoText;
  public ImageButton englishButton;
  public TextView englishText;
  public ImageButton urduButton;
  public TextView urduText;
  public ImageButton scienceButton;
  public TextView scienceText;
  public ImageButton mathButton;
  public TextView mathText;
  public TextView historyText;
  public ImageButton historyButton;
  public TextView geographyText;
  public ImageButton geographyButton;
  /**
   * Opened in onCreate, which the fragment lifecycle runs before onCreateView, so the reads in
   * onCreateView find it set. The editor is created once and reused by every commit in this class.
   */
  public SharedPreferences prefs;
  public SharedPreferences.Editor prefsEditor;
  public ImageView gradeArrow;
  public LinearLayout gradeLayout,subjectDropDown;
  public TextView gradeText,dropDownGrade6Text, dropDownGrade9Text, dropDownGrade10Text, dropDownGrade11Text, dropDownGrade12Text;
  /**
   * Created in onCreate with the fragment's context; onClick uses it for subject events and
   * borrows its context for the demo event.
   */
  public AppEventLogger analyticsTracker;



  // Grade 9 Views
  public ConstraintLayout grade6Layout,grade9Layout;
  public ImageButton english9Button,chemistryButton,pakStudiesButton,physicsButton,biologyButton,maths9Button;
  public TextView englishNineText,physicsText,chemistryText,pakStudiesText,biologyText,mathsNineText;
  /**
   * Coming-soon labels for the grade 9 grid subjects, plus one for Urdu; the selectGrade methods
   * show or hide them per grade.
   */
  public TextView physicsComingSoon,chemistryComingSoon,englishComingSoon,pakComingSoon,maths9ComingSoon,urduComingSoon;
  // Sound

  public MediaPlayer player;

  public SubjectSelectionFragment() {
    // Required empty public constructor
  }


  /**
   * Depends on prefs from onCreate. The stored grade is restored before any listener is attached,
   * so restoring it plays no click sound and logs no subject event.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.subject_selection_fragment, container, false);





    // Find Views for Grade 9
    grade6Layout = (ConstraintLayout) v.findViewById(R.id.constraintGrade6);
    // The two grids share one screen; the selectGrade methods toggle them with VISIBLE and
    // INVISIBLE, so exactly one shows at a time.
    grade9Layout = (ConstraintLayout) v.findViewById(R.id.constraintGrade9);

    english9Button = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentEnglish9Button);
    chemistryButton = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentChemistryButton);
    pakStudiesButton = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentPakStudiesButton);
    physicsButton = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentPhysicsButton);
    biologyButton = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentBiologyButton);
    maths9Button = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentMaths9Button);

    englishNineText = (TextView) v.findViewById(R.id.english9_textS);
    physicsText = (TextView) v.findViewById(R.id.Physics_textS);
    chemistryText = (TextView) v.findViewById(R.id.chemistry_textS);
    pakStudiesText = (TextView) v.findViewById(R.id.PakStudies_textS);
    biologyText = (TextView) v.findViewById(R.id.biology_textS);
    mathsNineText = (TextView) v.findViewById(R.id.Maths9_textS);

    physicsComingSoon = (TextView) v.findViewById(R.id.physics_coming_soon);
    chemistryComingSoon = (TextView) v.findViewById(R.id.chemistry_coming_soon);
    englishComingSoon = (TextView) v.findViewById(R.id.englisg_coming_soon);
    pakComingSoon = (TextView) v.findViewById(R.id.pk_coming_soon);
    maths9ComingSoon = (TextView) v.findViewById(R.id.maths9_coming_soon);
    urduComingSoon = (TextView) v.findViewById(R.id.urdu_coming_soon);






    //  Find Views for Grade 6
    englishButton = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentEnglishButton);
    urduButton = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentUrduButton);
    mathButton = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentMathButton);
    scienceButton = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentScienceButton);
    historyButton = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentHistoryButton);
    geographyButton = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentGeographyButton);
    englishDemoButton = (ImageButton) v.findViewById(R.id.SubjectSelectionFragmentEnglishButtonDemo);
    demoLayout= (ConstraintLayout) v.findViewById(R.id.demo_subject_selection) ;
    arrowButton= (ImageButton) v.findViewById(R.id.arrow_subject_selection) ;
    englishDemoText= (TextView) v.findViewById(R.id.english_text_demo);
    englishText= (TextView) v.findViewById(R.id.english_textS);
    urduText= (TextView) v.findViewById(R.id.urdu_textS);
    scienceText= (TextView) v.findViewById(R.id.science_textS);
    mathText= (TextView) v.findViewById(R.id.math_textS);
    historyText= (TextView) v.findViewById(R.id.history_textS);
    geographyText= (TextView) v.findViewById(R.id.geography_textS);
    gradeLayout= (LinearLayout) v.findViewById(R.id.layoutGrade) ;
    subjectDropDown= (LinearLayout) v.findViewById(R.id.linearSubjectDropDown) ;
    gradeText = (TextView) v.findViewById(R.id.textViewGrade);
    gradeArrow = (ImageView) v.findViewById(R.id.imageViewGradeArrow);
    dropDownGrade6Text = (TextView) v.findViewById(R.id.textViewDropDownGrade6);
    dropDownGrade9Text = (TextView) v.findViewById(R.id.textViewDropDownGrade9);
    dropDownGrade10Text = (TextView) v.findViewById(R.id.textViewDropDownGrade10);
    dropDownGrade11Text = (TextView) v.findViewById(R.id.textViewDropDownGrade11);
    dropDownGrade12Text = (TextView) v.findViewById(R.id.textViewDropDownGrade12);

    // The raw stored string is shown first; whichever selectGrade branch runs then replaces it
    // with the matching string resource.
    gradeText.setText(prefs.getString("GradeSelected", "Grade 6"));
    // Matching ignores case, so "grade 9" also selects grade 9. Any other stored value, such as
    // "Grade 7", falls to selectGrade6, which overwrites the preference with "Grade 6".
    if (prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6"))
      selectGrade6();
    else if (prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 8"))
      selectGrade8();
    else if (prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 9"))
      selectGrade9();
    else if (prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 10"))
      selectGrade10();
    else if (prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 11"))
      selectGrade11();
    else if (prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 12"))
      selectGrade12();
    else
      selectGrade6();

    // Set On Click Listeners
    englishButton.setOnClickListener(this);
    // Every source goes to this fragment's single onClick, which tells them apart by view id.
    urduButton.setOnClickListener(this);
    mathButton.setOnClickListener(this);
    scienceButton.setOnClickListener(this);
    historyButton.setOnClickListener(this);
    geographyButton.setOnClickListener(this);
    englishDemoButton.setOnClickListener(this);
    gradeLayout.setOnClickListener(this);
    subjectDropDown.setOnClickListener(this);
    dropDownGrade6Text.setOnClickListener(this);
    dropDownGrade9Text.setOnClickListener(this);
    dropDownGrade10Text.setOnClickListener(this);
    dropDownGrade11Text.setOnClickListener(this);
    dropDownGrade12Text.setOnClickListener(this);


    // OnClickListener For Grade 9
    english9Button.setOnClickListener(this);
    chemistryButton.setOnClickListener(this);
    pakStudiesButton.setOnClickListener(this);
    physicsButton.setOnClickListener(this);
    biologyButton.setOnClickListener(this);
    maths9Button.setOnClickListener(this);








        // The key defaults to true, so when no flag is stored the demo is skipped; it only appears
        // when false has been stored, and the demo button's click stores true to end it.
        if (!prefs.getBoolean("subject_selection_demo", true)) {
            demoLayout.setVisibility(View.VISIBLE);
            // The blinking arrow points the user at the demo English button while the grids are
            // disabled.
            blinkAnimation= AnimationUtils.loadAnimation(getContext(), R.anim.blinking);
            arrowButton.startAnimation(blinkAnimation);

            // Disable the other buttons on the GUI as they should not be clicked at this time
            for(int i=0; i<grade6Layout.getChildCount(); i++)
            {
                // setEnabled does not cascade to descendants, so only direct children of each grid
                // are disabled; enableAllButtons mirrors exactly these two loops.
                grade6Layout.getChildAt(i).setEnabled(false);
            }
            for(int i=0; i<grade9Layout.getChildCount(); i++)
            {
                grade9Layout.getChildAt(i).setEnabled(false);
            }
        }
        else
        {
            // Same re-enable path the demo button takes when the guided step finishes.
            demoLayout.setVisibility(View.GONE);
            enableAllButtons();
        }



    // Heights exist only after layout, so sizing waits for the first global layout pass. Grade 9
    // buttons get sized even while their grid is INVISIBLE, because INVISIBLE views are still
    // measured and laid out.
    ViewTreeObserver vto = englishButton.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Width is set equal to the laid-out height to make each button square, e.g. a button 140
        // px tall becomes 140 px wide. The cast requires the parent to give margin-capable layout
        // params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) englishButton.getLayoutParams();
        params.width = englishButton.getHeight();
        englishButton.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) urduButton.getLayoutParams();
        params.width = urduButton.getHeight();
        urduButton.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) mathButton.getLayoutParams();
        params.width = mathButton.getHeight();
        mathButton.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) scienceButton.getLayoutParams();
        params.width = scienceButton.getHeight();
        scienceButton.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) historyButton.getLayoutParams();
        params.width = historyButton.getHeight();
        historyButton.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) geographyButton.getLayoutParams();
        params.width = geographyButton.getHeight();
        geographyButton.setLayoutParams(params);


        // The font size comes from "globalFont", defaulting to 18; setTextSize(float) treats it as
        // scaled pixels.
        englishDemoText.setTextSize(prefs.getFloat("globalFont", 18));
        englishText.setTextSize(prefs.getFloat("globalFont", 18));
        urduText.setTextSize(prefs.getFloat("globalFont", 18));
        scienceText.setTextSize(prefs.getFloat("globalFont", 18));
        mathText.setTextSize(prefs.getFloat("globalFont", 18));
        geographyText.setTextSize(prefs.getFloat("globalFont", 18));
        historyText.setTextSize(prefs.getFloat("globalFont", 18));



        // Grade 9
        params = (ViewGroup.MarginLayoutParams) english9Button.getLayoutParams();
        params.width = english9Button.getHeight();
        english9Button.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) chemistryButton.getLayoutParams();
        params.width = chemistryButton.getHeight();
        chemistryButton.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) pakStudiesButton.getLayoutParams();
        params.width = pakStudiesButton.getHeight();
        pakStudiesButton.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) physicsButton.getLayoutParams();
        params.width = physicsButton.getHeight();
        physicsButton.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) biologyButton.getLayoutParams();
        params.width = biologyButton.getHeight();
        biologyButton.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) maths9Button.getLayoutParams();
        params.width = maths9Button.getHeight();
        maths9Button.setLayoutParams(params);

        // Grade 9 labels are two units smaller than the grade 6 ones, so the default 18 gives 16
        // here.
        englishNineText.setTextSize(prefs.getFloat("globalFont", 18)-2);
        physicsText.setTextSize(prefs.getFloat("globalFont", 18)-2);
        chemistryText.setTextSize(prefs.getFloat("globalFont", 18)-2);
        pakStudiesText.setTextSize(prefs.getFloat("globalFont", 18)-2);
        biologyText.setTextSize(prefs.getFloat("globalFont", 18)-2);
        mathsNineText.setTextSize(prefs.getFloat("globalFont", 18)-2);

        // We must remove this onGlobalLayout listener to prevent it
        // from firing over and over again!
        englishButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });

    return v;
  }

  /**
   * Opens the preference file through the application context, builds the editor and analytics
   * logger, logs this screen, then applies the stored menu language via the host activity, passing
   * an empty string when none is stored. The cast requires the host to be a MainActivity.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    prefs = getActivity().getApplicationContext().
        getSharedPreferences("DefaultSPForTaleemabadGrade6",
            Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();
    analyticsTracker = new AppEventLogger(getContext());
    analyticsTracker.logScreenView("SubjectSelection", "SubjectSelectionFragment", getActivity());

    ((MainActivity)getActivity()).setLocale(prefs.getString("MenuLanguage",""));
    super.onCreate(savedInstanceState);
  }


  /**
   * Every click, including grade picks and taps with no other action, first plays the touch sound
   * when "MenuSound" is on (default true). Subject buttons then hide the dropdown, log the subject
   * and pass its name to MainActivity.selectSubject; grade entries defer to the selectGrade
   * methods.
   */
  @Override
  public void onClick(View view) {
    // Play click sound if not silent
    if(prefs.getBoolean("MenuSound",true)) {
      // A new MediaPlayer is created per click and released by SubjectSoundCompletionListener when
      // playback ends, so quick repeated taps can have several players alive at once.
      player = MediaPlayer.create(getContext(), R.raw.touchone);
      player.start();

      // below line is use to know when our sound is completed playing.
      player.setOnCompletionListener(new SubjectSoundCompletionListener(this));

    }

    switch (view.getId())
    {
      // Grade 9 subjects reuse the grade 6 names: both English buttons send "English" and both
      // Maths buttons send "Maths".
      case R.id.SubjectSelectionFragmentEnglish9Button:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("English");
        ((MainActivity)getActivity()).selectSubject("English");
        break;

      case R.id.SubjectSelectionFragmentChemistryButton:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("Chemistry");
        ((MainActivity)getActivity()).selectSubject("Chemistry");
        break;

      case R.id.SubjectSelectionFragmentPakStudiesButton:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("Pakistan Studies");
        ((MainActivity)getActivity()).selectSubject("Pakistan Studies");
        break;

      case R.id.SubjectSelectionFragmentPhysicsButton:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("Physics");
        ((MainActivity)getActivity()).selectSubject("Physics");
        break;

      case R.id.SubjectSelectionFragmentBiologyButton:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("Biology");
        ((MainActivity)getActivity()).selectSubject("Biology");
        break;

      case R.id.SubjectSelectionFragmentMaths9Button:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("Maths");
        ((MainActivity)getActivity()).selectSubject("Maths");
        break;

      case R.id.SubjectSelectionFragmentEnglishButton:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("English");
        ((MainActivity)getActivity()).selectSubject("English");
        break;

      case R.id.SubjectSelectionFragmentUrduButton:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("Urdu");
        ((MainActivity)getActivity()).selectSubject("Urdu");
        break;

      case R.id.SubjectSelectionFragmentMathButton:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("Maths");
        ((MainActivity)getActivity()).selectSubject("Maths");
        break;

      case R.id.SubjectSelectionFragmentScienceButton:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("Science");
        ((MainActivity)getActivity()).selectSubject("Science");
        break;

      case R.id.SubjectSelectionFragmentHistoryButton:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("History");
        ((MainActivity)getActivity()).selectSubject("History");
        break;

      case R.id.SubjectSelectionFragmentGeographyButton:
        // Hide the dropdown
        hideSubjectDropDown();
        analyticsTracker.logSubjectSelectedHome("Geography");
        ((MainActivity)getActivity()).selectSubject("Geography");
        break;

      // Each grade entry hides the dropdown, persists the grade and swaps grids through its
      // selectGrade method.
      case R.id.textViewDropDownGrade6:
        selectGrade6();
        break;

      case R.id.textViewDropDownGrade8:
        selectGrade8();
        break;

      case R.id.textViewDropDownGrade9:
        selectGrade9();
        break;

      case R.id.textViewDropDownGrade10:
        selectGrade10();
        break;

      case R.id.textViewDropDownGrade11:
        selectGrade11();
        break;

      case R.id.textViewDropDownGrade12:
        selectGrade12();
        break;

      // Ends the guided step: logs an event tagged with the stored grade through FirebaseAnalytics
      // directly, marks the demo done, hides the overlay, re-enables the grids and opens English.
      case R.id.SubjectSelectionFragmentEnglishButtonDemo:
      {
        // Log the guided structured learning subject selection
        String grade = prefs.getString("GradeSelected", "Grade 6");
        Bundle eventParams = new Bundle();
        eventParams.putString("Grade", grade);
        eventParams.putString("Subject", "Englsih");
        FirebaseAnalytics.getInstance(analyticsTracker.context)
            .logEvent("guide_structuredlearning_subject_select", eventParams);
        // Storing true makes onCreateView skip the demo on later views; commit writes
        // synchronously before the screen changes.
        prefsEditor.putBoolean("subject_selection_demo", true);
        prefsEditor.commit();
        demoLayout.setVisibility(View.GONE);
        enableAllButtons();
        ((MainActivity)getActivity()).selectSubject("English");
        break;
      }

      // For these two views the click only plays the sound.
      case R.id.layoutGrade:
        break;

      case R.id.linearSubjectDropDown:
        break;
    }
  }

  /**
   * Grade 6 and grade 8 share the grade 6 grid and differ only in the Urdu coming-soon label,
   * hidden here and shown for grade 8. Each selectGrade method commits its grade string, which
   * onCreateView reads back to restore the same grade.
   */
  public void selectGrade6()
  {
    // Hide the dropdown
    hideSubjectDropDown();
    // Write the Grade 6 into the preferences
    prefsEditor.putString("GradeSelected", "Grade 6");
    prefsEditor.commit();
    // Show its text on the grade view
    gradeText.setText(R.string.grade_6);

    // Hide Grade 9 Layout
    grade6Layout.setVisibility(View.VISIBLE);
    grade9Layout.setVisibility(View.INVISIBLE);

    // Hide and show "Coming Soon Text" accordingly
    urduComingSoon.setVisibility(View.GONE);
  }

  /**
   * Reuses the grade 6 grid, marking Urdu as coming soon.
   */
  public void selectGrade8()
  {
    // Hide the dropdown
    hideSubjectDropDown();
    // Write the Grade 8 into the preferences
    prefsEditor.putString("GradeSelected", "Grade 8");
    prefsEditor.commit();
    // Show its text on the grade view
    gradeText.setText(R.string.grade_8);

    // Hide Grade 9 Layout
    grade6Layout.setVisibility(View.VISIBLE);
    grade9Layout.setVisibility(View.INVISIBLE);

    // Hide and show "Coming Soon Text" accordingly
    urduComingSoon.setVisibility(View.VISIBLE);
  }

  /**
   * Grades 9 to 12 share the second grid. Each sets all five of its coming-soon labels, so
   * switching among them leaves no label from the previous grade; Biology has no label and is
   * never marked. Grade 9 hides all five.
   */
  public void selectGrade9()
  {
    // Hide the dropdown
    hideSubjectDropDown();
    // Write the Grade 9 into the preferences
    prefsEditor.putString("GradeSelected", "Grade 9");
    prefsEditor.commit();
    // Show its text on the grade view
    gradeText.setText(R.string.grade_9);

    // Show Grade 9 Layout
    grade9Layout.setVisibility(View.VISIBLE);
    grade6Layout.setVisibility(View.INVISIBLE);

    // Hide and show "Coming Soon Text" accordingly
    physicsComingSoon.setVisibility(View.GONE);
    chemistryComingSoon.setVisibility(View.GONE);
    englishComingSoon.setVisibility(View.GONE);
    pakComingSoon.setVisibility(View.GONE);
    maths9ComingSoon.setVisibility(View.GONE);
  }

  /**
   * Marks Pakistan Studies and Maths as coming soon; Physics, Chemistry and English stay
   * available.
   */
  public void selectGrade10()
  {
    // Hide the dropdown
    hideSubjectDropDown();
    // Write the Grade 10 into the preferences
    prefsEditor.putString("GradeSelected", "Grade 10");
    prefsEditor.commit();
    // Show its text on the grade view
    gradeText.setText(R.string.grade_10);

    // Show Grade 9 Layout
    grade9Layout.setVisibility(View.VISIBLE);
    grade6Layout.setVisibility(View.INVISIBLE);

    // Hide and show "Coming Soon Text" accordingly
    physicsComingSoon.setVisibility(View.GONE);
    chemistryComingSoon.setVisibility(View.GONE);
    englishComingSoon.setVisibility(View.GONE);
    pakComingSoon.setVisibility(View.VISIBLE);
    maths9ComingSoon.setVisibility(View.VISIBLE);
  }

  /**
   * Marks Chemistry, English, Pakistan Studies and Maths as coming soon; only Physics among the
   * labelled subjects stays available.
   */
  public void selectGrade11()
  {
    // Hide the dropdown
    hideSubjectDropDown();
    // Write the Grade 11 into the preferences
    prefsEditor.putString("GradeSelected", "Grade 11");
    prefsEditor.commit();
    // Show its text on the grade view
    gradeText.setText(R.string.grade_11);

    // Show Grade 9 Layout
    grade9Layout.setVisibility(View.VISIBLE);
    grade6Layout.setVisibility(View.INVISIBLE);

    // Hide and show "Coming Soon Text" accordingly
    physicsComingSoon.setVisibility(View.GONE);
    chemistryComingSoon.setVisibility(View.VISIBLE);
    englishComingSoon.setVisibility(View.VISIBLE);
    pakComingSoon.setVisibility(View.VISIBLE);
    maths9ComingSoon.setVisibility(View.VISIBLE);
  }

  /**
   * Marks Physics, Chemistry and Pakistan Studies as coming soon, leaving English and Maths
   * available.
   */
  public void selectGrade12()
  {
    // Hide the dropdown
    hideSubjectDropDown();
    // Write the Grade 12 into the preferences
    prefsEditor.putString("GradeSelected", "Grade 12");
    prefsEditor.commit();
    // Show its text on the grade view
    gradeText.setText(R.string.grade_12);

    // Show Grade 9 Layout
    grade9Layout.setVisibility(View.VISIBLE);
    grade6Layout.setVisibility(View.INVISIBLE);

    // Hide and show "Coming Soon Text" accordingly
    physicsComingSoon.setVisibility(View.VISIBLE);
    chemistryComingSoon.setVisibility(View.VISIBLE);
    englishComingSoon.setVisibility(View.GONE);
    pakComingSoon.setVisibility(View.VISIBLE);
    maths9ComingSoon.setVisibility(View.GONE);
  }

  /**
   * Collapses the grade dropdown and resets the arrow to its collapsed icon; every subject button
   * and every selectGrade call runs it first.
   */
  public void hideSubjectDropDown()
  {
    subjectDropDown.setVisibility(View.GONE);
    gradeArrow.setImageResource(R.drawable.collaps_down);
  }

  /**
   * Re-enables the direct children of both grids, undoing the demo-mode loops in onCreateView;
   * runs when the demo is skipped or finished.
   */
  public final void enableAllButtons()
  {
    for(int i=0; i<grade6Layout.getChildCount(); i++)
    {
      grade6Layout.getChildAt(i).setEnabled(true);
    }
    for(int i=0; i<grade9Layout.getChildCount(); i++)
    {
      grade9Layout.getChildAt(i).setEnabled(true);
    }
  }
}
