package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.library.TaleemDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParentPortalTest {

    /** A pupil who has used the app taps the weekly notification, which starts MainActivity with NotiClick. */
    private MainActivity portal(String grade) {
        ScreenTestSupport.prefs().edit().putString("GradeSelected", grade).putBoolean("initialized", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        TaleemDatabaseHelper db = TaleemDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.insertUser("Ayesha", "", 0, 0);
        ContentValues watched = new ContentValues();
        watched.put("TimesWatched", 1);
        db.getWritableDatabase().update("VideoData", watched, "Path = ?", new String[]{"Grade 6/Maths/Sets/Introduction to Sets"});
        db.saveTestResult("Grade 6/Maths/Sets/Introduction to Sets", 8, 70, db.gradeForPercentage(70));
        db.saveTestResult("Grade 6/Maths/Fractions/Adding Fractions", 3, 30, db.gradeForPercentage(30));
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("NotiClick", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, notification).setup().get();
        ScreenTestSupport.waitMs(300);
        return activity;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int level(View view, int id) {
        return ((ImageView) view.findViewById(id)).getDrawable().getLevel();
    }

    @Test
    public void mainCardShowsProgressAndSubjectCardListsFinishedLessonsWithGrades() {
        MainActivity activity = portal("Grade 6");
        assertEquals("Ayesha", text(activity.getWindow().getDecorView(), R.id.ParentPortalMainCardNameText));
        // 1 of the 16 videos watched and 2 of them tested.
        assertEquals(600, level(activity.getWindow().getDecorView(), R.id.ParentPortalMainCardVideosWatchedProgressBar));
        assertEquals(1250, level(activity.getWindow().getDecorView(), R.id.ParentPortalMainCardTestAttemptedProgressBar));
        assertEquals(View.GONE, activity.libraryButton.getVisibility());

        // A lesson of the same name in another subject keeps its own percentage.
        ContentValues other = new ContentValues();
        other.put("grade", "Grade 6");
        other.put("subject", "Science");
        other.put("subtopicEnglish", "Introduction to Sets");
        other.put("percentage", 10);
        TaleemDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("subjectLibrary", null, other);

        activity.findViewById(R.id.ParentPortalMainCardMathButton).performClick();
        ScreenTestSupport.waitMs(300);
        View card = activity.findViewById(R.id.rootview_subjectCard);
        assertEquals("Maths", text(card, R.id.ParentPortalSubjectCardSubjectHeading));
        // getSubjectProgress counts the subject's lessons of every grade: 2 of 6 Maths lessons.
        assertEquals(3300, level(card, R.id.ParentPortalSubjectCardProgressBar));
        RecyclerView lessons = card.findViewById(R.id.ParentPortalFragmentRecyclerView);
        assertEquals(2, lessons.getAdapter().getItemCount());
        View sets = lessons.getChildAt(0);
        assertEquals("Introduction to Sets", text(sets, R.id.ParentPortalItemViewTextView));
        assertEquals("A+", text(sets, R.id.ParentPortalItemViewGradeText));
        assertEquals("70%", text(sets, R.id.ParentPortalItemViewPercentageText));
        assertEquals("C", text(lessons.getChildAt(1), R.id.ParentPortalItemViewGradeText));

        activity.findViewById(R.id.ParentPortalSubjectCardMarkingCriteriaButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ParentPortalMarkingCriteriaView).getVisibility());
        activity.findViewById(R.id.ParentPortalMarkingCriteriaCrossButton).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ParentPortalMarkingCriteriaView).getVisibility());

        activity.findViewById(R.id.ParentPortalSubjectCardPerformanceButton).performClick();
        ScreenTestSupport.waitMs(300);
        assertNull(activity.findViewById(R.id.rootview_subjectCard));
        assertEquals("Ayesha", text(activity.getWindow().getDecorView(), R.id.ParentPortalMainCardNameText));

        activity.findViewById(R.id.ParentPortalMainCardHomeButton).performClick();
        ScreenTestSupport.waitMs(300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.constraintGrade6).getVisibility());
        assertEquals(View.VISIBLE, activity.libraryButton.getVisibility());
    }

    @Test
    public void comingSoonSubjectOnlyGivesItsToast() {
        MainActivity activity = portal("Grade 10");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_coming_soon).getVisibility());
        activity.findViewById(R.id.history_coming_soon).performClick();
        ScreenTestSupport.waitMs(300);
        assertEquals("...Coming Soon...", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.rootview_subjectCard));
    }
}
