/*
 * Releases each MediaPlayer it is attached to once playback ends. The fragment passed to the
 * constructor is not stored.
 */
package app.quiz.ui;

import android.media.MediaPlayer;

public class ReleaseCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }

    public ReleaseCompletionListener(PictureAnswerFragment pictureAnswerFragment) {
    }
}
