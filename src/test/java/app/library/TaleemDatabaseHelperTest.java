package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import app.model.Chapter;
import app.model.SubjectEntry;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaleemDatabaseHelperTest {
    private Context context;
    private TaleemDatabaseHelper db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TaleemDatabaseHelper.instance = null;
        db = TaleemDatabaseHelper.getInstance(context);
    }

    private void lesson(String grade, String subject, String topic, String subtopic) {
        SubjectEntry entry = new SubjectEntry();
        entry.grade = grade;
        entry.subject = subject;
        entry.topicEnglish = topic;
        entry.topicUrdu = topic + " (ur)";
        entry.subtopicEnglish = subtopic;
        entry.subtopicUrdu = subtopic + " (ur)";
        entry.path = grade + "/" + subject + "/" + topic + "/" + subtopic;
        db.insertSubjectEntry(entry);
    }

    @Test
    public void curriculumGivesChaptersWithLessonsInOrderAndAnswersForAPath() {
        lesson("Grade 6", "English", "Nouns", "Common and Proper Nouns");
        lesson("Grade 6", "English", "Nouns", "Singular and Plural");
        lesson("Grade 6", "English", "Verbs", "Action Verbs");
        lesson("Grade 9", "English", "Grammar", "Active and Passive Voice");

        ArrayList<Chapter> chapters = db.getTopicList("Grade 6", "English");
        assertEquals(2, chapters.size());
        assertEquals("Nouns", chapters.get(0).title);
        assertEquals("Nouns (ur)", chapters.get(0).subtitle);
        assertEquals(2, chapters.get(0).lessons.size());
        assertEquals("Common and Proper Nouns", chapters.get(0).lessons.get(0).first);
        assertEquals("Singular and Plural (ur)", chapters.get(0).lessons.get(1).second);
        assertEquals("Grade 6/English/Verbs/Action Verbs", chapters.get(1).lessons.get(0).third);
        assertEquals(1, db.getSubtopics("Grade 9", "English", "Grammar").size());

        String first = "Grade 6/English/Nouns/Common and Proper Nouns";
        assertEquals(0, db.getStatus(first));
        assertEquals("", db.getRGrade("Grade 6", first));
        assertEquals("F", db.getRGrade("Grade 6", "Grade 6/English/None/None"));
        assertEquals("Grade 6/English/Nouns/Singular and Plural", db.getNextPath(first));
        assertEquals("No_Next", db.getNextPath("Grade 9/English/Grammar/Active and Passive Voice"));
    }

    @Test
    public void gradeForPercentageMapsEachBand() {
        assertEquals("A+", db.gradeForPercentage(68f));
        assertEquals("A", db.gradeForPercentage(67.9f));
        assertEquals("A", db.gradeForPercentage(50f));
        assertEquals("B", db.gradeForPercentage(37.5f));
        assertEquals("C", db.gradeForPercentage(25f));
        assertEquals("D", db.gradeForPercentage(18f));
        assertEquals("F", db.gradeForPercentage(0f));
        assertEquals("", db.gradeForPercentage(-1f));
    }

    @Test
    public void videoDataIsLoadedOnceAndAnswersForAPath() {
        VideoDataLoader loader = new VideoDataLoader(context);
        loader.loadVideos();
        long count = android.database.DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "VideoData");
        assertTrue(count > 0);
        loader.loadVideos();
        assertEquals(count, android.database.DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "VideoData"));

        String path = "Grade 6/English/Nouns/Common and Proper Nouns";
        assertEquals("Common and Proper Nouns", db.getVideoName(path));
        assertEquals("Grade 6/English/Nouns/Singular and Plural", db.getNextVideo(path));
        assertEquals("No_Next", db.getVideoName("Grade 6/English/None"));

        db.incrementTimesWatched(path);
        db.incrementTimesWatched(path);
        android.database.Cursor cursor = db.getReadableDatabase().rawQuery(
                "SELECT TimesWatched FROM VideoData WHERE Path = ?", new String[]{path});
        assertTrue(cursor.moveToFirst());
        assertEquals(2, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void videoSessionLeavesTheSyncQueueOnceMarkedSynced() {
        db.insertVideoSession("English", "Nouns", "Singular and Plural", "100", "220", "Complete");
        ArrayList<Integer> unsynced = db.getUnsyncedVideoSessionIds();
        assertEquals(1, unsynced.size());
        assertEquals("Singular and Plural", db.getVideoSessionDetails(unsynced.get(0)).get(2));

        db.markVideoSessionSynced(unsynced.get(0));
        assertFalse(db.getUnsyncedVideoSessionIds().contains(unsynced.get(0)));
    }
}
