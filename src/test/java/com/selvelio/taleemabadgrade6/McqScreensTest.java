package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.ui.OrdinaryMcqFragment;
import app.quiz.ui.OrdinaryMcqMathsFragment;
import app.quiz.ui.OrdinaryMcqTwoOptionsFragment;
import app.quiz.ui.TimerScreen;
import com.calreren.katexview.KatexView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The multiple-choice screens, each run in TestActivity from a lesson's test as the lesson list opens it. */
@RunWith(RobolectricTestRunner.class)
public class McqScreensTest {

    private TestActivity start(String grade, String subject, String path) {
        // The demos' hand pulses for ever: frames come as the clock is moved, not on their own.
        ShadowChoreographer.setPaused(true);
        ScreenTestSupport.prefs().edit().putString("GradeSelected", grade)
                .putString("SupervisedSubjectSelected", subject).commit();
        return ScreenTestSupport.startLesson(path).get();
    }

    /** Moves the clock on a tenth of a second at a time, so frames come between the delayed steps. */
    private void waitMs(long millis) {
        for (long waited = 0; waited < millis; waited += 100) {
            ScreenTestSupport.waitMs(100);
        }
    }

    private <T extends Fragment> T screen(TestActivity activity) {
        waitMs(2000);
        return ScreenTestSupport.question(activity);
    }

    /** Taps the row of the formula option that shows the text, then waits out the answer's 2 s. */
    private void tapFormula(String text, KatexView[] options, View[] rows) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].getText().equals(text)) {
                rows[i].performClick();
            }
        }
        waitMs(2000);
    }

    private void tapText(String text, TextView... options) {
        for (TextView option : options) {
            if (option.getText().toString().equals(text)) {
                option.performClick();
            }
        }
        waitMs(1000);
    }

    /** The demo's hand is the one picture in a two-option screen. */
    private int hands(ViewGroup layout) {
        int count = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void formulaQuestionScoresTheRightOptionByLevelShowsItSolvedInGrade9AndMovesOn() {
        TestActivity activity = start("Grade 9", "Maths", "Grade 9/Maths/Matrices/Types of Matrices");
        OrdinaryMcqFragment first = screen(activity);
        String question = "\\text{What is the order of } \\begin{bmatrix}1 & 2 & 3\\end{bmatrix}?";
        assertEquals(question, first.questionText.getText());
        tapFormula("1 \\times 3", new KatexView[]{first.option1Text, first.option2Text, first.option3Text, first.option4Text},
                new View[]{first.option1Layout, first.option2Layout, first.option3Layout, first.option4Layout});
        assertEquals(1, TestActivity.correctCount);
        assertEquals(20, TestActivity.skippedCount);
        assertEquals(question + "\n1 \\times 3", ShadowToast.getTextOfLatestToast());

        OrdinaryMcqFragment second = screen(activity);
        tapFormula("\\begin{bmatrix}0 & 0\\\\ 0 & 0\\end{bmatrix}",
                new KatexView[]{second.option1Text, second.option2Text, second.option3Text, second.option4Text},
                new View[]{second.option1Icon, second.option2Icon, second.option3Icon, second.option4Icon});
        assertEquals(1, TestActivity.correctCount);
        assertEquals(20, TestActivity.skippedCount);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.finished);
    }

    @Test
    public void fourOptionMathsQuestionScoresOnlyTheRightOptionShowsNoSolutionInGrade6AndMovesOn() {
        TestActivity activity = start("Grade 6", "Maths", "Grade 6/Maths/Fractions/Adding Fractions");
        OrdinaryMcqMathsFragment first = screen(activity);
        tapFormula("\\frac{3}{5}", new KatexView[]{first.option1View, first.option2View, first.option3View, first.option4View},
                new View[]{first.optionLayout1, first.optionLayout2, first.optionLayout3, first.optionLayout4});
        assertEquals(10, TestActivity.skippedCount);
        assertEquals(0, ShadowToast.shownToastCount());

        OrdinaryMcqMathsFragment second = screen(activity);
        tapFormula("\\frac{2}{6}", new KatexView[]{second.option1View, second.option2View, second.option3View, second.option4View},
                new View[]{second.optionLayout1, second.optionLayout2, second.optionLayout3, second.optionLayout4});
        assertEquals(1, TestActivity.correctCount);
        assertEquals(10, TestActivity.skippedCount);
        assertTrue(screen(activity) instanceof OrdinaryMcqFragment);
    }

    @Test
    public void twoOptionQuestionShowsItsHandDemoOnceScoresTheRightOptionAndMovesOn() {
        TestActivity activity = start("Grade 6", "Maths", "Grade 6/Maths/Sets/Introduction to Sets");
        OrdinaryMcqTwoOptionsFragment first = screen(activity);
        assertEquals(View.GONE, TestActivity.homeImage.getVisibility());
        assertEquals(1, hands(first.mainLayout));
        tapText("Yes", first.option1View, first.option2View);
        assertEquals(10, TestActivity.skippedCount);

        OrdinaryMcqTwoOptionsFragment second = screen(activity);
        assertEquals(View.VISIBLE, TestActivity.homeImage.getVisibility());
        assertEquals(0, hands(second.mainLayout));
        tapText("No", second.option1View, second.option2View);
        assertEquals(1, TestActivity.correctCount);
        assertEquals(10, TestActivity.skippedCount);
        assertTrue(screen(activity) instanceof OrdinaryMcqMathsFragment);
    }

    @Test
    public void longTwoOptionQuestionRevealsOption2FirstOutsideTheMainSubjectsScoresTheRightOptionAndMovesOn() {
        TestActivity activity = start("Grade 9", "Physics", "Grade 9/Physics/Kinematics/Speed and Velocity");
        TimerScreen first = ScreenTestSupport.question(activity);
        waitMs(300);
        assertEquals(View.VISIBLE, first.option2View.getVisibility());
        assertEquals(View.INVISIBLE, first.option1View.getVisibility());
        waitMs(1700);
        assertEquals(1, hands(first.mainLayout));
        tapText("20 m/s", first.option1View, first.option2View);
        assertEquals(20, TestActivity.skippedCount);
        // An answer ends the instruction's replay.
        assertFalse(first.answerTouched);

        TimerScreen second = screen(activity);
        tapText("Scalar", second.option1View, second.option2View);
        assertEquals(1, TestActivity.correctCount);
        assertEquals(20, TestActivity.skippedCount);
        assertTrue(screen(activity) instanceof OrdinaryMcqTwoOptionsFragment);
    }
}
