/*
 * Frees each MediaPlayer when it finishes; the fragment argument is ignored, so one instance can
 * serve any player.
 */
package app.quiz.ui;

import android.media.MediaPlayer;

public class ReleaseSoundListener implements MediaPlayer.OnCompletionListener {

    @SuppressWarnings("unused")
    public ReleaseSoundListener(ChoiceFragment fragment) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
