package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.library.TaleemDatabaseHelper;
import app.model.SubjectEntry;
import app.notification.NotificationDatabase;
import app.notification.NotificationPreparer;
import app.quiz.ui.ChoiceFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private static final String PATH = "Grade 6/English/Nouns/Common and Proper Nouns";

    private TaleemDatabaseHelper lessons(Context context) {
        TaleemDatabaseHelper.instance = null;
        NotificationDatabase.instance = null;
        TaleemDatabaseHelper db = TaleemDatabaseHelper.getInstance(context);
        for (String subtopic : new String[]{"Common and Proper Nouns", "Singular and Plural"}) {
            SubjectEntry lesson = new SubjectEntry();
            lesson.grade = "Grade 6";
            lesson.subject = "English";
            lesson.topicEnglish = "Nouns";
            lesson.subtopicEnglish = subtopic;
            lesson.path = "Grade 6/English/Nouns/" + subtopic;
            db.insertSubjectEntry(lesson);
        }
        return db;
    }

    private ChoiceFragment question(TestActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ScreenTestSupport.question(activity);
    }

    private void answer(ChoiceFragment screen, String text) {
        for (TextView option : new TextView[]{screen.option1Text, screen.option2Text, screen.option3Text, screen.option4Text}) {
            if (option.getText().toString().equals(text)) {
                option.performClick();
            }
        }
    }

    @Test
    public void lessonTestScoresAnswersByLevelTakesEachQuestionAndStoresTheResultAndGrade() {
        Context context = RuntimeEnvironment.getApplication();
        TaleemDatabaseHelper db = lessons(context);
        SharedPreferences prefs = context.getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        prefs.edit().putString("SupervisedSubjectSelected", "English").putString("GradeSelected", "Grade 6").commit();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));

        // As a structured lesson's test button opens it.
        TestActivity activity = ScreenTestSupport.startLesson(PATH).get();

        ChoiceFragment first = question(activity);
        assertEquals("Which word is a proper noun?", first.questionText.getText().toString());
        answer(first, "Lahore");
        assertEquals(1, TestActivity.correctCount);
        assertEquals(10, TestActivity.skippedCount);

        ChoiceFragment second = question(activity);
        assertEquals("Which word is a common noun?", second.questionText.getText().toString());
        answer(second, "Ali");
        assertEquals(1, TestActivity.correctCount);
        assertEquals(10, TestActivity.skippedCount);

        ChoiceFragment third = question(activity);
        answer(third, "Sara");
        assertEquals(40, TestActivity.skippedCount);
        question(activity);

        assertEquals(View.VISIBLE, activity.scoreText.getVisibility());
        assertEquals(activity.getString(R.string.test_score, 40, "A"), activity.scoreText.getText().toString());
        Cursor test = db.getReadableDatabase().rawQuery("SELECT Score, Grade, Question1, Question2, Question3, Question3UID, SubTopic FROM TestsData", null);
        assertEquals(1, test.getCount());
        test.moveToFirst();
        assertEquals(40, test.getInt(0));
        assertEquals("A", test.getString(1));
        assertEquals(10, test.getInt(2));
        assertEquals(0, test.getInt(3));
        assertEquals(30, test.getInt(4));
        assertEquals(PATH + 2, test.getString(5));
        assertEquals("Common and Proper Nouns", test.getString(6));
        test.close();
        assertEquals(1, db.getStatus(PATH));
        assertEquals("A", db.getRGrade("Grade 6", PATH));
        Cursor lesson = db.getReadableDatabase().rawQuery("SELECT marks, percentage FROM subjectLibrary WHERE path = ?", new String[]{PATH});
        lesson.moveToFirst();
        assertEquals(40, lesson.getInt(0));
        assertEquals(66, lesson.getInt(1));
        lesson.close();
        assertEquals(1, prefs.getInt("NumberOfTestCompleted", 0));
    }

    @Test
    public void leavingWhileAnAnswerShowsItsColourEndsTheTestUnscored() {
        TaleemDatabaseHelper db = lessons(RuntimeEnvironment.getApplication());
        ScreenTestSupport.prefs().edit().putString("SupervisedSubjectSelected", "English").commit();
        ActivityController<TestActivity> test = ScreenTestSupport.startLesson(PATH);
        answer(question(test.get()), "Lahore");
        test.pause().stop().destroy();
        ScreenTestSupport.waitMs(2000);

        Cursor tests = db.getReadableDatabase().rawQuery("SELECT * FROM TestsData", null);
        assertEquals(0, tests.getCount());
        tests.close();
        assertEquals(PATH, new NotificationPreparer(RuntimeEnvironment.getApplication()).getNextNotification().keyword);
    }

    @Test
    public void aLessonWithoutQuestionsGoesBackHomeUnscored() {
        TaleemDatabaseHelper db = lessons(RuntimeEnvironment.getApplication());
        TestActivity activity = ScreenTestSupport.startLesson("Grade 6/English/Nouns/Singular and Plural nouns").get();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Cursor tests = db.getReadableDatabase().rawQuery("SELECT * FROM TestsData", null);
        assertEquals(0, tests.getCount());
        tests.close();
        assertNull(new NotificationPreparer(RuntimeEnvironment.getApplication()).getNextNotification());
    }

    @Test
    public void turningTheScreenStartsTheTestAgainFromItsFirstQuestion() {
        lessons(RuntimeEnvironment.getApplication());
        ScreenTestSupport.prefs().edit().putString("SupervisedSubjectSelected", "English").commit();
        ActivityController<TestActivity> test = ScreenTestSupport.startLesson(PATH);
        answer(question(test.get()), "Lahore");
        ScreenTestSupport.waitMs(2000);
        test.recreate();

        assertEquals(0, TestActivity.questionIndex);
        assertEquals(1, test.get().getSupportFragmentManager().getFragments().size());
    }
}
