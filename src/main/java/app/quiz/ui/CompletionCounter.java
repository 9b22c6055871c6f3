/*
 * Counts playback completions in the fragment's shared completionCount: the first finished clip
 * starts playNextClip, and any count of 2 or more releases the player instead.
 */
package app.quiz.ui;

import android.media.MediaPlayer;

public class CompletionCounter implements MediaPlayer.OnCompletionListener {
    public final AudioQuizFragment screen;

    public CompletionCounter(AudioQuizFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        screen.completionCount++;
        if (screen.completionCount == 2 || screen.completionCount > 1) {
            mediaPlayer.release();
        } else {
            screen.playNextClip();
        }
    }
}
