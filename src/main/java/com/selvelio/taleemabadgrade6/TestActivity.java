package com.selvelio.taleemabadgrade6;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.library.TaleemDatabaseHelper;
import app.model.KeyValuePair;
import app.model.LessonData;
import app.model.TextPair;
import app.model.TitledValue;
import app.notification.NotificationDatabase;
import app.quiz.analytics.tracker.AppEventLogger;
import app.quiz.ui.AudioQuizFragment;
import app.quiz.ui.ChoiceFragment;
import app.quiz.ui.OrdinaryMcqFragment;
import app.quiz.ui.OrdinaryMcqMathsFragment;
import app.quiz.ui.OrdinaryMcqTwoOptionsFragment;
import app.quiz.ui.TimerScreen;
import app.quiz.ui.DragTextBoxToPicture2OptionsFragment;
import app.quiz.ui.LeftOptionsScreen;
import app.quiz.ui.PictureAnswerFragment;
import app.quiz.ui.PracticeScreen;
import app.quiz.ui.QuizQuestionFragment;
import app.quiz.ui.ResultScreen;
import app.quiz.ui.CountdownScreen;
import app.quiz.ui.LabellingFragment;
import app.quiz.ui.RevealScreenC;
import app.quiz.ui.ImageOptionFragment;
import app.quiz.ui.RevealScreenA;
import app.quiz.ui.ComprehensionFourChoicesFragment;
import app.quiz.ui.ComprehensionTwoChoicesFragment;
import app.quiz.ui.ImageScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Runs a lesson's test: shows its questions one at a time, each in the question screen its title
 * names, and at the end shows the score and stores the result.
 */
public class TestActivity extends AppCompatActivity {

    public static String subject = "English";
    public static String topicId = "";
    public static int questionIndex = 0;
    public static int correctCount = 0;
    /**
     * The running score: the question screens add each question's points here.
     */
    public static int skippedCount = 0;
    public static ImageView homeImage;
    public static ImageView diamondImage;
    public static ImageView feedbackImage;
    public static int screenWidth;
    public static int screenHeight;

    public SharedPreferences prefs;
    public TaleemDatabaseHelper db;
    public AppEventLogger eventLogger;
    public ArrayList<LessonData> questions;
    public int[] points;
    public String source;
    public String grade;
    public String path;
    public long startTime;
    public boolean finished = false;
    public TextView scoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The test starts again from its intent, so the question screens, which only showQuestion
        // can build, are not restored.
        super.onCreate(null);
        setContentView(R.layout.test_activity);
        prefs = getSharedPreferences("DefaultSPForTaleemabadGrade6", MODE_PRIVATE);
        db = TaleemDatabaseHelper.getInstance(this);
        eventLogger = new AppEventLogger(this);

