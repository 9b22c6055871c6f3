package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.library.TaleemDatabaseHelper;
import app.model.SubjectEntry;
import app.quiz.ui.LabellingFragment;
import app.quiz.ui.RevealScreenC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four-label labelling screen and the four-pair match screen, run as a lesson's test. */
@RunWith(RobolectricTestRunner.class)
public class LabellingAndMatchScreensTest {

    /** Starts a grade 6 lesson's test as the lesson list's test button does, and waits for its reveal. */
    private TestActivity start(String subject, String chapter, String lesson) {
        ScreenTestSupport.prefs().edit().putString("SupervisedSubjectSelected", subject).putString("GradeSelected", "Grade 6").commit();
        SubjectEntry entry = new SubjectEntry();
        entry.grade = "Grade 6";
        entry.subject = subject;
        entry.topicEnglish = chapter;
        entry.subtopicEnglish = lesson;
        entry.path = "Grade 6/" + subject + "/" + chapter + "/" + lesson;
        TaleemDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).insertSubjectEntry(entry);
        TestActivity activity = ScreenTestSupport.startLesson(entry.path).get();
        ScreenTestSupport.waitMs(2000);
        return activity;
    }

    /** Puts a finger down on the view showing the text, then drops it on the target. */
    private void drag(View[] sources, TextView[] texts, String text, View target) {
        for (int i = 0; i < sources.length; i++) {
            if (texts[i].getText().toString().equals(text)) {
                long now = SystemClock.uptimeMillis();
                sources[i].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
                target.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, null, null, null, null, null, true));
                return;
            }
        }
    }

    @Test
    public void labelsInTheirSlotsScoreByLevelAndWrongSlotsDoNot() {
        TestActivity activity = start("Science", "Matter", "Mixtures");
        LabellingFragment screen = ScreenTestSupport.question(activity);
        assertEquals("Drag the steps into order to get salt back from salty sand.", screen.questionText.getText().toString());
        TextView[] labels = {screen.label1Text, screen.label2Text, screen.label3Text, screen.label4Text};

        drag(labels, labels, "Mix with water", screen.label5Text);
        drag(labels, labels, "Filter", screen.label6Text);
        drag(labels, labels, "Collect the salt", screen.label7Text);
        drag(labels, labels, "Heat the water", screen.label8Text);
        ScreenTestSupport.waitMs(1200);

        // Medium: 10 for each of the two right slots, none for the two wrong ones.
        assertTrue(activity.finished);
        assertArrayEquals(new int[]{20}, activity.points);
        assertEquals(20, TestActivity.skippedCount);
        assertEquals(1, TestActivity.correctCount);
    }

    @Test
    public void matchesOnTheirKeysScoreByLevelAndWrongMatchesDoNot() {
        TestActivity activity = start("Geography", "Earth", "Latitude and Longitude");
        RevealScreenC screen = ScreenTestSupport.question(activity);
        assertEquals("Drag each direction onto its opposite.", screen.questionText.getText().toString());
        assertEquals("N", screen.matchText1.getText().toString());
        View[] cells = {screen.cellView5, screen.cellView6, screen.cellView7, screen.cellView8};
        TextView[] texts = {screen.matchText5, screen.matchText6, screen.matchText7, screen.matchText8};

        drag(cells, texts, "S", screen.cellView1);
        drag(cells, texts, "W", screen.cellView2);
        drag(cells, texts, "E", screen.cellView3);
        drag(cells, texts, "N", screen.cellView4);
        ScreenTestSupport.waitMs(1200);

        // Hard: 15 for each of the two right pairs, none for the two wrong ones.
        assertTrue(activity.finished);
        assertArrayEquals(new int[]{30}, activity.points);
        assertEquals(30, TestActivity.skippedCount);
        assertEquals(1, TestActivity.correctCount);
    }
}
