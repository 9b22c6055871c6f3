package app.quiz.ui;

import android.media.MediaPlayer;

/**
 * Releases the media player when audio playback completes.
 */
public class PlaybackReleaseListener implements MediaPlayer.OnCompletionListener {
    /**
     * The fragment argument is not stored, so completion only frees the player.
     */
    public PlaybackReleaseListener(ComprehensionFourChoicesFragment comprehensionFourChoicesFragment) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
