package app.quiz.ui;

import android.media.MediaPlayer;

/**
 * Releases the media player when audio playback completes.
 */
public class ReleaseOnCompletionListener4 implements MediaPlayer.OnCompletionListener {
    /**
     * The fragment argument is not stored, so this listener holds no reference to it.
     */
    public ReleaseOnCompletionListener4(PracticeScreen practiceScreen) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
