package app.quiz.ui;

import android.media.MediaPlayer;

/**
 * Frees each player once it finishes playing; keeps no reference to the constructor argument.
 */
public class ReleaseMediaListener implements MediaPlayer.OnCompletionListener {

    @SuppressWarnings("unused")
    public ReleaseMediaListener(AudioHost2 AudioHost2) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
