package com.selvelio.taleemabadgrade6;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.library.PhoneNumberEditorListener;
import app.library.RemoteConfigObserver;
import app.library.SignupEditorActionListener;
import app.library.TaleemDatabaseHelper;
import app.library.remote.RemoteConfig;
import app.quiz.analytics.tracker.AppEventLogger;
import app.quiz.analytics.tracker.SignupEventLogger;

import java.util.UUID;

/**
 * Signup in three pages: the phone number, then the name, then the grade. Choosing a grade stores
 * the user and opens the home screen.
 */
public class SignupActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText numberField, nameField;
    public String userNumber, userName, languageExperimentGroup;
    public View numberPage, namePage, gradePopup, grade6Image, grade9Image, grade10Image, grade11Image, grade12Image;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public SignupEventLogger signupHelper;
    public AppEventLogger questionnaireHelper;
    public RemoteConfig remoteConfig;
    public MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        preferences = getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        editor = preferences.edit();
        signupHelper = new SignupEventLogger(this);
        questionnaireHelper = new AppEventLogger(this);

        numberPage = findViewById(R.id.SignupNumberPage);
        namePage = findViewById(R.id.SignupNamePage);
        gradePopup = findViewById(R.id.SignupGradePopup);
        numberField = findViewById(R.id.SignupNumberField);
        nameField = findViewById(R.id.SignupNameField);
        grade6Image = findViewById(R.id.SignupGrade6);
        grade9Image = findViewById(R.id.SignupGrade9);
        grade10Image = findViewById(R.id.SignupGrade10);
        grade11Image = findViewById(R.id.SignupGrade11);
        grade12Image = findViewById(R.id.SignupGrade12);

        numberField.setOnEditorActionListener(new PhoneNumberEditorListener(this));
        nameField.setOnEditorActionListener(new SignupEditorActionListener(this));
        grade6Image.setOnClickListener(this);
        grade9Image.setOnClickListener(this);
        grade10Image.setOnClickListener(this);
        grade11Image.setOnClickListener(this);
        grade12Image.setOnClickListener(this);

        remoteConfig = new RemoteConfig(getString(R.string.language_experiment_group));
        remoteConfig.data.observe(this, new RemoteConfigObserver(this));
        remoteConfig.fetch();
    }

    /**
     * The chosen grade, the user row, a unique id and the initialized flag are what the rest of
     * the app reads on later launches.
     */
    @Override
    public void onClick(View v) {
        String grade = (String) v.getTag();
        String uniqueId = UUID.randomUUID().toString();
        TaleemDatabaseHelper.getInstance(this).insertUser(userName, "", 0, 0);
        editor.putString("GradeSelected", grade);
        editor.putString("UniqueId", uniqueId);
        editor.putBoolean("initialized", true);
        editor.commit();
        questionnaireHelper.logInitialGradeSelection(grade, grade);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void playRawAudio(int raw) {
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

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
