package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.library.TaleemDatabaseHelper;
import app.model.SubjectEntry;
import app.quiz.ui.PictureAnswerFragment;
import app.quiz.ui.PracticeScreen;
import app.quiz.ui.QuizQuestionFragment;
import app.quiz.ui.ResultScreen;

import java.lang.reflect.Method;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two-option, picture-option and labelling question screens, run as a lesson's test. */
@RunWith(RobolectricTestRunner.class)
public class QuestionScreensTest {

    /** Starts a grade 6 lesson's test as the lesson list's test button does. */
    private TestActivity start(String subject, String chapter, String lesson) throws Exception {
        ScreenTestSupport.animationsOff();
        ScreenTestSupport.prefs().edit().putString("SupervisedSubjectSelected", subject).putString("GradeSelected", "Grade 6").commit();
        SubjectEntry entry = new SubjectEntry();
        entry.grade = "Grade 6";
        entry.subject = subject;
        entry.topicEnglish = chapter;
        entry.subtopicEnglish = lesson;
        entry.path = "Grade 6/" + subject + "/" + chapter + "/" + lesson;
        TaleemDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).insertSubjectEntry(entry);
        return ScreenTestSupport.startLesson(entry.path).get();
    }

    private Fragment question(TestActivity activity) {
        ScreenTestSupport.waitMs(2000);
        return ScreenTestSupport.question(activity);
    }

    private void tap(String answer, View... options) {
        for (View option : options) {
            CharSequence text = option instanceof TextView ? ((TextView) option).getText() : option.getContentDescription();
            if (text.toString().equals(answer)) {
                option.performClick();
            }
        }
    }

    /** Drags the label showing the text onto the slot, as a finger does. */
    private void drag(ResultScreen screen, String label, TextView slot) throws Exception {
        TextView option = screen.optionViewOne.getText().toString().equals(label) ? screen.optionViewOne : screen.optionViewTwo;
        long now = SystemClock.uptimeMillis();
        option.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        slot.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP));
    }

    /** DragEvent has no public constructor: its hidden obtain, with the action and empty fields. */
    private static DragEvent dragEvent(int action) throws Exception {
        for (Method obtain : DragEvent.class.getDeclaredMethods()) {
            Class<?>[] types = obtain.getParameterTypes();
            if (obtain.getName().equals("obtain") && types.length > 1 && types[0] == int.class) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == int.class ? (Object) 0 : types[i] == float.class ? (Object) 0f
                            : types[i] == long.class ? (Object) 0L : types[i] == boolean.class ? (Object) false : null;
                }
                args[0] = action;
                obtain.setAccessible(true);
                return (DragEvent) obtain.invoke(null, args);
            }
        }
        throw new AssertionError("DragEvent.obtain not found");
    }

    @Test
    public void twoOptionPictureQuestionsScoreRightAnswersByLevelAndMoveOn() throws Exception {
        TestActivity activity = start("Science", "Plants", "Photosynthesis");

        PracticeScreen first = (PracticeScreen) question(activity);
        assertEquals("What does a leaf need from the sun to make food?", first.questionText.getText().toString());
        tap("Light", first.optionOneText, first.optionTwoText);
        assertEquals(10, TestActivity.skippedCount);

        QuizQuestionFragment second = (QuizQuestionFragment) question(activity);
        assertEquals("Which gas do leaves take in to make food?", second.questionView.getText().toString());
        tap("Carbon dioxide", second.option1View, second.option2View);
        QuizQuestionFragment third = (QuizQuestionFragment) question(activity);
        tap("Hydrogen", third.option1View, third.option2View);
        PracticeScreen fourth = (PracticeScreen) question(activity);
        tap("Blue", fourth.optionOneText, fourth.optionTwoText);
        question(activity);

        assertTrue(activity.finished);
        assertArrayEquals(new int[]{10, 20, 0, 0}, activity.points);
        assertEquals(2, TestActivity.correctCount);
        assertEquals(30, TestActivity.skippedCount);
    }

    @Test
    public void leavingABigPictureQuestionUnansweredStopsItsTimer() throws Exception {
        TestActivity activity = start("Science", "Plants", "Photosynthesis");
        PracticeScreen first = (PracticeScreen) question(activity);
        tap("Light", first.optionOneText, first.optionTwoText);
        final QuizQuestionFragment second = (QuizQuestionFragment) question(activity);
        activity.getSupportFragmentManager().beginTransaction().remove(second).commitNow();

        assertThrows(IllegalStateException.class, new ThrowingRunnable() {
            public void run() {
                second.timer.schedule(new TimerTask() {
                    public void run() {
                    }
                }, 0);
            }
        });
    }

    @Test
    public void pictureOptionsScoreByLevelAndTheSpokenPromptStopsAtTheAnswer() throws Exception {
        TestActivity activity = start("Geography", "Earth", "Continents and Oceans");

        // The demo's prompt has played once; it is due again 5 s after it ended.
        ScreenTestSupport.waitMs(5800);
        PictureAnswerFragment first = ScreenTestSupport.question(activity);
        MediaPlayer prompt = first.player;
        tap("earth_ocean", first.optionImage1, first.optionImage2, first.optionImage3, first.optionImage4);
        ScreenTestSupport.waitMs(900);
        assertSame(prompt, first.player);
        assertEquals(10, TestActivity.skippedCount);

        PictureAnswerFragment second = (PictureAnswerFragment) question(activity);
        tap("earth_desert", second.optionImage1, second.optionImage2, second.optionImage3, second.optionImage4);
        question(activity);

        assertTrue(activity.finished);
        assertArrayEquals(new int[]{10, 0}, activity.points);
        assertEquals(1, TestActivity.correctCount);
    }

    @Test
    public void labelsDraggedToTheirPlacesScoreAndWrongPlacesDoNot() throws Exception {
        TestActivity activity = start("Science", "Matter", "States of Matter");

        ResultScreen first = (ResultScreen) question(activity);
        drag(first, "Solid", first.answerOneTextView);
        drag(first, "Gas", first.answerTwoTextVeiw);
        assertEquals(10, TestActivity.skippedCount);

        ResultScreen second = (ResultScreen) question(activity);
        drag(second, "Gas", second.answerOneTextView);
        drag(second, "Liquid", second.answerTwoTextVeiw);
        question(activity);

        assertTrue(activity.finished);
        assertArrayEquals(new int[]{10, 0}, activity.points);
        assertEquals(1, TestActivity.correctCount);
        assertEquals(10, TestActivity.skippedCount);
    }
}
