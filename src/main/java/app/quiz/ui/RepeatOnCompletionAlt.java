/*
 * Releases the finished player and, while the practice screen's canAnswer is set, schedules a new
 * ReadingAudioRunnable to run 5000 ms later.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

public class RepeatOnCompletionAlt implements MediaPlayer.OnCompletionListener {
    public final PracticeScreen screen;

    public RepeatOnCompletionAlt(PracticeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Released before the check, so the player is freed whether or not a repeat is scheduled.
        mediaPlayer.release();
        if (screen.canAnswer) {
            new Handler().postDelayed(new ReadingAudioRunnable(screen), 5000);
        }
    }
}
