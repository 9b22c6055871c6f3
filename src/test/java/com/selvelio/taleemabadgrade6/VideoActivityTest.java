package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import app.library.TaleemDatabaseHelper;
import app.library.VideoDataLoader;
import app.model.SubjectEntry;
import app.notification.NotificationDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void lessonVideoPlaysItsClipAndStoresTheSessionAndWatchedCountWhenItCompletes() {
        Context context = RuntimeEnvironment.getApplication();
        TaleemDatabaseHelper.instance = null;
        NotificationDatabase.instance = null;
        TaleemDatabaseHelper db = TaleemDatabaseHelper.getInstance(context);
        new VideoDataLoader(context).loadVideos();
        SubjectEntry lesson = new SubjectEntry();
        lesson.grade = "Grade 6";
        lesson.subject = "English";
        lesson.topicEnglish = "Nouns";
        lesson.subtopicEnglish = "Common and Proper Nouns";
        lesson.path = "Grade 6/English/Nouns/Common and Proper Nouns";
        db.insertSubjectEntry(lesson);
        SharedPreferences prefs = context.getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        prefs.edit().putString("SupervisedSubjectSelected", "English").commit();

        // As a structured lesson's play button opens it.
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("Source", "Structured");
        intent.putExtra("TitleName", "Common and Proper Nouns");
        intent.putExtra("TitleNameUrdu", "عام اور خاص اسم");
        intent.putExtra("Path", lesson.path);
        intent.putExtra("demoVideo", false);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

        ShadowVideoView video = shadowOf(activity.videoView);
        assertEquals("android.resource://com.selvelio.taleemabadgrade6/" + R.raw.lesson_video, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.setDuration(2000);
        video.getOnCompletionListener().onCompletion(null);

        assertTrue(activity.isFinishing());
        Cursor session = db.getReadableDatabase().rawQuery("SELECT Subject, Topic, SubTopic, CompleteStatus FROM VideoSessionData", null);
        assertEquals(1, session.getCount());
        session.moveToFirst();
        assertEquals("English", session.getString(0));
        assertEquals("Nouns", session.getString(1));
        assertEquals("Common and Proper Nouns", session.getString(2));
        assertEquals("Complete", session.getString(3));
        session.close();
        Cursor watched = db.getReadableDatabase().rawQuery("SELECT TimesWatched FROM VideoData WHERE Path = ?", new String[]{lesson.path});
        watched.moveToFirst();
        assertEquals(1, watched.getInt(0));
        watched.close();
        assertEquals(1, prefs.getInt("NumberOfVideosCompleted", 0));
        assertEquals(1, NotificationDatabase.getInstance(context).getPendingNotifications("VideosNext").length);
    }

    @Test
    public void turningTheScreenKeepsTheVideoPlayingAndRecordsNoUnfinishedSession() {
        Context context = RuntimeEnvironment.getApplication();
        TaleemDatabaseHelper.instance = null;
        NotificationDatabase.instance = null;
        SharedPreferences prefs = context.getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("TitleName", "Common and Proper Nouns");
        intent.putExtra("Path", "Grade 6/English/Nouns/Common and Proper Nouns");
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = controller.get();

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();

        assertEquals(1, prefs.getInt("NumberOfVideosPlayed", 0));
        Cursor sessions = TaleemDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery("SELECT * FROM VideoSessionData", null);
        assertEquals(0, sessions.getCount());
        sessions.close();
        assertEquals(0, NotificationDatabase.getInstance(context).getPendingNotifications("VideosIncomplete").length);
        assertSame(activity, controller.get());
        assertEquals(ShadowVideoView.START, shadowOf(activity.videoView).getCurrentVideoState());
    }
}
