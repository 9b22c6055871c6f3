/*
 * Frees a MediaPlayer when its clip finishes; the screen given to the constructor is ignored.
 */
package app.quiz.ui;

import android.media.MediaPlayer;

public class NarrationEndListener implements MediaPlayer.OnCompletionListener {

    public NarrationEndListener(LeftOptionsScreen leftOptionsActivity) {}

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
