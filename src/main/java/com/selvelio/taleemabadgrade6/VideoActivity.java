package com.selvelio.taleemabadgrade6;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.library.TaleemDatabaseHelper;
import app.notification.NotificationDatabase;
import app.quiz.analytics.tracker.AppEventLogger;

/**
 * Plays a lesson's video and records the session: its start, finish and whether it was watched to
 * the end.
 */
public class VideoActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    public SharedPreferences prefs;
    public TaleemDatabaseHelper db;
    public VideoView videoView;
    public String grade;
    public String subject;
    public String title;
    public String path;
    public String videoStart;
    public boolean completed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);
        prefs = getSharedPreferences("DefaultSPForTaleemabadGrade6", MODE_PRIVATE);
        db = TaleemDatabaseHelper.getInstance(this);

        // The library stores the item it opens; the other screens send the lesson, a notification's
        // path (grade/subject/chapter/lesson) names its grade and subject too.
        Intent intent = getIntent();
        grade = prefs.getString("GradeSelected", "Grade 6");
        String titleUrdu;
        if ("Library".equals(intent.getStringExtra("Source"))) {
            subject = prefs.getString("LibraryFragment", "English");
            title = prefs.getString("TitleName", "");
            titleUrdu = prefs.getString("TitleNameUrdu", "");
            path = db.getPath(title, grade, subject);
        } else {
            subject = prefs.getString("SupervisedSubjectSelected", "English");
            title = intent.getStringExtra("TitleName");
            titleUrdu = intent.getStringExtra("TitleNameUrdu");
            path = intent.getStringExtra("Path");
            if ("Notification".equals(intent.getStringExtra("Source"))) {
                String[] lesson = path.split("/");
                grade = lesson[0];
                subject = lesson[1];
            }
        }
        ((TextView) findViewById(R.id.videoActivityTitleText)).setText(prefs.getString("MenuLanguage", "en").equals("en") ? title : titleUrdu);

        videoStart = String.valueOf(System.currentTimeMillis() / 1000);
        prefs.edit().putInt("NumberOfVideosPlayed", prefs.getInt("NumberOfVideosPlayed", 0) + 1).apply();
        // Every lesson plays the one placeholder clip until the lesson videos are shipped.
        videoView = (VideoView) findViewById(R.id.videoActivityVideoView);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.lesson_video));
        videoView.setOnCompletionListener(this);
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        completed = true;
        saveSession("Complete");
        db.incrementTimesWatched(path);
        prefs.edit().putInt("NumberOfVideosCompleted", prefs.getInt("NumberOfVideosCompleted", 0) + 1).apply();
        NotificationDatabase.getInstance(this).insertNotification("Personalized", "VideosNext", path, (int) (System.currentTimeMillis() / 1000));
        if (getIntent().getBooleanExtra("demoVideo", false)) {
            new AppEventLogger(this).logGuideVideoComplete(grade, subject, title, "Complete", videoView.getCurrentPosition() / 1000, videoView.getDuration() / 1000);
        }
        finish();
    }

    public void saveSession(String completeStatus) {
        db.insertVideoSession(subject, db.getTopicEnglish(path), title, videoStart, String.valueOf(System.currentTimeMillis() / 1000), completeStatus);
    }

    @Override
    protected void onDestroy() {
        if (!completed) {
            saveSession("Incomplete");
            NotificationDatabase.getInstance(this).insertNotification("Personalized", "VideosIncomplete", path, (int) (System.currentTimeMillis() / 1000));
        }
        super.onDestroy();
    }
}