        homeImage = (ImageView) findViewById(R.id.testActivityHomeImage);
        diamondImage = (ImageView) findViewById(R.id.testActivityDiamondImage);
        feedbackImage = (ImageView) findViewById(R.id.testActivityFeedbackImage);
        scoreText = (TextView) findViewById(R.id.testActivityScoreText);
        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMain();
            }
        });
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The library sends the lesson's title, the other screens its path; a notification's path
        // (grade/subject/chapter/lesson) names its grade and subject too.
        Intent intent = getIntent();
        source = intent.getStringExtra("Source");
        if ("FirebaseNotification".equals(source)) {
            grade = intent.getStringExtra("testGrade");
            subject = intent.getStringExtra("testSubject");
        } else if ("Notification".equals(source)) {
            String[] lesson = intent.getStringExtra("InteractiveId").split("/");
            grade = lesson[0];
            subject = lesson[1];
        } else {
            grade = prefs.getString("GradeSelected", "Grade 6");
            subject = prefs.getString("Library".equals(source) ? "LibraryFragment" : "SupervisedSubjectSelected", "English");
        }
        if ("Library".equals(source)) {
            path = db.getPath(intent.getStringExtra("topic"), grade, subject);
        } else {
            path = intent.getStringExtra("InteractiveId");
        }

        topicId = path;
        questionIndex = 0;
        correctCount = 0;
        skippedCount = 0;
        questions = loadQuestions(path);
        if (questions == null) {
            finished = true;
            openMain();
            return;
        }
        points = new int[questions.size()];
        startTime = System.currentTimeMillis();
        prefs.edit().putInt("NumberOfTestStarted", prefs.getInt("NumberOfTestStarted", 0) + 1).apply();
        eventLogger.logTestStart(questions.size(), path);
        showQuestion();
    }

    /**
     * Reads assets/lessons/PATH.json: an array of questions, each holding LessonData's fields.
     * An answer's and a tag's key is its text where the file gives none: the maths screens read .key.
     */
    public ArrayList<LessonData> loadQuestions(String lessonPath) {
        ArrayList<LessonData> lesson = new ArrayList<>();
        try {
            InputStream in = getAssets().open("lessons/" + lessonPath + ".json");
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            JSONArray items = new JSONArray(new String(buffer, StandardCharsets.UTF_8));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                LessonData question = new LessonData();
                question.setTitle(item.getString("title"));
                question.setLevel(item.optString("level", "easy"));
                JSONObject header = item.getJSONObject("header");
                question.setHeader(new KeyValuePair(header.optString("text"), header.optString("image"), null, null));
                JSONArray options = item.getJSONArray("questions");
                for (int j = 0; j < options.length(); j++) {
                    JSONObject option = options.getJSONObject(j);
                    question.questions.add(new TextPair(option.optString("key", option.optString("text")), option.optString("text"), option.optString("image")));
                }
                JSONArray tags = item.getJSONArray("tags");
                for (int j = 0; j < tags.length(); j++) {
                    JSONObject tag = tags.getJSONObject(j);
                    question.tags.add(new TitledValue(tag.optString("key", tag.optString("text")), tag.optString("text"), tag.optString("image")));
                }
                lesson.add(question);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
        return lesson;
    }

    /**
     * Shows the question at questionIndex in the screen its title names, or ends the test after the
     * last one. A question whose screen is not in the app is passed over with no points.
     */
    public void showQuestion() {
        if (questionIndex >= questions.size()) {
            showResult();
            return;
        }
        LessonData question = questions.get(questionIndex);
        Fragment screen;
        switch (question.title) {
            case "PictureQuestionTextAnswer":
                screen = new ChoiceFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "OrdinaryMCQLongMaths":
                screen = new OrdinaryMcqFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "OrdinaryMCQMaths":
                screen = new OrdinaryMcqMathsFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "OrdinaryMCQTwoOptions":
                screen = new OrdinaryMcqTwoOptionsFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "OrdinaryMCQTwoOptionsLong":
                screen = new TimerScreen(questionIndex, question, getApplicationContext(), this);
                break;
            case "OrdinaryMCQ":
                screen = new LeftOptionsScreen(questionIndex, question, getApplicationContext(), this);
                break;
            case "DragTextBoxToPictureTwoOptions":
                screen = new DragTextBoxToPicture2OptionsFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "PictureQuestionTextAnswerTwoOptions":
                screen = new PracticeScreen(questionIndex, question, getApplicationContext(), this);
                break;
            case "BigPictureQuestionTextAnswerTwoOptions":
                screen = new QuizQuestionFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "PictureTextQuestionPictureAnswer":
                screen = new PictureAnswerFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "LabellingTwoOptions":
                screen = new ResultScreen(questionIndex, question, getApplicationContext(), this);
                break;
            case "FillInTheBlankFourOptions":
                screen = new AudioQuizFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "TextQuestionTextAnswerTwoOptions":
                screen = new CountdownScreen(questionIndex, question, getApplicationContext(), this);
                break;
            case "LabellingFourOptions":
                screen = new LabellingFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "MatchFourOptions":
                screen = new RevealScreenC(questionIndex, question, getApplicationContext(), this);
                break;
            case "ComprehensionFourTextChoices":
                screen = new RevealScreenA(questionIndex, question, getApplicationContext(), this);
                break;
            case "ImageOption":
                screen = new ImageOptionFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "ComprehensionFourChoices":
                screen = new ComprehensionFourChoicesFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "ComprehensionTwoChoicesQuestionImage":
                screen = new ComprehensionTwoChoicesFragment(questionIndex, question, getApplicationContext(), this);
                break;
            case "FillInTheBlank":
                screen = new ImageScreen(questionIndex, question, getApplicationContext(), this);
                break;
            default:
                recordAnswer(0);
                return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.testActivityQuestionContainer, screen).commitAllowingStateLoss();
    }

    /**
     * Called by a question screen with the points it gave; takes the next question, or ends the
     * test.
     */
    public void recordAnswer(int earned) {
        points[questionIndex] = earned;
        questionIndex++;
        showQuestion();
    }

    public void showAnswer(String question, String answer) {
        Toast.makeText(this, question + "\n" + answer, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the score and stores the result: a TestsData row, the lesson's grade in subjectLibrary,
     * the counters, and a reminder of the next lesson.
     */
    public void showResult() {
        finished = true;
        int percentage = questions.isEmpty() ? 0 : correctCount * 100 / questions.size();
        String rGrade = db.gradeForPercentage(percentage);
        scoreText.setText(getString(R.string.test_score, skippedCount, rGrade));
        scoreText.setVisibility(View.VISIBLE);
        homeImage.setVisibility(View.VISIBLE);
        diamondImage.setVisibility(View.VISIBLE);
        feedbackImage.setVisibility(View.VISIBLE);

        String[] questionUids = new String[questions.size()];
        for (int i = 0; i < questionUids.length; i++) {
            questionUids[i] = topicId + i;
        }
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        db.insertTestResult(path.replaceAll("[^a-zA-Z0-9]", "").toLowerCase(), subject, db.getTopicEnglish(path),
                db.getSubtopicEnglish(grade, subject, path), now, rGrade, skippedCount, points, questionUids);
        db.saveTestResult(path, skippedCount, percentage, rGrade);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("NumberOfTestCompleted", prefs.getInt("NumberOfTestCompleted", 0) + 1);
        if ("Library".equals(source)) {
            // The library shows a tick on an item whose key holds 3.
            editor.putInt(grade + subject + prefs.getString("HeadingName", "").replace(" ", "")
                    + prefs.getString("TitleName", "").replace(" ", ""), 3);
        }
        editor.apply();
        NotificationDatabase.getInstance(this).insertNotification("Personalized", "TestNext", db.getNextPath(path), (int) (System.currentTimeMillis() / 1000));
        eventLogger.logTestCompleted(questions.size(), questionIndex, correctCount, skippedCount, path,
                (int) ((System.currentTimeMillis() - startTime) / 1000));
    }

    @Override
    public void onBackPressed() {
        openMain();
    }

    /**
     * Goes back to the home screen; the lesson lists close themselves when they open a test.
     */
    public void openMain() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.selvelio.taleemabadgrade6.MainActivity");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (!finished) {
            NotificationDatabase.getInstance(this).insertNotification("Personalized", "TestIncomplete", path, (int) (System.currentTimeMillis() / 1000));
        }
        super.onDestroy();
    }
}
