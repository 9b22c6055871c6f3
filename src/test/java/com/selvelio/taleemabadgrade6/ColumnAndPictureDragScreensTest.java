package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.quiz.ui.DragTextBoxToPicture2OptionsFragment;
import app.quiz.ui.LeftOptionsScreen;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four-option column question and the drag-names-to-pictures question, run as a lesson's test. */
@RunWith(RobolectricTestRunner.class)
public class ColumnAndPictureDragScreensTest {

    private TestActivity start(String subject, String path) {
        ScreenTestSupport.prefs().edit().putString("GradeSelected", "Grade 6")
                .putString("SupervisedSubjectSelected", subject).commit();
        return ScreenTestSupport.startLesson(path).get();
    }

    /** The demo's hand is the one picture without a description. */
    private int hands(ViewGroup layout) {
        int count = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView && layout.getChildAt(i).getContentDescription() == null) {
                count++;
            }
        }
        return count;
    }

    private void tap(String text, TextView... options) {
        for (TextView option : options) {
            if (option.getText().toString().equals(text)) {
                option.performClick();
            }
        }
    }

    /** Drags the text box showing the name onto the empty box, as a finger does. */
    private void drag(DragTextBoxToPicture2OptionsFragment screen, String name, TextView box) throws Exception {
        TextView option = screen.optionText1.getText().toString().equals(name) ? screen.optionText1 : screen.optionText2;
        long now = SystemClock.uptimeMillis();
        option.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (Method obtain : DragEvent.class.getDeclaredMethods()) {
            Class<?>[] types = obtain.getParameterTypes();
            if (obtain.getName().equals("obtain") && types.length > 1 && types[0] == int.class) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == int.class ? (Object) 0 : types[i] == float.class ? (Object) 0f
                            : types[i] == long.class ? (Object) 0L : types[i] == boolean.class ? (Object) false : null;
                }
                args[0] = DragEvent.ACTION_DROP;
                obtain.setAccessible(true);
                box.dispatchDragEvent((DragEvent) obtain.invoke(null, args));
                return;
            }
        }
        throw new AssertionError("DragEvent.obtain not found");
    }

    @Test
    public void columnQuestionShowsItsHandOnceScoresTheRightOptionByLevelAndMovesOn() {
        String path = "Grade 6/Maths/Sets/Union and Intersection";
        TestActivity activity = start("Maths", path);
        LeftOptionsScreen first = ScreenTestSupport.question(activity);
        assertEquals("A = {1, 2, 3} and B = {3, 4}. What is A ∩ B?", first.questionView.getText().toString());
        // Maths reveals from the top, 300 ms apart.
        ScreenTestSupport.waitMs(300);
        assertEquals(View.VISIBLE, first.option1View.getVisibility());
        assertEquals(View.INVISIBLE, first.option4View.getVisibility());
        // The demo's hand comes 1.3 s after the last option.
        ScreenTestSupport.waitMs(2500);
        assertEquals(View.GONE, TestActivity.homeImage.getVisibility());
        assertEquals(1, hands(first.container));
        tap("{3}", first.option1View, first.option2View, first.option3View, first.option4View);
        assertEquals(1, TestActivity.correctCount);
        assertEquals(20, TestActivity.skippedCount);
        ScreenTestSupport.waitMs(1000);
        assertTrue(activity.finished);
        assertArrayEquals(new int[]{20}, activity.points);

        TestActivity again = start("Maths", path);
        ScreenTestSupport.waitMs(2800);
        LeftOptionsScreen second = ScreenTestSupport.question(again);
        assertEquals(View.VISIBLE, TestActivity.homeImage.getVisibility());
        assertEquals(0, hands(second.container));
        tap("{4}", second.option1View, second.option2View, second.option3View, second.option4View);
        ScreenTestSupport.waitMs(1000);
        assertTrue(again.finished);
        assertEquals(0, TestActivity.correctCount);
        assertArrayEquals(new int[]{0}, again.points);
    }

    @Test
    public void namesDraggedUnderTheirPicturesScoreByLevelAndSwappedNamesDoNot() throws Exception {
        String path = "Grade 6/History/Indus Valley Civilization/Mohenjo-daro";
        TestActivity activity = start("History", path);
        DragTextBoxToPicture2OptionsFragment first = ScreenTestSupport.question(activity);
        assertEquals("Drag each name to its building in Mohenjo-daro.", first.questionText.getText().toString());
        // History reveals the second picture first.
        ScreenTestSupport.waitMs(300);
        assertEquals(View.VISIBLE, first.optionImage2.getVisibility());
        assertEquals(View.INVISIBLE, first.optionImage1.getVisibility());
        ScreenTestSupport.waitMs(1700);
        assertEquals(1, hands(first.mainLayout));
        drag(first, "Great Bath", first.optionTarget1);
        drag(first, "Granary", first.optionTarget2);
        assertEquals(1, TestActivity.correctCount);
        assertEquals(20, TestActivity.skippedCount);
        ScreenTestSupport.waitMs(1000);
        assertTrue(activity.finished);
        assertArrayEquals(new int[]{20}, activity.points);

        TestActivity again = start("History", path);
        ScreenTestSupport.waitMs(2000);
        DragTextBoxToPicture2OptionsFragment second = ScreenTestSupport.question(again);
        assertEquals(0, hands(second.mainLayout));
        drag(second, "Granary", second.optionTarget1);
        drag(second, "Great Bath", second.optionTarget2);
        ScreenTestSupport.waitMs(1000);
        assertTrue(again.finished);
        assertEquals(0, TestActivity.correctCount);
        assertArrayEquals(new int[]{0}, again.points);
    }
}
