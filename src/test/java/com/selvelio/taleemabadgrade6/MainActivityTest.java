package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.library.TaleemDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity home(String grade) {
        ScreenTestSupport.prefs().edit().putString("GradeSelected", grade).putBoolean("initialized", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTestSupport.waitMs(100);
        return activity;
    }

    private RecyclerView lessons(MainActivity activity, int subjectButton) {
        activity.findViewById(subjectButton).performClick();
        ScreenTestSupport.waitMs(300);
        return activity.findViewById(R.id.StructuredLearningFragmentRecyclerView);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheSubjectsOfTheStoredGrade() {
        MainActivity grade6 = home("Grade 6");
        assertEquals(View.VISIBLE, grade6.findViewById(R.id.constraintGrade6).getVisibility());
        assertEquals(View.INVISIBLE, grade6.findViewById(R.id.constraintGrade9).getVisibility());
        MainActivity grade9 = home("Grade 9");
        assertEquals(View.VISIBLE, grade9.findViewById(R.id.constraintGrade9).getVisibility());
        assertEquals(View.INVISIBLE, grade9.findViewById(R.id.constraintGrade6).getVisibility());
    }

    @Test
    public void subjectOpensItsChaptersAndLessons() {
        MainActivity activity = home("Grade 6");
        RecyclerView chapters = lessons(activity, R.id.SubjectSelectionFragmentScienceButton);
        assertEquals("Science", activity.prefs.getString("SupervisedSubjectSelected", ""));
        assertEquals("Science", text(activity.findViewById(R.id.rootview_structured), R.id.StructuredLearningFragmentSubjectHeading));
        assertEquals(2, chapters.getAdapter().getItemCount());
        View first = chapters.getChildAt(0);
        assertEquals("Plants", text(first, R.id.StructuredLearningFragmentTextViewTopic));
        assertEquals("Parts of a Plant", text(first, R.id.StructuredLearningFragmentTextViewSubTopic0));
        assertEquals("Photosynthesis", text(first, R.id.StructuredLearningFragmentTextViewSubTopic1));
        assertEquals(View.GONE, first.findViewById(R.id.StructuredLearningFragmentLinearItemLayout2).getVisibility());

        // Binding the first chapter again leaves the second chapter's lessons in its own row.
        chapters.setItemAnimator(null);
        chapters.getAdapter().notifyItemChanged(0);
        ScreenTestSupport.waitMs(100);
        assertEquals("States of Matter", text(chapters.getChildAt(1), R.id.StructuredLearningFragmentTextViewSubTopic0));
        assertEquals("Parts of a Plant", text(chapters.getChildAt(0), R.id.StructuredLearningFragmentTextViewSubTopic0));
    }

    @Test
    public void otherGradesListEachChaptersFirstLessonAndItsTest() {
        MainActivity activity = home("Grade 9");
        RecyclerView chapters = lessons(activity, R.id.SubjectSelectionFragmentPhysicsButton);
        assertEquals(2, chapters.getAdapter().getItemCount());
        assertEquals("Speed and Velocity", text(chapters.getChildAt(1), R.id.StructuredLearningFragmentTextViewSubTopic));
        chapters.getChildAt(1).findViewById(R.id.relativeLayoutTest).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("Grade 9/Physics/Kinematics/Speed and Velocity", test.getStringExtra("InteractiveId"));
    }

    @Test
    public void lessonSlotsOpenVideoAndTestAndShowStoredGrade() {
        MainActivity activity = home("Grade 6");
        ContentValues result = new ContentValues();
        result.put("status", 1);
        result.put("r_grade", "A");
        TaleemDatabaseHelper.getInstance(activity).getWritableDatabase().update("subjectLibrary", result, "path = ?",
                new String[]{"Grade 6/English/Verbs/Present Tense"});
        RecyclerView chapters = lessons(activity, R.id.SubjectSelectionFragmentEnglishButton);
        View verbs = chapters.getChildAt(1);
        assertEquals("A", text(verbs, R.id.StructuredLearningFragmentTextViewTestIcon1));

        verbs.findViewById(R.id.relativeLayoutPlay1).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Grade 6/English/Verbs/Present Tense", video.getStringExtra("Path"));
        assertEquals("Present Tense", video.getStringExtra("TitleName"));

        verbs.findViewById(R.id.relativeLayoutTest0).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("Grade 6/English/Verbs/Action Verbs", test.getStringExtra("InteractiveId"));
    }

    @Test
    public void urduMenuShowsUrduNamesAndTheStoredGrade() {
        MainActivity activity = home("Grade 6");
        activity.prefs.edit().putString("MenuLanguage", "ur").commit();
        ContentValues result = new ContentValues();
        result.put("status", 1);
        result.put("r_grade", "B");
        TaleemDatabaseHelper.getInstance(activity).getWritableDatabase().update("subjectLibrary", result, "path = ?",
                new String[]{"Grade 6/Science/Plants/Photosynthesis"});
        View plants = lessons(activity, R.id.SubjectSelectionFragmentScienceButton).getChildAt(0);
        assertEquals("پودے کے حصے", text(plants, R.id.StructuredLearningFragmentTextViewSubTopic0));
        assertEquals("B", text(plants, R.id.StructuredLearningFragmentTextViewTestIcon1));
    }
}
