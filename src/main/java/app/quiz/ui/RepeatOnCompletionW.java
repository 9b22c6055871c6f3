/*
 * Releases the finished player and, only while touchEnabled is set on the comprehension screen,
 * posts a fresh ReviewAudioRunnable to run 5000 ms later.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

public class RepeatOnCompletionW implements MediaPlayer.OnCompletionListener {
    public final ComprehensionFourChoicesFragment screen;

    public RepeatOnCompletionW(ComprehensionFourChoicesFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        if (screen.touchEnabled) {
            new Handler().postDelayed(new ReviewAudioRunnable(screen), 5000);
        }
    }
}
