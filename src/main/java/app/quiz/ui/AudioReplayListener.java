package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * OnCompletionListener that releases the MediaPlayer and, when repeat is enabled,
 * schedules the repeat task 5 seconds later.
 */
public class AudioReplayListener implements android.media.MediaPlayer.OnCompletionListener {
    public final DragTextBoxToPicture2OptionsFragment owner;
    public AudioReplayListener(DragTextBoxToPicture2OptionsFragment owner) { this.owner = owner; }
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Released at once, so this player cannot be restarted.
        mp.release();
        // Checked at completion time, so clearing the flag during playback stops the next repeat.
        if (owner.audioEnabled) {
            // Repeat after 5 seconds
            new Handler().postDelayed(new AudioRepeatTask(owner), 5000L);
        }
    }
}
