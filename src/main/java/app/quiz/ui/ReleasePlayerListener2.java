/*
 * Completion listener that releases the finished MediaPlayer. The owner fragment passed to the
 * constructor is not kept.
 */
package app.quiz.ui;

import android.media.MediaPlayer;

public class ReleasePlayerListener2 implements MediaPlayer.OnCompletionListener {
    public ReleasePlayerListener2(ComprehensionTwoChoicesFragment owner){}

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
