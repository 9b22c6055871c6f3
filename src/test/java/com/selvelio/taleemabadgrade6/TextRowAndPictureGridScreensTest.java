package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import app.quiz.ui.ImageOptionFragment;
import app.quiz.ui.RevealScreenA;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four text options in a row and the four pictures in a grid, run in TestActivity as a lesson opens them. */
@RunWith(RobolectricTestRunner.class)
public class TextRowAndPictureGridScreensTest {

    private TestActivity start(String subject, String path) throws Exception {
        ScreenTestSupport.animationsOff();
        ScreenTestSupport.prefs().edit().putString("GradeSelected", "Grade 6")
                .putString("SupervisedSubjectSelected", subject).commit();
        return ScreenTestSupport.startLesson(path).get();
    }

    /** The demo's hands: the pictures in the layout that are not its options. */
    private int hands(ViewGroup layout, View... options) {
        int count = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            count += child instanceof ImageView && !Arrays.asList(options).contains(child) ? 1 : 0;
        }
        return count;
    }

    private TextView withText(RevealScreenA screen, String text) {
        for (TextView option : new TextView[]{screen.firstTextView, screen.secondTextView, screen.thirdTextView, screen.fourthTextView}) {
            if (option.getText().toString().equals(text)) {
                return option;
            }
        }
        throw new AssertionError(text);
    }

    private ImageView withImage(ImageOptionFragment screen, String image) {
        for (ImageView option : new ImageView[]{screen.topView, screen.middleView, screen.lowerView, screen.bottomView}) {
            if (option.getContentDescription().toString().equals(image)) {
                return option;
            }
        }
        throw new AssertionError(image);
    }

    @Test
    public void fourTextOptionsInARowRevealOneByOnePointTheHandOnceAndScoreOnlyTheRightTap() throws Exception {
        String path = "Grade 6/Maths/Fractions/Multiplying Fractions";
        TestActivity activity = start("Maths", path);
        RevealScreenA first = ScreenTestSupport.question(activity);
        ScreenTestSupport.waitMs(1000);
        assertEquals(View.VISIBLE, first.thirdTextView.getVisibility());
        assertEquals(View.INVISIBLE, first.fourthTextView.getVisibility());
        ScreenTestSupport.waitMs(1600);
        assertEquals("What is 2/3 × 3/4?", first.questionView.getText().toString());
        assertEquals(View.GONE, TestActivity.homeImage.getVisibility());
        assertEquals(1, hands(first.container));
        withText(first, "1/2").performClick();
        assertEquals(30, TestActivity.skippedCount);
        ScreenTestSupport.waitMs(1000);
        assertTrue(activity.finished);
        assertEquals(1, TestActivity.correctCount);

        activity = start("Maths", path);
        RevealScreenA again = ScreenTestSupport.question(activity);
        ScreenTestSupport.waitMs(2600);
        assertEquals(View.VISIBLE, TestActivity.homeImage.getVisibility());
        assertEquals(0, hands(again.container));
        withText(again, "5/7").performClick();
        ScreenTestSupport.waitMs(1000);
        assertEquals(0, TestActivity.skippedCount);
        assertEquals(0, TestActivity.correctCount);
        assertTrue(activity.finished);
    }

    @Test
    public void fourPicturesInAGridRevealInTwoPairsPointTheHandOnceAndScoreOnlyTheRightTap() throws Exception {
        String path = "Grade 6/History/Indus Valley Civilization/Harappa";
        TestActivity activity = start("History", path);
        ImageOptionFragment first = ScreenTestSupport.question(activity);
        ScreenTestSupport.waitMs(450);
        assertEquals(View.VISIBLE, first.bottomView.getVisibility());
        assertEquals(View.INVISIBLE, first.middleView.getVisibility());
        ScreenTestSupport.waitMs(1550);
        assertEquals("Which of these was found at Harappa?", first.questionView.getText().toString());
        assertNotNull(first.topView.getDrawable());
        assertEquals(View.GONE, TestActivity.homeImage.getVisibility());
        ImageView[] options = {first.topView, first.middleView, first.lowerView, first.bottomView};
        assertEquals(1, hands(first.optionLayout, (View[]) options));
        withImage(first, "harappa_seal").performClick();
        assertEquals(20, TestActivity.skippedCount);
        ScreenTestSupport.waitMs(1000);
        assertTrue(activity.finished);
        assertEquals(1, TestActivity.correctCount);

        activity = start("History", path);
        ImageOptionFragment again = ScreenTestSupport.question(activity);
        ScreenTestSupport.waitMs(2000);
        assertEquals(View.VISIBLE, TestActivity.homeImage.getVisibility());
        assertEquals(0, hands(again.optionLayout, again.topView, again.middleView, again.lowerView, again.bottomView));
        withImage(again, "castle_europe").performClick();
        ScreenTestSupport.waitMs(1000);
        assertEquals(0, TestActivity.skippedCount);
        assertEquals(0, TestActivity.correctCount);
        assertTrue(activity.finished);
    }
}
