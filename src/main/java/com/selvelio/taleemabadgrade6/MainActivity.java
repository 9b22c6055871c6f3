package com.selvelio.taleemabadgrade6;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.library.SaveProgressTask;
import app.library.LibraryFragment;
import app.library.ParentPortalFragment;
import app.library.StructuredLearningFragment;
import app.library.SubjectSelectionFragment;
import app.library.TaleemDatabaseHelper;
import app.library.VideoDataLoader;
import app.model.SubjectEntry;
import app.notification.NotificationScheduler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Scanner;

/**
 * The home screen. It shows the subjects of the stored grade and, once one is chosen, that
 * subject's structured lessons. The first start fills the lessons and videos from the assets.
 */
public class MainActivity extends AppCompatActivity {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public View libraryButton;
    public MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        libraryButton = findViewById(R.id.MainActivityLibraryButton);
        libraryButton.setOnClickListener(v -> {
            hideLibraryButton();
            showFragment(new LibraryFragment());
        });
        if (!prefs.getBoolean("curriculumLoaded", false)) {
            loadCurriculum();
            new VideoDataLoader(this).loadVideos();
            prefsEditor.putBoolean("curriculumLoaded", true).commit();
        }
        if (savedInstanceState == null) {
            showFragment(new SubjectSelectionFragment());
            NotificationScheduler.scheduleDaily(this);
            NotificationScheduler.scheduleWeekly(this);
            TaleemDatabaseHelper database = TaleemDatabaseHelper.getInstance(this);
            new SaveProgressTask(database.getUnsyncedTestIds(), database.getUnsyncedVideoSessionIds(), this).execute();
            // The weekly notification opens the parent portal.
            showFragment(getIntent().getBooleanExtra("NotiClick", false) ? new ParentPortalFragment() : new SubjectSelectionFragment());
        }
    }

    /**
     * Fills subjectLibrary from assets/curriculum.json, an array of lesson rows in chapter order.
     */
    public void loadCurriculum() {
        TaleemDatabaseHelper database = TaleemDatabaseHelper.getInstance(this);
        try (InputStream in = getAssets().open("curriculum.json")) {
            JSONArray rows = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("Lessons");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                SubjectEntry entry = new SubjectEntry();
                entry.grade = row.getString("grade");
                entry.subject = row.getString("subject");
                entry.topicEnglish = row.getString("topicEnglish");
                entry.topicUrdu = row.getString("topicUrdu");
                entry.subtopicEnglish = row.getString("subtopicEnglish");
                entry.subtopicUrdu = row.getString("subtopicUrdu");
                entry.path = row.getString("path");
                database.insertSubjectEntry(entry);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.MainActivityFragmentContainer, fragment).commit();
    }

    public void setLocale(String language) {
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(new Locale(language.toLowerCase()));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Stores the subject, which the lesson screens read, and shows its structured lessons.
     */
    public void selectSubject(String subject) {
        prefsEditor.putString("SupervisedSubjectSelected", subject).commit();
        showFragment(new StructuredLearningFragment());
    }

    public void playSoundResource(int raw) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, raw);
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void hideLibraryButton() {
        libraryButton.setVisibility(View.GONE);
    }

    /**
     * The parent portal covers the whole screen, so the library button goes.
     */
    public void prepareSectionScreen() {
        hideLibraryButton();
    }

    /**
     * Goes back to the home screen of subjects.
     */
    public void resetFragment() {
        libraryButton.setVisibility(View.VISIBLE);
        showFragment(new SubjectSelectionFragment());
    }
}
