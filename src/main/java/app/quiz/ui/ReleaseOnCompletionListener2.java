/*
 * Releases the finished player. The QuizQuestionFragment argument is ignored and nothing is kept.
 */
package app.quiz.ui;

import android.media.MediaPlayer;

/** Releases the player when playback finishes. */
public class ReleaseOnCompletionListener2 implements MediaPlayer.OnCompletionListener {

    public ReleaseOnCompletionListener2(QuizQuestionFragment qp) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
