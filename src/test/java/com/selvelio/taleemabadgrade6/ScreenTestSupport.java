package com.selvelio.taleemabadgrade6;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.library.TaleemDatabaseHelper;
import app.notification.NotificationDatabase;

import java.time.Duration;

import org.robolectric.shadows.ShadowMediaPlayer;

/** Shared set-up of the screen tests: fresh singletons, playable sounds and the stored prefs. */
final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    static SharedPreferences prefs() {
        TaleemDatabaseHelper.instance = null;
        NotificationDatabase.instance = null;
        OnBoardActivity.viewPager = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
    }

    /** TestActivity started as a lesson's test slot starts it: Source Structured and the lesson's path. */
    static ActivityController<TestActivity> startLesson(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class);
        intent.putExtra("Source", "Structured");
        intent.putExtra("InteractiveId", path);
        return Robolectric.buildActivity(TestActivity.class, intent).setup();
    }

    /** The question screen that TestActivity shows now. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T question(TestActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.testActivityQuestionContainer);
    }

    /**
     * Turns animations off: the first-run hands pulse without end, and with no animation time each
     * pulse ends at once, so idling ends between steps.
     */
    static void animationsOff() throws Exception {
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    static void waitMs(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
