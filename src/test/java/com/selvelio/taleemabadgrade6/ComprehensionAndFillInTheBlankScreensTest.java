package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.ui.ComprehensionFourChoicesFragment;
import app.quiz.ui.ComprehensionTwoChoicesFragment;
import app.quiz.ui.ImageScreen;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The comprehension and fill-in-the-blank question screens, each run in TestActivity as a lesson's test button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ComprehensionAndFillInTheBlankScreensTest {

    private static final String NOUNS = "Grade 6/English/Nouns/Singular and Plural";
    private static final String VERBS = "Grade 6/English/Verbs/Action Verbs";

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.animationsOff();
        ScreenTestSupport.prefs().edit().putString("SupervisedSubjectSelected", "English")
                .putString("GradeSelected", "Grade 6").commit();
    }

    private ActivityController<TestActivity> start(String path) {
        return ScreenTestSupport.startLesson(path);
    }

    /** The question on screen once its options are revealed (and the last one has gone). */
    private <T extends Fragment> T current(TestActivity activity) {
        ScreenTestSupport.waitMs(3000);
        return ScreenTestSupport.question(activity);
    }

    private void tap(String text, TextView... options) {
        for (TextView option : options) {
            if (option.getText().toString().equals(text)) {
                option.performClick();
            }
        }
    }

    private void drag(View from, View onto) {
        from.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        onto.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, null, null, null, null, null, true));
    }

    @Test
    public void fourChoicesScoreTheRightOptionsLevelAndMoveOn() {
        TestActivity activity = start(NOUNS).get();
        ComprehensionTwoChoicesFragment two = current(activity);
        tap("cats", two.option1Text, two.option2Text);
        two = current(activity);
        tap("children", two.option1Text, two.option2Text);

        ComprehensionFourChoicesFragment four = current(activity);
        assertEquals("Which word is plural?", four.questionTextView.getText().toString());
        assertEquals(View.VISIBLE, four.optionImageView4.getVisibility());
        tap("boxes", four.optionTextView1, four.optionTextView2, four.optionTextView3, four.optionTextView4);
        assertEquals(50, TestActivity.skippedCount);
        four = current(activity);
        assertEquals("Which word is singular?", four.questionTextView.getText().toString());
        tap("men", four.optionTextView1, four.optionTextView2, four.optionTextView3, four.optionTextView4);
        assertEquals(50, TestActivity.skippedCount);
        assertEquals(3, TestActivity.correctCount);

        current(activity);
        assertEquals(View.VISIBLE, activity.scoreText.getVisibility());
        assertEquals("[10, 30, 10, 0]", Arrays.toString(activity.points));
    }

    @Test
    public void twoChoicesComeInEitherOrderAndScoreTheRightOne() {
        Set<String> firsts = new HashSet<>();
        ActivityController<TestActivity> controller = null;
        ComprehensionTwoChoicesFragment two = null;
        for (int i = 0; i < 30 && firsts.size() < 2; i++) {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            controller = start(NOUNS);
            two = current(controller.get());
            assertEquals(new HashSet<>(Arrays.asList("cats", "cates")), new HashSet<>(Arrays.asList(
                    two.option1Text.getText().toString(), two.option2Text.getText().toString())));
            firsts.add(two.option1Text.getText().toString());
        }
        assertEquals(2, firsts.size());

        TestActivity activity = controller.get();
        tap("cats", two.option1Text, two.option2Text);
        assertEquals(10, TestActivity.skippedCount);
        two = current(activity);
        assertEquals("One child, two ...?", two.questionText.getText().toString());
        tap("childs", two.option1Text, two.option2Text);
        assertEquals(10, TestActivity.skippedCount);
        assertEquals(1, TestActivity.correctCount);
        assertTrue(current(activity) instanceof ComprehensionFourChoicesFragment);
    }

    @Test
    public void fillInTheBlankScoresRightDropsTakesBlanksBackAndMovesOnWhenAllAreFilled() {
        TestActivity activity = start(VERBS).get();
        ImageScreen first = current(activity);
        assertEquals(1, first.answers.size());
        assertEquals("book", first.option1View.getText().toString());
        drag(first.option1View, first.answers.get(0).view);
        assertEquals("book", first.answers.get(0).view.getText().toString());
        assertEquals(0, TestActivity.skippedCount);

        ImageScreen second = current(activity);
        assertEquals(2, second.answers.size());
        TextView gap1 = second.answers.get(0).view;
        TextView gap2 = second.answers.get(1).view;
        drag(second.option2View, gap1);
        assertEquals(1, second.placedCount);
        drag(gap1, second.option2View);
        assertEquals(0, second.placedCount);
        assertEquals(Color.TRANSPARENT, gap1.getCurrentTextColor());
        assertEquals("swim", second.option2View.getText().toString());

        drag(second.option1View, gap1);
        drag(second.option2View, gap2);
        assertEquals("fly swim", gap1.getText() + " " + gap2.getText());
        assertEquals(20, TestActivity.skippedCount);
        assertEquals(1, TestActivity.correctCount);
        current(activity);
        assertEquals("[0, 20]", Arrays.toString(activity.points));
        assertEquals(View.VISIBLE, activity.scoreText.getVisibility());
    }

    @Test
    public void aScreensDemoRunsOnceThenItsFlagStartsTheNextQuestionWithoutIt() {
        TestActivity activity = start(NOUNS).get();
        ComprehensionTwoChoicesFragment first = current(activity);
        assertFalse(first.isTrackingEnabled);
        assertTrue(first.questionAudioPlaying);
        assertEquals(View.GONE, TestActivity.homeImage.getVisibility());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ComprehensionTwoChoicesQuestionImage", Context.MODE_PRIVATE)
                .getBoolean("ComprehensionTwoChoicesQuestionImage0", false));
        tap("cats", first.option1Text, first.option2Text);

        ComprehensionTwoChoicesFragment second = current(activity);
        assertTrue(second.isTrackingEnabled);
        assertFalse(second.questionAudioPlaying);
        assertEquals(View.VISIBLE, TestActivity.homeImage.getVisibility());
    }
}
