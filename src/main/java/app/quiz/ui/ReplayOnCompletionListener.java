/*
 * Completion listener for DragTextBoxToPicture2OptionsFragment's audio; audioEnabled is read only
 * when playback ends, so clearing it during a clip stops the next repeat.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Releases the finished player. While owner.audioEnabled is set, it schedules AudioPlaybackTask3
 * 5 s later.
 */
public class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DragTextBoxToPicture2OptionsFragment owner;

    public ReplayOnCompletionListener(DragTextBoxToPicture2OptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();

        if (owner.audioEnabled) {
            final Handler handler = new Handler();
            handler.postDelayed( new AudioPlaybackTask3(owner) , 5000);
        }
    }
}
