/*
 * Runs one picture question with four text answers. onCreateView fills in the question, picture
 * and shuffled options, hides the options, schedules their reveal and starts a one-second timer.
 * startQuestion plays spoken instructions and, after a delay, places a hand pointer on the option
 * whose text equals the first tag; releaseOption, pressOption and OptionPulseTask then call one
 * another to animate a tap. A real tap goes through onClick to onOptionSelected, which scores,
 * logs and colours the choice, then passes the points to TestActivity and removes the fragment.
 * mp, replay and language tie startQuestion, onResume and onPause together.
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
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.model.LessonData;
import app.quiz.analytics.tracker.AppEventLogger;
import app.util.AppUtils;

import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

/**
 * Serves as the click listener for all four option views; onClick tells them apart by view id.
 */
public class ChoiceFragment extends Fragment implements View.OnClickListener {

    // Shows a question with a picture and four text options, one of which matches the "correct" tag

    public AppEventLogger answerStore;
    public TextView questionText;
    public ImageView pictureView;
    public TextView option1Text;
    public TextView option2Text;
    public TextView option3Text;
    public TextView option4Text;
    /**
     * Opened in onCreateView from the app's private preference file and read for the subject that
     * picks the option backgrounds.
     */
    public SharedPreferences prefs;
    public Context appContext;
    /**
     * Must be a TestActivity, because onOptionSelected casts it to call recordAnswer; it is also
     * the context for the hand pointer view.
     */
    public Activity hostActivity;
    public ConstraintLayout mainLayout;

    /**
     * Runs CountdownTickTask2 once a second from onCreateView and is cancelled on a selection and
     * in onDestroy; a cancelled Timer accepts no new tasks.
     */
    public Timer t = new Timer();
    /**
     * Sent with the answer event as the time taken; set back to 0 just before the tick task is
     * scheduled.
     */
    public int elapsed_seconds = 0;
    public boolean timer_running = true;
    public float textSize = 22;
    /**
     * Set in startQuestion from the MenuLanguage preference; onResume reads it only when replay is
     * true, and startQuestion sets language before it sets replay.
     */
    public String language;
    /**
     * Supplies the header text and picture name, the option texts (questions, which needs at least
     * four entries), the correct answer (tags.get(0)) and the level that sets the points.
     */
    public LessonData question = null;

    public Integer[] optionOrder = new Integer[4]; // An array that is used to shuffle the options, we don't want the correct option always on the left or in the same position
    /**
     * Holds the instruction audio; it is released on pause, on destroy and before startQuestion
     * creates a new player.
     */
    public MediaPlayer mp;

    public int questionNumber = 0;
    /**
     * Null until onCreateView reads it from AppUtils.questionState; startQuestion calls equals on
     * it, so startQuestion must run after onCreateView.
     */
    public Boolean isAnswered;
    /**
     * True once the instructions have started and no answer has been chosen; while it holds,
     * onResume restarts the instructions.
     */
    public boolean replay = false;

    public int questionIndex;
    public int attemptCount;
    /**
     * Set to true when the demo starts in startQuestion, and back to false on pause and on a
     * selection.
     */
    public boolean forbidTouch = false;

    /**
     * Keeps the question and both contexts for later; the id is only logged. appContext later
     * builds the logger and opens assets, and the activity hosts the pointer view.
     */
    public ChoiceFragment(int id, LessonData testForm, Context appContext, Activity activity)
    {
        question = testForm;
        this.appContext = appContext;
        this.hostActivity = activity;
        AppUtils.logWithId(" TEST ID : ", id, "-this");
    }

