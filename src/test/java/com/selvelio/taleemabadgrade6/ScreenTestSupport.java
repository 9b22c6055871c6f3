package com.selvelio.taleemabadgrade6;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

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

    static void waitMs(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
