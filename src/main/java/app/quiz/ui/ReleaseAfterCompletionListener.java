/*
 * Frees the finished player's resources. The fragment passed to the constructor is neither stored
 * nor used.
 */
package app.quiz.ui;

import android.media.MediaPlayer;

/** Releases the player when playback finishes. */
public class ReleaseAfterCompletionListener implements MediaPlayer.OnCompletionListener {

    public ReleaseAfterCompletionListener(OrdinaryMcqMathsFragment mqs) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