    /**
     * Frees the instruction player when the screen leaves the foreground; onResume creates a new
     * player only when replay is set.
     */
    @Override
    public void onPause() {
        forbidTouch = false;
        if (mp != null)
        {
            mp.release();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // replay becomes true only after startQuestion has stored language, so language is set
        // here; the instructions restart from the beginning in the menu language.
        if (replay) {
            if(language.equals("en")) {
                mp = MediaPlayer.create(getContext(), R.raw.eng1);
                mp.start();
            }else{
                mp = MediaPlayer.create(getContext(), R.raw.urdu1);
                mp.start();
            }
        }
        super.onResume();
    }

    /**
     * Uses a local player, separate from the mp field, so this short sound does not replace the
     * instruction audio; each player releases itself on completion, so quick repeated calls can
     * overlap.
     */
    public void playJabSound(){
        MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.jab);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * Starts the instructions and the pointer demo when the question is unanswered; otherwise it
     * shows the activity's home, diamond and feedback images and stops the replay.
     */
    public void startQuestion() {
        if (isAnswered.equals(false)) {


            TestActivity.homeImage.setVisibility(View.GONE);
            TestActivity.diamondImage.setVisibility(View.GONE);
            // The demo body below runs 100 ms after the feedback image is hidden, posted through
            // the result of AppUtils.withVisibility.
            AppUtils.withVisibility(TestActivity.feedbackImage, View.GONE).postDelayed(new Runnable() {

                @Override
                public void run() {
                    forbidTouch = true;
                    // Releases any earlier instruction player before the field is replaced, so a
                    // second call does not leave the old one running.
                    if (mp != null) {
                        mp.release();
                    }
                    // Reads the same preference file as onCreateView; a missing MenuLanguage means
                    // English, and any other stored value picks the Urdu recording.
                    final SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
                    language = prefs.getString("MenuLanguage", "en");
                    if(language!=null && language.equals("en")) {
                        mp = MediaPlayer.create(getContext(), R.raw.eng1);
                    }else{
                        mp = MediaPlayer.create(getContext(), R.raw.urdu1);
                    }

                    mp.start();
                    replay = true;
                    // replay stays true until a selection, so leaving the screen and coming back
                    // restarts this audio through onResume.
                    mp.setOnCompletionListener(new LoopingAudioCompletionListener(ChoiceFragment.this));

                    final Handler handler = new Handler();

                    // Makes all options visible before the pointer is placed, whatever stage the
                    // timed reveal from onCreateView has reached.
                    option1Text.setVisibility(View.VISIBLE);
                    option2Text.setVisibility(View.VISIBLE);
                    option3Text.setVisibility(View.VISIBLE);
                    option4Text.setVisibility(View.VISIBLE);

                    // The options were shuffled, so the correct one is found by its text and not
                    // by its index. Example: if option 3 shows the same text as tags.get(0),
                    // Option3Reveal is posted. The match is exact and case-sensitive, the first
                    // match wins, and if nothing matches no pointer task is posted.
                    String correctAnswer = question.tags.get(0).text;
                    String op1 = option1Text.getText().toString();
                    String op2 = option2Text.getText().toString();
                    String op3 = option3Text.getText().toString();
                    String op4 = option4Text.getText().toString();

                    // Wait for 1.2 seconds and then move the hand pointer next to the option holding the correct answer

                    final ConstraintSet constraints = new ConstraintSet();
                    // Copies the current layout so that a placer task can add the pointer's
                    // constraints and apply the whole set back.
                    constraints.clone(mainLayout);

                    // The pointer gets a generated id because ConstraintSet.connect addresses
                    // views by id.
                    final ImageView handPointer = new ImageView(hostActivity);

                    handPointer.setImageResource(R.drawable.hand);
                    handPointer.setId(ViewCompat.generateViewId());

                    if(op1.equals(correctAnswer))
                    {
                        handler.postDelayed(new OptionPlacerBottom(ChoiceFragment.this,handPointer,constraints), 1200);
                    }
                    else if(op2.equals(correctAnswer))
                    {
                        // HandPointerPlacer adds the pointer beside option 2, sizes it from option
                        // 1, and starts the loop through releaseOption(2).
                        handler.postDelayed(new HandPointerPlacer(ChoiceFragment.this,handPointer,constraints), 1200);
                    }
                    else if(op3.equals(correctAnswer))
                    {
                        handler.postDelayed(new Option3Reveal(ChoiceFragment.this,handPointer,constraints), 1200);
                    }
                    else if(op4.equals(correctAnswer))
                    {
                        handler.postDelayed(new AddImageConstraintTask(ChoiceFragment.this,handPointer,constraints), 1200);
                    }
                }
            }, 100);

            // Writes the same key and questionNumber that onCreateView reads, this time passing
            // true.
            AppUtils.questionState(getContext(), "PictureQuestionTextAnswer", questionNumber, "PictureQuestionTextAnswer", true);
        }
        else
        {
            // Already answered: no demo, and onResume no longer replays the instructions.
            TestActivity.homeImage.setVisibility(View.VISIBLE);
            TestActivity.diamondImage.setVisibility(View.VISIBLE);
            TestActivity.feedbackImage.setVisibility(View.VISIBLE);
            replay = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Builds the whole question screen; the option views stay invisible until the reveal task
        // posted below shows them.
        View view = inflater.inflate(R.layout.picture_question_text_answer, container, false);
        prefs = getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        prefs.edit();

        // The logger is built from the constructor's appContext, not from the attached activity.
        answerStore=new AppEventLogger(appContext);

        mainLayout = (ConstraintLayout)view.findViewById(R.id.pictureQuestionTextAnswerMainLayout);
        //Set up the TextView and ImageView to display the question and the picture
        questionText = (TextView)view.findViewById(R.id.pictureQuestionTextAnswerTextViewQuestion);
        pictureView = (ImageView)view.findViewById(R.id.pictureQuestionTextAnswerImageViewPicture);

        option1Text = (TextView)view.findViewById(R.id.pictureQuestionTextAnswerTextViewOption1);
        option2Text = (TextView)view.findViewById(R.id.pictureQuestionTextAnswerTextViewOption2);
        option3Text = (TextView)view.findViewById(R.id.pictureQuestionTextAnswerTextViewOption3);
        option4Text = (TextView)view.findViewById(R.id.pictureQuestionTextAnswerTextViewOption4);

        final ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener is added only while the observer is alive; it receives this fragment and
        // runs on each global layout pass until it is removed.
        if (vto.isAlive())
            vto.addOnGlobalLayoutListener(new FontSizeLayoutListener4(ChoiceFragment.this));

        // Randomize the options so that the same answer is not always in the same spot
        for(int i = 0 ; i < optionOrder.length ; i++)
        {
            optionOrder[i] = i;
        }
        // Arrays.asList is backed by optionOrder, so shuffling the list reorders the array itself.
        // Example: [0,1,2,3] may become [2,0,3,1], and option1Text then shows questions.get(2).
        Collections.shuffle(Arrays.asList(optionOrder));

        System.out.println(Arrays.toString(optionOrder));


        questionText.setText(question.header.text);

        Bitmap img;

        String picNameInTestForm = question.header.image;

        Log.wtf("-this", "Bitmap : "+picNameInTestForm);

        // A downloaded picture in the app's files wins over the bundled asset
        File appSpecificExternalDir = new File(getContext().getFilesDir(), AppUtils.concat("/Assets/", picNameInTestForm, ".png"));

        // Example: a header image named x is first looked for as Assets/x.png under the files
        // directory, then as x.webp among the bundled assets.
        if(appSpecificExternalDir.exists())
        {
            img = BitmapFactory.decodeFile(appSpecificExternalDir.getAbsolutePath());
        }
        else
        {
            AssetManager assets = appContext.getAssets();
            InputStream is = null;

            try
            {
                is = assets.open(picNameInTestForm + ".webp");
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }

            img = AppUtils.decodeAndClose(is);
        }
        pictureView.setImageBitmap(img);

        // Options in shuffled order

        option1Text.setText(question.questions.get(optionOrder[0]).text);
        option2Text.setText(question.questions.get(optionOrder[1]).text);
        option3Text.setText(question.questions.get(optionOrder[2]).text);
        option4Text.setText(question.questions.get(optionOrder[3]).text);

        // Backgrounds follow the subject stored in preferences, with English when none is stored;
        // an unknown subject keeps the layout's own backgrounds.
        String subject = prefs.getString("SupervisedSubjectSelected","English");
        switch(subject)
        {
            case "English":
                option1Text.setBackgroundResource(R.drawable.english_bg);
                option2Text.setBackgroundResource(R.drawable.english_bg);
                option3Text.setBackgroundResource(R.drawable.english_bg);
                option4Text.setBackgroundResource(R.drawable.english_bg);
                break;

            case "Maths":
                option1Text.setBackgroundResource(R.drawable.maths_bg);
                option2Text.setBackgroundResource(R.drawable.maths_bg);
                option3Text.setBackgroundResource(R.drawable.maths_bg);
                option4Text.setBackgroundResource(R.drawable.maths_bg);
                break;


            case "Geography":
                option1Text.setBackgroundResource(R.drawable.geography_bg);
                option2Text.setBackgroundResource(R.drawable.geography_bg);
                option3Text.setBackgroundResource(R.drawable.geography_bg);
                option4Text.setBackgroundResource(R.drawable.geography_bg);

                break;

            case "History":
                option1Text.setBackgroundResource(R.drawable.history_bg);
                option2Text.setBackgroundResource(R.drawable.history_bg);
                option3Text.setBackgroundResource(R.drawable.history_bg);
                option4Text.setBackgroundResource(R.drawable.history_bg);

                break;

            case "Science":
                option1Text.setBackgroundResource(R.drawable.science_bg);
                option2Text.setBackgroundResource(R.drawable.science_bg);
                option3Text.setBackgroundResource(R.drawable.science_bg);
                option4Text.setBackgroundResource(R.drawable.science_bg);

                break;

            case "Urdu":
                option1Text.setBackgroundResource(R.drawable.urdu_bg);
                option2Text.setBackgroundResource(R.drawable.urdu_bg);
                option3Text.setBackgroundResource(R.drawable.urdu_bg);
                option4Text.setBackgroundResource(R.drawable.urdu_bg);

                break;

            default:break;

        }

        // Options start hidden and are revealed by the scheduled task below

        questionText.setVisibility(View.VISIBLE);
        pictureView.setVisibility(View.VISIBLE);
        option1Text.setVisibility(View.INVISIBLE);
        option2Text.setVisibility(View.INVISIBLE);
        option3Text.setVisibility(View.INVISIBLE);
        option4Text.setVisibility(View.INVISIBLE);

        // The reveal style depends on TestActivity.subject, matched case-insensitively, and not on
        // the preference read above; any other subject uses CascadeRevealTask.
        if (TestActivity.subject.equalsIgnoreCase("English")
                || TestActivity.subject.equalsIgnoreCase("Maths") || TestActivity.subject.equalsIgnoreCase("Science") || TestActivity.subject.equalsIgnoreCase("Geography")) {
            final Handler opHandler = new Handler();
            opHandler.postDelayed(new StaggeredRevealTask4(ChoiceFragment.this, opHandler), 300);
        }
        else {
            final Handler opHandler = new Handler();
            opHandler.postDelayed(new CascadeRevealTask(ChoiceFragment.this, opHandler), 300);
        }

        elapsed_seconds = 0;
        // The first tick comes one second after creation and then one every second, on the Timer's
        // own thread.
        t.scheduleAtFixedRate(new CountdownTickTask2(this), 1000, 1000);

        // The stored state is read after the reveal and the timer are set up, and startQuestion
        // relies on it.
        isAnswered  = AppUtils.questionState(getActivity(), "PictureQuestionTextAnswer", questionNumber, "PictureQuestionTextAnswer",false);


        // The listeners are attached last; onOptionSelected detaches all four, so only the first
        // tap counts.
        option1Text.setOnClickListener(this);
        option2Text.setOnClickListener(this);
        option3Text.setOnClickListener(this);
        option4Text.setOnClickListener(this);

        return view;
    }



    /**
     * One half of the demo loop: it animates the pointer and the given option for 500 ms, then
     * calls pressOption on the same option. OptionPulseTask later calls back here, so the cycle
     * repeats. A number outside 1 to 4 animates only the pointer and ends the cycle.
     */
    public void releaseOption(int optionNumber, ImageView handPointer)
    {
        // The listener on the pointer animation adds nothing; the loop continues from the end of
        // the option's animation.
        AppUtils.animate(handPointer, 1.0f, 1.2f, 1.2f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        if(optionNumber == 1) {
            AppUtils.animate(option1Text, 1.0f, 1.0f, 1.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pressOption(1,handPointer);
                }
            });
        }
        else if(optionNumber == 2) {
            AppUtils.animate(option2Text, 1.0f, 1.0f, 1.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pressOption(2,handPointer);
                }
            });
        }
        else if(optionNumber == 3) {
            AppUtils.animate(option3Text, 1.0f, 1.0f, 1.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pressOption(3,handPointer);
                }
            });
        }
        else if(optionNumber == 4) {
            AppUtils.animate(option4Text, 1.0f, 1.0f, 1.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pressOption(4,handPointer);
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pictureQuestionTextAnswerTextViewOption1:
                onOptionSelected(option1Text);
                break;

            case R.id.pictureQuestionTextAnswerTextViewOption2:
                onOptionSelected(option2Text);
                break;

            case R.id.pictureQuestionTextAnswerTextViewOption3:
                onOptionSelected(option3Text);
                break;

            case R.id.pictureQuestionTextAnswerTextViewOption4:
                onOptionSelected(option4Text);
                break;
        }
    }


    @Override
    public void onDestroy()
    {
        // Cancelling stops any further ticks, and the instruction player is released when the
        // fragment is destroyed.
        t.cancel();
        if(mp != null)
        {
            mp.release();
        }
        super.onDestroy();
    }

    /**
     * Animates the pointer with 1.0, 0.8, 0.8 over 500 ms and starts OptionPulseTask 200 ms later,
     * so the option's press animation begins while the pointer is still moving.
     */
    public void pressOption(int optionNumber, ImageView handPointer)
    {
        AppUtils.animate(handPointer, 1.0f, 0.8f, 0.8f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        // Implement a shortish delay

        final Handler handler = new Handler();
        handler.postDelayed(new OptionPulseTask(ChoiceFragment.this,optionNumber,handPointer), 200);

    }

    /**
     * Handles a real tap. It silences the demo, scores and logs the choice, colours it green or
     * red, and after one second passes the points to TestActivity and removes this fragment.
     */
    public void onOptionSelected(TextView selection)
    {
        // Clearing replay keeps onResume silent once an answer has been chosen.
        forbidTouch = false;
        replay = false;
        MediaPlayer touch = MediaPlayer.create(getContext(), R.raw.touchone);
        touch.start();
        touch.setOnCompletionListener(new ReleaseSoundListener(this));

        // With the listeners removed, later taps do nothing, so a question is scored only once.
        option1Text.setOnClickListener(null);
        option2Text.setOnClickListener(null);
        option3Text.setOnClickListener(null);
        option4Text.setOnClickListener(null);

        timer_running = false;
        // Stops the tick task, so elapsed_seconds keeps the time at the moment of the tap.
        t.cancel();
        int pointsPerQuestion = 0;
        int earnedPoints = 0;

        // Points by level, matched case-insensitively: easy 10, medium 20, hard 30, bonus 50,
        // superEasy 5; any other level gives 0.
        if(question.level.equalsIgnoreCase("easy")) {
            pointsPerQuestion = 10;
        }else if(question.level.equalsIgnoreCase("medium")) {
            pointsPerQuestion = 20;
        }else if(question.level.equalsIgnoreCase("hard")) {
            pointsPerQuestion = 30;
        }else if(question.level.equalsIgnoreCase("bonus")) {
            pointsPerQuestion = 50;
        }else if(question.level.equalsIgnoreCase("superEasy")) {
            pointsPerQuestion = 05;
        }

        // check if selection is correct
        if (selection.getText().toString().equalsIgnoreCase(question.tags.get(0).text)) {
            answerStore.logOptionSelected(TestActivity.subject,TestActivity.topicId, question.title, selection.getText().toString(), true);
            answerStore.logAnswerEvent(TestActivity.subject,TestActivity.topicId + TestActivity.questionIndex,TestActivity.topicId,question.title, question.tags.size(), 1, true, elapsed_seconds);
            TestActivity.correctCount++;
            TestActivity.skippedCount = TestActivity.skippedCount + pointsPerQuestion;
            selection.setBackgroundResource(R.drawable.match_ttt_background_green);
            earnedPoints = pointsPerQuestion;
        } else {
            answerStore.logOptionSelected(TestActivity.subject,TestActivity.topicId, question.title, selection.getText().toString(), false);
            answerStore.logAnswerEvent(TestActivity.subject,TestActivity.topicId + TestActivity.questionIndex,TestActivity.topicId,question.title, question.tags.size(), 0, false, elapsed_seconds);
            selection.setBackgroundResource(R.drawable.match_ttt_background_red);

        }

        // Copied into a final local so the delayed Runnable can read it; a wrong answer passes 0.
        final int pointsAwarded = earnedPoints;

        final Handler handler = new Handler();
        // The 1000 ms delay keeps the green or red colour on screen before the fragment is
        // removed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Stops here if the fragment was detached during the delay, because recordAnswer
                // and the removal both need an attached fragment.
                if (!isAdded()) {
                    return;
                }
                ((TestActivity) hostActivity).recordAnswer(pointsAwarded);

                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(ChoiceFragment.this);
                // commitAllowingStateLoss lets the removal go through even if the activity has
                // already saved its state.
                ft.commitAllowingStateLoss();
            }
        }, 1000);
    }
}
