/*
 * Runs the app's first screen, a splash that waits 1.5 seconds and then uses flags in shared
 * preferences to send returning users to the main, test or signup screen, or otherwise reveals a
 * language picker and a three-page onboarding pager. onCreate sets up preferences, the database
 * helper and analytics, then posts two delayed tasks. The second task binds the pager, buttons and
 * event loggers, and it is posted only while onboarding is not yet done. Choosing a language
 * stores it, applies the locale and fades the pager in, and paging updates the dots. A second
 * settled scroll callback on the last page saves the done flag and opens signup, and onDestroy
 * cancels pending tasks and frees the sound player.
 */
package com.selvelio.taleemabadgrade6;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.Fade;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.library.OnboardingPagerAdapter;
import app.library.TaleemDatabaseHelper;
import app.notification.NotificationDatabase;
import app.quiz.analytics.tracker.AppEventLogger;
import app.quiz.analytics.tracker.SignupEventLogger;

import app.util.AppUtils;

import com.facebook.stetho.Stetho;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanviza.LanviZa;

import java.util.Locale;

public class OnBoardActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    public OnboardingPagerAdapter slideAdapter;
    public TextView[] dots;
    /**
     * Counts settled scroll callbacks on the last page: the first one only hides the next button,
     * and a later one ends onboarding.
     */
    public int extraSwipes;
    /**
     * Set once onboarding has been finished from the pager, so further callbacks on the last page
     * do not open signup again; cleared whenever the pager reports page 0 or 1.
     */
    public boolean pageHandled;
    public ConstraintLayout onBoardLayout, languageLayout, splashLayout;
    public TextView englishButton, urduButton;
    public ViewPager.OnPageChangeListener pageChangeListener;

    public SignupEventLogger languageManager;
    /**
     * Shared statically across instances; onDestroy clears it only when it belongs to the activity
     * being destroyed.
     */
    public static ViewPager viewPager;
    public static int currentPosition;
    public Transition fadeTransition;
    public TaleemDatabaseHelper sessionManager;
    public AppEventLogger languageHelper;
    public Animation zoomAnimation;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public FirebaseAnalytics firebaseAnalytics;
    public LinearLayout dotsLayout;
    public MediaPlayer mediaPlayer;
    public Bundle extras;
    private Handler splashHandler;

    public OnBoardActivity() {
        // Required empty public constructor
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Swiping past the last page finishes the onboarding
                if (position == 2 && positionOffset == 0.0f) {
                    if (!pageHandled) {
                        slideAdapter.nextButton.setVisibility(View.GONE);
                        // Trace: the first call on page 2 with offset 0 hides the button and
                        // raises extraSwipes to 1; a later such call finds it non-zero, saves
                        // onBoardDone and opens signup.
                        if (extraSwipes != 0) {
                            pageHandled = true;
                            prefsEditor.putBoolean("onBoardDone", true);
                            prefsEditor.apply();
                            startActivity(new Intent(OnBoardActivity.this, SignupActivity.class));
                            finish();
                        }
                        OnBoardActivity.this.extraSwipes++;
                        return;
                    }
                }
                // Pages 0 and 1 re-arm the last-page check but leave extraSwipes unchanged; any
                // other case, such as page 2 mid-scroll or after it was already handled, resets
                // the counter.
                if (position == 1) {
                    OnBoardActivity.this.pageHandled = false;
                } else if (position == 0) {
                    OnBoardActivity.this.pageHandled = false;
                } else {
                    OnBoardActivity.this.extraSwipes = 0;
                }
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {

                AppUtils.logWithId("positions :",position,"1dots_");
                languageManager.logSignupPagerScreen( position+"",OnBoardActivity.this);

                // Position must be 0 to 2, because updateDots always builds exactly three dots.
                OnBoardActivity.this.updateDots(position);


                currentPosition = position;
                if (position != 0) {
                    int length = OnBoardActivity.this.dots.length;
                }

            }
        };
    }


    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);

    }

        /**
         * Persists the choice with commit, which writes synchronously, then switches this
         * activity's resources to the new locale, so only text loaded afterwards uses it. The code
         * is lower-cased first, so EN acts like en.
         */
        public void setLanguage(String language) {
        prefsEditor.putString("MenuLanguage", language);
        prefsEditor.commit();
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        int sdkInt = Build.VERSION.SDK_INT;
        configuration.setLocale(new Locale(language.toLowerCase()));
        resources.updateConfiguration(configuration, displayMetrics);
        languageLayout.setVisibility(View.GONE);
    }

    /**
     * Releases any earlier player before creating a new one, so only one sound plays at a time;
     * the completion listener frees each player when its sound ends.
     */
    public void playSound(int raw) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, raw);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }


    /**
     * Rebuilds all three dots from scratch on every call, grey by default, then paints dot i
     * white; an i outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public void updateDots(int i) {
        this.dots = new TextView[3];
        int i2 = 0;
        this.dotsLayout.removeAllViews();
        while (true) {
            TextView[] textViewArr = this.dots;
            if (i2 < textViewArr.length) {
                textViewArr[i2] = new TextView(this);
                this.dots[i2].setText(Html.fromHtml("&#8226;"));
                this.dots[i2].setTextSize(35.0f);
                this.dots[i2].setTextColor(getResources().getColor(R.color.shadowBackground));
                this.dotsLayout.addView(this.dots[i2]);
                Log.wtf("dots_", "positions :" + this.dots.length);
                i2++;
            } else {
                if (textViewArr.length > 0) {
                    textViewArr[i].setTextColor(getResources().getColor(R.color.white));
                    return;
                }
                return;
            }
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.EnglishLanguageButton:
                // languageHelper and languageManager are set here because the click listeners are
                // attached in the same delayed task, after both are created.
                FirebaseAnalytics.getInstance(languageHelper.context).setUserProperty("Initial_Language", "English");
                languageManager.logSignupLanguage( "English",OnBoardActivity.this);
                englishButton.startAnimation(zoomAnimation);
                setLanguage("en");
                languageLayout.setVisibility(View.GONE);
                onBoardLayout.setVisibility(View.VISIBLE);
                onBoardLayout.setAlpha(0.0f);
                onBoardLayout.animate().alpha(1.0f).setDuration(800).setInterpolator(new AccelerateInterpolator()).start();
                break;
            case R.id.UrduLanguageButton:
                FirebaseAnalytics.getInstance(languageHelper.context).setUserProperty("Initial_Language", "Urdu");
                languageManager.logSignupLanguage("Urdu",OnBoardActivity.this);
                urduButton.startAnimation(zoomAnimation);
                setLanguage("ur");
                languageLayout.setVisibility(View.GONE);
                onBoardLayout.setVisibility(View.VISIBLE);
                onBoardLayout.setAlpha(0.0f);
                onBoardLayout.animate().alpha(1.0f).setDuration(800).setInterpolator(new AccelerateInterpolator()).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanviZa.begin(this, "YOUR_LANVIZA_APP_TOKEN");

        setContentView(R.layout.activity_on_board);
        hideSystemUi();
        // Preferences are opened before the delayed tasks are posted, because both tasks and the
        // pager listener read or write them.
        this.prefs = getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.sessionManager = TaleemDatabaseHelper.getInstance(getApplicationContext());
        TaleemDatabaseHelper dBHelper = this.sessionManager;
        // Invokes the helper's creation hook on its own database on every launch.
        dBHelper.onCreate(TaleemDatabaseHelper.getInstance(this).db);
        NotificationDatabase.getInstance(this);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Debug inspection tools are registered only when the app is built as debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Stetho.InitializerBuilder initializerBuilder = Stetho.newInitializerBuilder(this);
            initializerBuilder.enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this));
            initializerBuilder.enableDumpapp(Stetho.defaultDumperPluginsProvider(this));
            Stetho.initialize(initializerBuilder.build());
        }


        // Launch extras are kept for the splash task, which checks them for a test id.
        extras = getIntent().getExtras();
        this.splashLayout = (ConstraintLayout) findViewById(R.id.splashScreen);
        Handler handler = new Handler();
        splashHandler = handler;
        // After 1.5 seconds the stored flags pick the route: initialized takes precedence over
        // onBoardDone, and the splash hides to reveal onboarding only when neither flag is set.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (OnBoardActivity.this.prefs.getBoolean("initialized", false)) {

                    // Extras with a test id are treated as a notification launch, and their test
                    // ids are forwarded to TestActivity.
                    if (extras!=null && extras.getString("TestUID") != null) {
                        Log.wtf("testing_", "test :" + extras);
                        Log.wtf("testing_", "data :" + extras.getString("TestUID"));
                        Log.wtf("testing_", "data :" + extras.getString("TestSubject"));
                        Log.wtf("testing_", "subjct :" + OnBoardActivity.this.prefs.getString("SupervisedSubjectSelected", "English"));
                        Intent intent = new Intent(new Intent(OnBoardActivity.this, TestActivity.class));
                        // Source marks the launch as a notification; the other extras pass the
                        // test id, subject and grade through unchanged, as null when absent.
                        intent.putExtra("Source", "FirebaseNotification");
                        intent.putExtra("InteractiveId", extras.getString("TestUID"));
                        intent.putExtra("testSubject", extras.getString("TestSubject"));
                        intent.putExtra("testGrade", extras.getString("TestGrade"));
                        startActivity(intent);
                        finish();

                    }

                    else {
                        startActivity(new Intent(OnBoardActivity.this, MainActivity.class));
                        finish();
                    }

                } else if (OnBoardActivity.this.prefs.getBoolean("onBoardDone", false)) {
                    startActivity(new Intent(OnBoardActivity.this, SignupActivity.class));
                    finish();
                } else {
                    OnBoardActivity.this.splashLayout.setVisibility(View.GONE);
                }
            }
        }, 1500);
        // The setup task is posted only for users who have not finished onboarding, and it fires
        // 100 ms after the splash task, so the routing decision runs first.
        if (!this.prefs.getBoolean("onBoardDone", false)) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    languageLayout = (ConstraintLayout) findViewById(R.id.LanguagePage);
                    onBoardLayout = (ConstraintLayout) findViewById(R.id.onboardView);
                    englishButton = (TextView) findViewById(R.id.EnglishLanguageButton);
                    urduButton = (TextView) findViewById(R.id.UrduLanguageButton);
                    fadeTransition = new Fade();
                    languageHelper = new AppEventLogger(OnBoardActivity.this);
                    languageManager = new SignupEventLogger(OnBoardActivity.this);
                    zoomAnimation = AnimationUtils.loadAnimation(OnBoardActivity.this.getApplicationContext(), R.anim.zoom_anim);
                    // The pager, adapter and dots layout are bound here rather than in onCreate,
                    // so they stay null until this task runs.
                    OnBoardActivity.viewPager = (ViewPager) OnBoardActivity.this.findViewById(R.id.slide_viewpager);
                    dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);

                    slideAdapter = new OnboardingPagerAdapter(OnBoardActivity.this.getApplicationContext());
                    OnBoardActivity.viewPager.setAdapter(slideAdapter);
                    updateDots(0);
                    OnBoardActivity.viewPager.addOnPageChangeListener(pageChangeListener);
                    englishButton.setOnClickListener(OnBoardActivity.this);
                    urduButton.setOnClickListener(OnBoardActivity.this);
                    OnBoardActivity.viewPager.setOnTouchListener(OnBoardActivity.this);
                    languageLayout.setVisibility(View.VISIBLE);
                    playSound(R.raw.language);
                }
            }, 1600);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        event.getAction();
        event.getAction();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops both pending delayed tasks, so they cannot start activities or touch views after
        // destruction.
        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }
        // The static reference is cleared only when its context is this activity, which releases
        // the destroyed activity without dropping a newer instance's pager.
        if (viewPager != null && viewPager.getContext() == this) {
            viewPager = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void hideSystemUi() {
        final View decorView = getWindow().getDecorView();
        // The listener below reapplies the same value 5894, so the two must stay equal to keep one
        // consistent full-screen state.
        decorView.setSystemUiVisibility(5894);
        // Re-hide the system bars whenever they become visible again
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int visibility) {
                // When SYSTEM_UI_FLAG_FULLSCREEN is cleared, the bars are showing.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }
}
