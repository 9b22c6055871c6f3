/*
 * Completion listener that only releases the finished MediaPlayer; the fragment passed to the
 * constructor is not kept.
 */
package app.quiz.ui;

import android.media.MediaPlayer;

public class ReleaseOnCompletionListener3 implements MediaPlayer.OnCompletionListener {
    public ReleaseOnCompletionListener3(OrdinaryMcqTwoOptionsFragment fragment) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
