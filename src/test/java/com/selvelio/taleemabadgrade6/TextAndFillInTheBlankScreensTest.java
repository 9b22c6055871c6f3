package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.quiz.ui.AudioQuizFragment;
import app.quiz.ui.CountdownScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two-option text question and the four-option fill in the blank, run in TestActivity as a lesson opens them. */
@RunWith(RobolectricTestRunner.class)
public class TextAndFillInTheBlankScreensTest {

    private TestActivity start(String subject, String path) {
        ScreenTestSupport.prefs().edit().putString("GradeSelected", "Grade 6")
                .putString("SupervisedSubjectSelected", subject).commit();
        return ScreenTestSupport.startLesson(path).get();
    }

    private int hands(ViewGroup layout) {
        int count = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            count += layout.getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        return count;
    }

    /** A question row as shown, "_" for each blank. */
    private String rowText(AudioQuizFragment screen, int index) {
        LinearLayout row = screen.rowIds.get(index);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView piece = (TextView) row.getChildAt(i);
            boolean blank = piece == screen.optionViews.get(0).view || piece == screen.optionViews.get(1).view;
            shown.append(blank ? "_" : piece.getText());
        }
        return shown.toString();
    }

    private void drag(View from, View onto) {
        from.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        onto.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, null, null, null, null, null, true));
    }

    @Test
    public void twoOptionTextQuestionRevealsOption2FirstInUrduShowsItsDemoOnceAndScoresOnlyTheRightTap() {
        String path = "Grade 6/Urdu/Huroof e Tahaji/Alfaz Banana";
        TestActivity activity = start("Urdu", path);
        CountdownScreen first = ScreenTestSupport.question(activity);
        ScreenTestSupport.waitMs(300);
        assertEquals(View.VISIBLE, first.secondView.getVisibility());
        assertEquals(View.INVISIBLE, first.firstView.getVisibility());
        ScreenTestSupport.waitMs(1700);
        assertEquals("ک، ت، ا، ب سے کون سا لفظ بنتا ہے؟", first.questionView.getText().toString());
        assertEquals(View.GONE, TestActivity.homeImage.getVisibility());
        assertEquals(1, hands(first.rootLayout));
        TextView right = first.firstView.getText().toString().equals("کتاب") ? first.firstView : first.secondView;
        right.performClick();
        assertEquals(20, TestActivity.skippedCount);
        ScreenTestSupport.waitMs(1000);
        assertTrue(activity.finished);
        assertEquals(1, TestActivity.correctCount);

        activity = start("Urdu", path);
        CountdownScreen again = ScreenTestSupport.question(activity);
        ScreenTestSupport.waitMs(2000);
        assertEquals(View.VISIBLE, TestActivity.homeImage.getVisibility());
        assertEquals(0, hands(again.rootLayout));
        (again.firstView.getText().toString().equals("کباب") ? again.firstView : again.secondView).performClick();
        ScreenTestSupport.waitMs(1000);
        assertEquals(0, TestActivity.skippedCount);
        assertEquals(0, TestActivity.correctCount);
        assertTrue(activity.finished);
    }

    @Test
    public void fourOptionFillInTheBlankLaysTheQuestionOutWithItsBlanksAndScoresEachRightWordByLevel() {
        String path = "Grade 6/English/Verbs/Present Tense";
        TestActivity activity = start("English", path);
        AudioQuizFragment first = ScreenTestSupport.question(activity);
        ScreenTestSupport.waitMs(2000);
        assertEquals(View.VISIBLE, first.option4View.getVisibility());
        assertEquals(2, first.optionViews.size());
        assertEquals("She _ to school and _ her lunch.", rowText(first, 2));
        assertEquals("", rowText(first, 3));
        assertEquals(first.option1View, first.answerView);
        assertEquals(1, hands(first.mainLayout));

        drag(first.optionWith("walks"), first.optionViews.get(0).view);
        drag(first.optionWith("eats"), first.optionViews.get(1).view);
        assertEquals(10, TestActivity.skippedCount);
        assertEquals(1, TestActivity.correctCount);
        ScreenTestSupport.waitMs(1000);
        assertTrue(activity.finished);

        activity = start("English", path);
        AudioQuizFragment again = ScreenTestSupport.question(activity);
        ScreenTestSupport.waitMs(2000);
        assertEquals(0, hands(again.mainLayout));
        drag(again.optionWith("walk"), again.optionViews.get(0).view);
        drag(again.optionWith("eat"), again.optionViews.get(1).view);
        ScreenTestSupport.waitMs(1000);
        assertEquals(0, TestActivity.skippedCount);
        assertEquals(0, TestActivity.correctCount);
        assertTrue(activity.finished);
    }
}
