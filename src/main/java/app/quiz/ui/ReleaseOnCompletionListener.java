/*
 * Releases each MediaPlayer it is attached to as soon as that player's playback completes.
 */
package app.quiz.ui;

import android.media.MediaPlayer;

public class ReleaseOnCompletionListener  implements MediaPlayer.OnCompletionListener{
    public ReleaseOnCompletionListener(RevealScreenA activity) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
