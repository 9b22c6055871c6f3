/*
 * Shows a two-option picture question and scores the tap. onCreateView fills the text, picture and
 * option labels from LessonData, hides the options for SequentialRevealTask, starts a one-second
 * timer and wires both options to onClick. checkAnswer scores by level, logs through
 * AppEventLogger and colours the choice green or red; one second later it reports the points to
 * TestActivity and removes the fragment. toggleDemo plays the prompt and schedules a hand over the
 * matching option, which pressHandOption and advanceHandAnimation then animate. The prompt player
 * is shared across the lifecycle methods, and audioReady decides whether onResume restarts it.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;
import app.quiz.analytics.tracker.AppEventLogger;
import app.model.LessonData;

import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

public class QuizQuestionFragment extends Fragment implements View.OnClickListener {
	/**
	 * Created in onCreateView from the context passed to the constructor; checkAnswer logs the
	 * answer event and the chosen option through it.
	 */
	public AppEventLogger resultStore;
    public int questionIndex = 0;
    /**
     * Set true when the demo prompt starts, and false on pause or when an answer is checked.
     */
    public boolean speaking = false;
	/**
	 * Prompt player shared by toggleDemo, onResume, onPause and onDestroy; releasing it does not
	 * clear this reference.
	 */
	public MediaPlayer player;
	public ConstraintLayout mainLayout;
	
	public TextView questionView, option1View, option2View;
	public ImageView pictureView;
	public Activity activity;
	public Context context;
	/**
	 * Read in onCreateView from AppUtils.questionState; toggleDemo runs its demo branch only when
	 * this is false.
	 */
	public Boolean demoMode;
	public int demoIndex = 0;
	public int questionCount;
	public SharedPreferences prefs;
	/**
	 * True once the demo prompt has started. onResume replays the prompt only while it holds, and
	 * checkAnswer or the second toggleDemo branch clears it.
	 */
	public boolean audioReady = false;
	public String menuLanguage;
	public LessonData questionData = null;
	
	public float textSize = 22;

	/**
	 * A java.util.Timer accepts no new tasks once cancelled, so this instance can schedule its
	 * counter only until checkAnswer or onDestroy cancels it.
	 */
	public Timer timer = new Timer( );
	/**
	 * Reset to 0 in onCreateView and passed to logAnswerEvent as the time taken.
	 */
	public int elapsedSeconds = 0;
	public boolean timerActive = true;
	
	/**
	 * The questionIndex argument only goes to the log call; the field of that name keeps 0.
	 */
	public QuizQuestionFragment(int questionIndex, LessonData questionData, Context context, Activity activity) {
		this.questionData  = questionData;
		this.context = context;
		this.activity = activity;
		AppUtils.logWithId(" TEST ID : ", questionIndex, "-this");
	}

	@Override
	public void onPause() {
	    // Releasing here stops the prompt in the background; onResume makes a fresh player if
	    // audioReady is still set.
	    speaking = false;
		if( player != null )
			player.release();
		super.onPause();
	}

	@Override
	public void onResume() {
		// The language comes from MenuLanguage, defaulting to en; any other value plays the Urdu
		// prompt.
		if(audioReady) {
			SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences(
					"DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
			menuLanguage = sharedpreferences.getString("MenuLanguage", "en");
			if(menuLanguage != null && menuLanguage.equals("en")) {
				player = MediaPlayer.create(getContext(), R.raw.eng1);
			} else {
				player = MediaPlayer.create(getContext(), R.raw.urdu1);
			}
			player.start();
		}
		super.onResume();
	}

	public void playJabSound( ) {
		// Uses its own player, released when playback ends, so the tap sound neither stops nor
		// replaces the prompt held in player.
		final MediaPlayer jabPlayer = MediaPlayer.create(getContext(), R.raw.jab);
		jabPlayer.start();
		jabPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				jabPlayer.release();
			}
		});
	}

    // On the first run, hides the activity's icons and points the demo hand at the correct option;
    // otherwise shows the icons again.
	public void toggleDemo( ) {
		if(!demoMode) {
			TestActivity.homeImage.setVisibility(View.GONE);
			TestActivity.diamondImage.setVisibility(View.GONE);
			// The demo setup is posted 100 ms later through the object that
			// AppUtils.withVisibility returns.
			AppUtils.withVisibility(TestActivity.feedbackImage, View.GONE ).postDelayed(new Runnable() {
				public void run() {
					speaking = true;
					// Frees any earlier prompt before the new player is assigned, so the old one
					// is not left playing.
					if(player != null) {
						player.release();
					}
					SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences(
							"DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
					menuLanguage = sharedpreferences.getString("MenuLanguage", "en");
					if(menuLanguage != null && menuLanguage.equals("en")) {
						player = MediaPlayer.create(getContext(), R.raw.eng1);
					} else {
						player = MediaPlayer.create(getContext(), R.raw.urdu1);
					}
					player.start( );
					audioReady = true;
					player.setOnCompletionListener( new AudioCompletionListener( QuizQuestionFragment.this ) );
					
					final Handler handler = new Handler();
					final long delay = 100; // in ms
					/// Demo Mode : Two Options, Ordinary MCQ
					option1View.setVisibility(View.VISIBLE);
					option2View.setVisibility(View.VISIBLE);
					// The correct answer is the first tag; the match below is case-sensitive,
					// while checkAnswer ignores case.
					String correctAnswer = questionData.tags.get(0).text;
					final String option1Text = option1View.getText().toString();
					final String option2Text = option2View.getText().toString();
					// Clones the current constraints of mainLayout and hands them, with the new
					// hand view, to the placement task.
					final ConstraintSet constraints = new ConstraintSet();
					constraints.clone(mainLayout);
					final ImageView optionChoiceView = new ImageView( activity );
					optionChoiceView.setImageResource( R.drawable.hand );
					optionChoiceView.setId(ViewCompat.generateViewId());
					// The hand is scheduled 100 × 12 = 1200 ms later over whichever option
					// matches; if neither text matches, no hand is posted.
					if(option1Text.equals(correctAnswer)) {
						handler.postDelayed(new Option1Reveal( QuizQuestionFragment.this, optionChoiceView, constraints), delay*12);
					} else if(option2Text.equals(correctAnswer)) {
						handler.postDelayed(new AddOptionImageTask( QuizQuestionFragment.this, optionChoiceView, constraints), delay*12);
					}
					// End - Demo Mode : Two Options, Ordinary MCQ
				}
			}, 100);
			// Called with true right after the demo is posted, while onCreateView reads the same
			// key with false.
			AppUtils.questionState(getContext(), "DemoOrdinaryMCQTwoOptions", demoIndex, "OrdinaryMCQTwoOptions", true);
		} else {
			// Restores the three icons hidden by the demo branch and stops onResume from replaying
			// the prompt.
			TestActivity.homeImage.setVisibility(View.VISIBLE);
			TestActivity.diamondImage.setVisibility(View.VISIBLE);
			TestActivity.feedbackImage.setVisibility(View.VISIBLE);
			audioReady = false;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.big_picture_question_text_answer_two_options, container, false);
		
		// Same preferences file as toggleDemo and onResume; here it supplies
		// SupervisedSubjectSelected.
		prefs = getActivity().getApplicationContext().getSharedPreferences( "DefaultSPForTaleemabadGrade6" , Context.MODE_PRIVATE);
		prefs.edit( );
		resultStore = new AppEventLogger(context);
		questionView = (TextView) fragmentView.findViewById(R.id.bigPictureQuestionTextAnswerTwoOptionsTextViewQuestion);
		pictureView = (ImageView) fragmentView.findViewById(R.id.bigPictureQuestionTextAnswerTwoOptionsImageViewPicture);
		option1View = (TextView) fragmentView.findViewById(R.id.bigPictureQuestionTextAnswerTwoOptionsTextViewOption1);
		option2View = (TextView) fragmentView.findViewById(R.id.bigPictureQuestionTextAnswerTwoOptionsTextViewOption2);
		mainLayout = (ConstraintLayout) fragmentView.findViewById(R.id.bigPictureQuestionTextAnswerTwoOptionsMainLayout);
		
		final ViewTreeObserver observer= fragmentView.getViewTreeObserver();
		// The layout listener is added only while the observer is alive, because adding to a dead
		// observer throws.
		if (observer.isAlive()) {
			observer.addOnGlobalLayoutListener(new ScreenLayoutListener(this));
		}
		
		questionView.setText(questionData.header.text);
		Bitmap bitmap = null;

		/// Bitmap
		String fileName = questionData.header.image;
		Log.wtf("-this", "Bitmap : " + fileName);
		// Prefers a downloaded PNG at files/Assets/<name>.png; otherwise it falls back to the
		// bundled asset <name>.webp.
		File filePath = new File(getContext().getFilesDir(), AppUtils.concat("/Assets/", fileName, ".png") );
		if(filePath.exists()) {
			bitmap = BitmapFactory.decodeFile(filePath.getAbsolutePath());
		} else {
			InputStream inputstream = null;
			AssetManager assetmanager = context.getAssets();
			// If the asset cannot be opened, the exception is only printed and a null stream is
			// passed to decodeAndClose.
			try {
				inputstream = assetmanager.open(fileName+".webp");
			} catch (IOException e) {
				e.printStackTrace();
			}
			bitmap = AppUtils.decodeAndClose(inputstream);
		}

		pictureView.setImageBitmap(bitmap);
		// Labels come from the first two questions entries and the answer from tags.get(0), so
		// those lists need at least two entries and one entry.
		option1View.setText(questionData.questions.get(0).text);
		option2View.setText(questionData.questions.get(1).text);

		int subjectY = -1;
		// A missing preference counts as English. A subject outside the six cases leaves subjectY
		// at -1, so neither option gets a subject background. Urdu, for example, gives 2 and
		// urdu_bg.
		switch (prefs.getString("SupervisedSubjectSelected", "English")) {
			case "English":
				subjectY = 0;
				break;
			case "Maths":
				subjectY = 1;
				break;
			case "Urdu":
				subjectY = 2;
				break;
			case "Geography":
				subjectY = 3;
				break;
			case "History":
				subjectY = 4;
				break;
			case "Science":
				subjectY = 5;
				break;
		}

		switch (subjectY) {
			case 0:
				option1View.setBackgroundResource(R.drawable.english_bg);
				option2View.setBackgroundResource(R.drawable.english_bg);
				break;
			case 1:
				option1View.setBackgroundResource(R.drawable.maths_bg);
				option2View.setBackgroundResource(R.drawable.maths_bg);
				break;
			case 2:
				option1View.setBackgroundResource(R.drawable.urdu_bg);
				option2View.setBackgroundResource(R.drawable.urdu_bg);
				break;
			case 3:
				option1View.setBackgroundResource(R.drawable.geography_bg);
				option2View.setBackgroundResource(R.drawable.geography_bg);
				break;
			case 4:
				option1View.setBackgroundResource(R.drawable.history_bg);
				option2View.setBackgroundResource(R.drawable.history_bg);
				break;
			case 5:
				option1View.setBackgroundResource(R.drawable.science_bg);
				option2View.setBackgroundResource(R.drawable.science_bg);
				break;
		}

		/// HIDE all, except the first widget
		questionView.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the options' space in the layout until they are
		// revealed.
		option1View.setVisibility(View.INVISIBLE);
		option2View.setVisibility(View.INVISIBLE);

		// Both branches post the same SequentialRevealTask 300 ms after view creation and pass it
		// the handler.
		if( TestActivity.subject.equalsIgnoreCase("English") || TestActivity.subject.equalsIgnoreCase("Maths") ||
				TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography") ) {
			Handler handler = new Handler();
			handler.postDelayed(new SequentialRevealTask(this, handler), 300);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new SequentialRevealTask(this, handler), 300);
		}
		
		// Timer initialization
		elapsedSeconds = 0;
		// The first tick comes 1 s after creation, then once per second until checkAnswer or onDestroy
		// cancels the timer.
		timer.scheduleAtFixedRate(new TimeCounterTask(this), 1000, 1000);

		// Demo Mode Setup
		demoMode = AppUtils.questionState(getActivity(), "DemoOrdinaryMCQTwoOptions", demoIndex, "OrdinaryMCQTwoOptions", false);
		// The listeners are set last, after demoMode is known; checkAnswer removes them again.
		option1View.setOnClickListener(this);
		option2View.setOnClickListener(this);
		
		return fragmentView;
	}

    /**
     * Reached through OptionOneAnimEndListener and OptionTwoAnimEndListener with choice 1 or 2;
     * for any other value only the hand animation runs and the loop ends.
     */
    public void advanceHandAnimation(final int choiceIndex, final ImageView optionView) {
        AppUtils.animate(optionView, 1f, 1.2f, 1.2f).setDuration(500).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) { super.onAnimationEnd(animation); }
			});;
        // Scale the option back up, then press the hand again.
        if (choiceIndex == 1) {
            // When option 1's animation ends, pressHandOption starts the next press on the same
            // hand view, so press and advance keep alternating with no stop condition in this
            // class.
            AppUtils.animate(option1View, 1f, 1f, 1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) { super.onAnimationEnd(animation); pressHandOption(1, optionView); }
			});;
        } else if (choiceIndex == 2) {
            AppUtils.animate(option2View, 1f, 1f, 1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) { super.onAnimationEnd(animation); pressHandOption(2, optionView); }
			});;
        }
    }

    public void pressHandOption(final int choiceIndex, final ImageView optionView) {
        // The hand animation and the 200 ms pulse post start together; the pulse task does not
        // wait for this animation to end.
        AppUtils.animate(optionView, 1f, 0.8f, 0.8f).setDuration(500).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) { super.onAnimationEnd(animation); }
			});;
        // Small pulse on the option, followed by the next hand animation step
        new Handler().postDelayed(new QuizOptionPulseTask(this, choiceIndex, optionView), 200);
    }
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id, so only the two option views reach checkAnswer.
		switch (v.getId( )) {
			case R.id.bigPictureQuestionTextAnswerTwoOptionsTextViewOption1:
				checkAnswer(option1View);
				break;
				
			case R.id.bigPictureQuestionTextAnswerTwoOptionsTextViewOption2:
				checkAnswer(option2View);
				break;
		}
	}
	
	@Override
	public void onDestroy() {
		// Cancelling stops further ticks once the fragment is gone; the prompt player is released
		// if one was made.
		timer.cancel();
		if( player != null )
		    player.release( );
		super.onDestroy( );
	}
	
	public void checkAnswer( final TextView optionTextView ) {
		speaking = false;
		// The touch sound plays on its own player, which is handed to ReleaseOnCompletionListener2
		// for completion.
		final MediaPlayer touchPlayer = MediaPlayer.create(getContext(), R.raw.touchone );
		touchPlayer.start( );
		touchPlayer.setOnCompletionListener( new ReleaseOnCompletionListener2( this ) );
		// Clears audioReady, removes both click listeners so further taps do nothing, and cancels
		// the timer so no later tick is scheduled before elapsedSeconds is logged.
		audioReady = false;
		option1View.setOnClickListener(null);
		option2View.setOnClickListener(null);
		timerActive = false;
		timer.cancel();
		
		final int questionPoints;
		// Points by level, ignoring case: easy 10, medium 20, hard 30, bonus 50, superEasy 5, any
		// other level 0. For example, "Medium" gives 20.
		if( questionData.level.equalsIgnoreCase( "easy" ) )
			questionPoints = 10;
		else if( questionData.level.equalsIgnoreCase( "medium" ) )
			questionPoints = 20;
		else if( questionData.level.equalsIgnoreCase( "hard" ) )
			questionPoints = 30;
		else if( questionData.level.equalsIgnoreCase( "bonus" ) )
			questionPoints = 50;
		else if( questionData.level.equalsIgnoreCase( "superEasy" ) )
			questionPoints = 5;
		else
			questionPoints = 0;
		
		int earnedPoints = 0;
		// Correct when the chosen text equals the first tag, ignoring case; a wrong pick leaves
		// earnedPoints at 0.
		if(optionTextView.getText().toString().equalsIgnoreCase(questionData.tags.get(0).text) ) { // when the chosen Option and Answer are Correct
			
			resultStore.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, questionData.title, questionData.tags.size(), 1, true, elapsedSeconds);
			
			// Log the option that was chosen
			final String pickedOption = optionTextView.getText().toString();
			resultStore.logOptionSelected(TestActivity.subject, TestActivity.topicId, questionData.title, pickedOption, true);
			
			// On a correct answer, TestActivity's static correctCount rises by one and the level
			// points are added to skippedCount.
			TestActivity.correctCount++;
			TestActivity.skippedCount += questionPoints;
			optionTextView.setBackgroundResource(R.drawable.match_ttt_background_green);
			if ( demoMode ) {
			}
			earnedPoints = questionPoints;
		} else {
			
			// Log the option that was chosen
			final String pickedOption = optionTextView.getText().toString();
			resultStore.logOptionSelected(TestActivity.subject, TestActivity.topicId, questionData.title, pickedOption, false);
			
			resultStore.logAnswerEvent(TestActivity.subject, TestActivity.topicId + TestActivity.questionIndex, TestActivity.topicId, questionData.title, questionData.tags.size(), 0, false, elapsedSeconds);
			optionTextView.setBackgroundResource(R.drawable.match_ttt_background_red);
			if ( demoMode ) {
			}
		}
		// Copied into a final local because earnedPoints is reassigned, and the anonymous Runnable
		// can only capture effectively final variables.
		final int finalQuestionPoints = earnedPoints;
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The result waits 1000 ms so the green or red background stays visible; the
				// isAdded check skips reporting if the fragment left in the meantime.
				if (!isAdded()) {
					return;
				}
				((TestActivity) activity).recordAnswer(finalQuestionPoints);
				FragmentTransaction t = getFragmentManager().beginTransaction( );
				t.remove( QuizQuestionFragment.this );
				// commitAllowingStateLoss lets the removal go through even after the activity has
				// saved its state.
				t.commitAllowingStateLoss();
			}
		}, 1000);
	}
}
