/*
 * Shows the library screen: a set of subject buttons beside a child fragment that lists the items
 * of the chosen subject. The chosen subject is stored in shared preferences under
 * "LibraryFragment" before each child replacement, because the child panel reads that key when it
 * builds its list. onCreate prepares prefs and prefsEditor, and onCreateView depends on them. On a
 * first visit a demo overlay stays up and the buttons get no listeners until its text is tapped.
 * Selections also play sounds and send analytics events.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.ContentFrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.quiz.analytics.tracker.AppEventLogger;

import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.R;

public class LibraryFragment extends Fragment implements View.OnClickListener {

	/**
	 * Child panel for the selected subject; onClick swaps in a new instance on every tap so each
	 * replacement builds its list again.
	 */
	public LibrarySubjectPanelFragment subjectPanelFragment;
	public ImageButton englishButton;
	public ImageButton urduButton;
	public ImageButton mathButton;
	public ImageButton scienceButton;
	public ImageButton historyButton;
	public ImageButton geographyButton;
	public ImageButton homeButton;
	/**
	 * These buttons get listeners in setupClickListeners but highlightSubject never dims them.
	 */
	public ImageButton   homeButton1,englishButton1, biologyButton, chemistryButton, physicsButton, pakStudiesButton;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * Holds the player most recently created by playSound; each call overwrites it, and every
	 * player releases itself when playback ends.
	 */
	public MediaPlayer mediaPlayer;
	public ConstraintLayout topicSelectionLayout;
	public TextView demoPanelText;
	public ImageButton arrowTopicSelection;
	public Animation blinkAnimation;
	public AppEventLogger tracker;
	public TextView englishText,urduText,mathsText,scienceText,historyText,geographyText,homeText;
	public ConstraintLayout topBarLayout,topBarGradeLayout;


	/**
	 * Binds the views, picks the top bar for the stored grade, and sizes the buttons and sets
	 * fonts after the first layout. It then installs the English panel and either starts the demo
	 * or attaches the click listeners.
	 */
	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The container is not attached here because the fragment manager adds the returned view
		// itself.
		View v = inflater.inflate(R.layout.library_fragment, container, false);

		subjectPanelFragment = new LibrarySubjectPanelFragment();

		tracker =new AppEventLogger(getContext());
		// Logs the screen view each time the view is created, not just once per fragment.
		tracker.logScreenView("Library","LibraryFragment",getActivity());


		ContentFrameLayout libraryFragment=(ContentFrameLayout) v.findViewById(R.id.LibraryFragmentSubjectPanelFragment);
		englishButton = (ImageButton) v.findViewById(R.id.LibraryFragmentEnglishButton);
		urduButton  = (ImageButton) v.findViewById(R.id.LibraryFragmentUrduButton);
		mathButton = (ImageButton) v.findViewById(R.id.LibraryFragmentMathButton);
		scienceButton = (ImageButton) v.findViewById(R.id.LibraryFragmentScienceButton);
		historyButton = (ImageButton) v.findViewById(R.id.LibraryFragmentHistoryButton);
		geographyButton = (ImageButton) v.findViewById(R.id.LibraryFragmentGeographyButton);
		homeButton = (ImageButton) v.findViewById(R.id.LibraryFragmentHomeButton);
		homeButton1 = (ImageButton) v.findViewById(R.id.LibraryFragmentHomeButton1);
		englishButton1 = (ImageButton) v.findViewById(R.id.LibraryFragmentEnglishButton1);
		biologyButton = (ImageButton) v.findViewById(R.id.LibraryFragmentBiologyButton);
		chemistryButton = (ImageButton) v.findViewById(R.id.LibraryFragmentChemistryButton);
		physicsButton = (ImageButton) v.findViewById(R.id.LibraryFragmentPhysicsButton);
		pakStudiesButton = (ImageButton) v.findViewById(R.id.LibraryFragmentPakStudButton);
		topicSelectionLayout = (ConstraintLayout) v.findViewById(R.id.demo_topic_selection);
		topBarLayout = (ConstraintLayout) v.findViewById(R.id.library_fragment_top_bar);
		topBarGradeLayout = (ConstraintLayout) v.findViewById(R.id.library_fragment_top_bar1);

		ViewGroup root = (ViewGroup) v.findViewById(R.id.rootview);


		demoPanelText = (TextView) v.findViewById(R.id.libraryFragmentPanelItemTextdemo);
		arrowTopicSelection = (ImageButton) v.findViewById(R.id.arrow_topic_selection);

		homeText = (TextView) v.findViewById(R.id.libraryHomeText);
		englishText = (TextView) v.findViewById(R.id.libraryEnglishText);
		urduText = (TextView) v.findViewById(R.id.libraryUrduText);
		mathsText = (TextView) v.findViewById(R.id.libraryMathsText);
		scienceText = (TextView) v.findViewById(R.id.libraryScienceText);
		historyText = (TextView) v.findViewById(R.id.libraryHistoryText);
		geographyText = (TextView) v.findViewById(R.id.libraryGeographyText);


		// "Grade 6" is also the default when no grade is stored, and it shows the first top bar.
		// Grades 9 to 12 show the second bar. Any other value leaves both bars as the layout
		// declares them.
		if (prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 6")){
			topBarLayout.setVisibility(View.VISIBLE);
			topBarGradeLayout.setVisibility(View.GONE);

		}else if (prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 9")){
			topBarLayout.setVisibility(View.GONE);
			topBarGradeLayout.setVisibility(View.VISIBLE);

		}else if (prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 10")){
			topBarLayout.setVisibility(View.GONE);
			topBarGradeLayout.setVisibility(View.VISIBLE);
		}else if (prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 11")){
			topBarLayout.setVisibility(View.GONE);
			topBarGradeLayout.setVisibility(View.VISIBLE);

		}else if (prefs.getString("GradeSelected", "Grade 6").equalsIgnoreCase("Grade 12")){
			topBarLayout.setVisibility(View.GONE);
			topBarGradeLayout.setVisibility(View.VISIBLE);
		}

		// Registered on homeButton but resizes all seven buttons. The sizes and fonts can only be
		// set after a layout pass has measured the widths.
		homeButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				// once the widths are known, make the subject buttons square

				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) englishButton.getLayoutParams();
				params.height = englishButton.getWidth();
				englishButton.setLayoutParams(params);

				ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) urduButton.getLayoutParams();
				params1.height = urduButton.getWidth();
				urduButton.setLayoutParams(params1);

				ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) mathButton.getLayoutParams();
				params2.height = mathButton.getWidth();
				mathButton.setLayoutParams(params2);

				ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) scienceButton.getLayoutParams();
				params3.height = scienceButton.getWidth();
				scienceButton.setLayoutParams(params3);

				ViewGroup.MarginLayoutParams params4 = (ViewGroup.MarginLayoutParams) historyButton.getLayoutParams();
				params4.height = historyButton.getWidth();
				historyButton.setLayoutParams(params4);

				ViewGroup.MarginLayoutParams params5 = (ViewGroup.MarginLayoutParams) geographyButton.getLayoutParams();
				params5.height = geographyButton.getWidth();
				geographyButton.setLayoutParams(params5);

				ViewGroup.MarginLayoutParams params6 = (ViewGroup.MarginLayoutParams) homeButton.getLayoutParams();
				params6.height = homeButton.getWidth();
				homeButton.setLayoutParams(params6);

				// Removing here keeps the resize and font setup to the first layout pass;
				// otherwise each setLayoutParams would trigger this again.
				homeButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				prefs.getString("MenuLanguage", "en").equals("ur");

				// Only "en", ignoring case, gets the first font; every other stored language gets
				// the second.
				if (prefs.getString("MenuLanguage", "en").equalsIgnoreCase("en")){
					Typeface type = ResourcesCompat.getFont(getContext(), R.font.montesrrat_semiboldfont);
					homeText.setTypeface(type);
					englishText.setTypeface(type);
					urduText.setTypeface(type);
					mathsText.setTypeface(type);
					scienceText.setTypeface(type);
					historyText.setTypeface(type);
					geographyText.setTypeface(type);

				}else {
					Typeface type = ResourcesCompat.getFont(getContext(), R.font.kohinoor_regular);
					homeText.setTypeface(type);
					englishText.setTypeface(type);
					urduText.setTypeface(type);
					mathsText.setTypeface(type);
					scienceText.setTypeface(type);
					historyText.setTypeface(type);
					geographyText.setTypeface(type);
				}

				homeButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		// Resets the stored subject to English every time the view is built, so the child added
		// below always starts with the English list.
		prefsEditor.putString("LibraryFragment", "English");
		prefsEditor.commit();
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.LibraryFragmentSubjectPanelFragment,subjectPanelFragment);
		transaction.commit();
		// "LibraryDemo" defaults to true and stays true until the child panel's onCreateView
		// writes false, so the narration plays only on visits before that.
		if(prefs.getBoolean("LibraryDemo", true)){
			if ("en".equals(prefs.getString("MenuLanguage", "en"))) {
				((MainActivity) getActivity()).playSoundResource(R.raw.subject_english);
			}else {
				((MainActivity) getActivity()).playSoundResource(R.raw.subject_urdu);
			}
		}
		// The stored subject was just set to English, so this always dims the English button.
		highlightSubject(prefs.getString("LibraryFragment", "English"));

		// "000" means the topic-selection demo has not been finished. Tapping the demo text moves
		// it to "111", which the child panel uses to click its first row once and then move to
		// "222".
		if ("000".equals(prefs.getString("library_topSelection_demo", "000"))) {
			blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.blinking);
			// The blinking arrow points the user at the demo text.
			arrowTopicSelection.startAnimation(blinkAnimation);

			showEnglishSubjects();

			demoPanelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					playSound(R.raw.touchone);
					topicSelectionLayout.setVisibility(View.GONE);

					// The state is committed before the listeners are attached, so by the time the
					// buttons work the child panel can already see "111".
					prefsEditor.putString("library_topSelection_demo", "111").commit();
					setupClickListeners();
				}
			});
		} else {

			// For users past the demo, the overlay is hidden and the buttons work at once.
			topicSelectionLayout.setVisibility(View.GONE);
			setupClickListeners();
		}


		return v;
	}

	/**
	 * Stores English as the subject, dims its button, and replaces the child with whatever
	 * instance subjectPanelFragment holds. onClick assigns a new instance before calling this, so
	 * the panel rebuilds.
	 */
	public void showEnglishSubjects() {

		prefsEditor.putString("LibraryFragment", "English");
		prefsEditor.commit();
		highlightSubject("English");
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.replace(R.id.LibraryFragmentSubjectPanelFragment, subjectPanelFragment);
			transaction.commit();

	}

	/**
	 * The file name matches the one the child panel opens, so both fragments read and write the
	 * same keys.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// prefs and prefsEditor are set before super.onCreate. onCreateView reads them right away,
		// and onCreate runs before it in the fragment lifecycle.
		prefs = this.getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		super.onCreate(savedInstanceState);
	}


	/**
	 * Routes all thirteen buttons to onClick. Until this runs the buttons react to nothing, which
	 * is how the demo keeps them locked.
	 */
	public final void setupClickListeners() {
		englishButton.setOnClickListener(this);
		urduButton.setOnClickListener(this);
		mathButton.setOnClickListener(this);
		scienceButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		geographyButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		homeButton1.setOnClickListener(this);
		englishButton1.setOnClickListener(this);
		physicsButton.setOnClickListener(this);
		chemistryButton.setOnClickListener(this);
		biologyButton.setOnClickListener(this);
		pakStudiesButton.setOnClickListener(this);
		// Logs the stored global font size, or 18 when none is stored.
		Log.wtf("-this", "FONT SIZE GLOBAL : "+ prefs.getFloat("globalFont",18));
	}

	/**
	 * Handles every button set up in setupClickListeners. Each subject branch follows the same
	 * order: store the subject, dim its button, log it, then replace the child.
	 */
	@Override
	public void onClick(View b) {

		// A new instance is made on every click, even for the home buttons, so the replace calls
		// below never reuse a fragment already added.
		subjectPanelFragment = new LibrarySubjectPanelFragment();
		// The heading narration plays only while "LibraryDemo" is still true.
		if(prefs.getBoolean("LibraryDemo", true)){
			if ("en".equals(prefs.getString("MenuLanguage", "en"))) {
				((MainActivity) getActivity()).playSoundResource(R.raw.heading_english);
			}else {
				((MainActivity) getActivity()).playSoundResource(R.raw.heading_urdu);
			}
		}

		switch (b.getId()) {

			case R.id.LibraryFragmentEnglishButton: {
				playSound(R.raw.touchone);
				showEnglishSubjects();
				tracker.logSubjectSelectedLibrary("English");
				break;
			}
			case R.id.LibraryFragmentUrduButton: {
				playSound(R.raw.touchone);
				// The subject is committed before the transaction so the new child, which reads
				// "LibraryFragment" when its view is built, lists this subject.
				prefsEditor.putString("LibraryFragment", "Urdu");
				prefsEditor.commit();
				highlightSubject("Urdu");
				tracker.logSubjectSelectedLibrary("Urdu");
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.LibraryFragmentSubjectPanelFragment, subjectPanelFragment);
				transaction.commit();
				break;
			}
			case R.id.LibraryFragmentMathButton: {
				playSound(R.raw.touchone);
				prefsEditor.putString("LibraryFragment", "Maths");
				prefsEditor.commit();
				highlightSubject("Maths");
				tracker.logSubjectSelectedLibrary("Maths");
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.LibraryFragmentSubjectPanelFragment, subjectPanelFragment);
				transaction.commit();
				break;
			}
			case R.id.LibraryFragmentScienceButton: {
				playSound(R.raw.touchone);
				prefsEditor.putString("LibraryFragment", "Science");
				prefsEditor.commit();
				highlightSubject("Science");
				tracker.logSubjectSelectedLibrary("Science");
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.LibraryFragmentSubjectPanelFragment, subjectPanelFragment);
				transaction.commit();
				break;
			}
			case R.id.LibraryFragmentHistoryButton: {
				playSound(R.raw.touchone);
				prefsEditor.putString("LibraryFragment", "History");
				prefsEditor.commit();
				highlightSubject("History");
				tracker.logSubjectSelectedLibrary("History");
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.LibraryFragmentSubjectPanelFragment, subjectPanelFragment);
				transaction.commit();
				break;
			}
			case R.id.LibraryFragmentGeographyButton: {
				playSound(R.raw.touchone);
				prefsEditor.putString("LibraryFragment", "Geography");
				prefsEditor.commit();
				highlightSubject("Geography");
				tracker.logSubjectSelectedLibrary("Geography");
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.LibraryFragmentSubjectPanelFragment, subjectPanelFragment);
				transaction.commit();
				break;
			}
			// The home buttons hide themselves, play the menu sound and go back to the subjects.
			case R.id.LibraryFragmentHomeButton: {
				homeButton.setVisibility(View.GONE);
				playSound(R.raw.menu_click);
				tracker.logHomeSelected("LibraryFragment");
				((MainActivity) getActivity()).resetFragment();
				break;
			}
			case R.id.LibraryFragmentHomeButton1: {
				homeButton1.setVisibility(View.GONE);
				playSound(R.raw.menu_click);
				tracker.logHomeSelected("LibraryFragment");
				((MainActivity) getActivity()).resetFragment();
				break;
			}
			// Unlike the other subject branches, this one plays no touch sound before switching.
			case R.id.LibraryFragmentEnglishButton1: {
				showEnglishSubjects();
				tracker.logSubjectSelectedLibrary("English");
				break;
			}

			case R.id.LibraryFragmentBiologyButton: {
				playSound(R.raw.touchone);
				prefsEditor.putString("LibraryFragment", "Biology");
				prefsEditor.commit();
				// highlightSubject has no case for Biology, Chemistry, Physics or the Pakistan
				// Studies label, so these selections leave all six main buttons fully opaque.
				highlightSubject("Biology");
				tracker.logSubjectSelectedLibrary("Biology");
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.LibraryFragmentSubjectPanelFragment, subjectPanelFragment);
				transaction.commit();
				break;
			}

			case R.id.LibraryFragmentChemistryButton: {
				playSound(R.raw.touchone);
				prefsEditor.putString("LibraryFragment", "Chemistry");
				prefsEditor.commit();
				highlightSubject("Chemistry");
				tracker.logSubjectSelectedLibrary("Chemistry");
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.LibraryFragmentSubjectPanelFragment, subjectPanelFragment);
				transaction.commit();
				break;
			}
			case R.id.LibraryFragmentPhysicsButton: {
				playSound(R.raw.touchone);
				prefsEditor.putString("LibraryFragment", "Physics");
				prefsEditor.commit();
				highlightSubject("Physics");
				tracker.logSubjectSelectedLibrary("Physics");
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.LibraryFragmentSubjectPanelFragment, subjectPanelFragment);
				transaction.commit();
				break;
			}
			case R.id.LibraryFragmentPakStudButton: {
				playSound(R.raw.touchone);
				// The stored value is "Pakistan Studies", which the child passes to the key
				// lookups. The highlight and the analytics event use the label "Pak Studies".
				prefsEditor.putString("LibraryFragment", "Pakistan Studies");
				prefsEditor.commit();
				highlightSubject("Pak Studies");
				tracker.logSubjectSelectedLibrary("Pak Studies");
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.LibraryFragmentSubjectPanelFragment, subjectPanelFragment);
				transaction.commit();
				break;
			}

		}
	}
	/**
	 * Plays only when "MenuSound" is true, which is the default. Each call makes a new MediaPlayer
	 * instead of reusing the last one.
	 */
	public void playSound(int resourceId){
		if(prefs.getBoolean("MenuSound", true)) {
			mediaPlayer = MediaPlayer.create(getContext(), resourceId);
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Releasing on completion frees each player, since the field keeps only the
					// newest reference.
					mp.release();
				}
			});
		}
	}

	// dims the button of the selected subject, the others stay fully opaque
	public final void highlightSubject(String subjectName) {
		// All six are reset to 255 first so at most one stays dimmed. For example, after "Urdu"
		// then "Maths", only the math button is at 125.
		englishButton.setImageAlpha(255);
		urduButton.setImageAlpha(255);
		mathButton.setImageAlpha(255);
		scienceButton.setImageAlpha(255);
		historyButton.setImageAlpha(255);
		geographyButton.setImageAlpha(255);
		switch (subjectName) {

			case "English":
				englishButton.setImageAlpha(125);
				break;
			case "Urdu":
				urduButton.setImageAlpha(125);
				break;
			case "Maths":
				mathButton.setImageAlpha(125);
				break;
			case "Science":
				scienceButton.setImageAlpha(125);
				break;
			case "History":
				historyButton.setImageAlpha(125);
				break;
			case "Geography":
				geographyButton.setImageAlpha(125);
				break;
		}
	}
}
