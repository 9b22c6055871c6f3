/*
 * Frees each MediaPlayer when it finishes; the screen argument is accepted but never stored.
 */
package app.quiz.ui;

import android.media.MediaPlayer;

public class ReleaseMediaListener implements MediaPlayer.OnCompletionListener {

    @SuppressWarnings("unused")
    public ReleaseMediaListener(LeftOptionsScreen screen) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
