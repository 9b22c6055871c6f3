package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * OnCompletionListener that releases the MediaPlayer and, when audioEnabled is true,
 * schedules the hint audio repeat task 5 s later.
 */
public class ButtonAudioReplayListener implements android.media.MediaPlayer.OnCompletionListener {
    public final RevealScreenC owner;
    public ButtonAudioReplayListener(RevealScreenC owner) { this.owner = owner; }
    @Override public void onCompletion(MediaPlayer mp) {
        // Released at once, so this player cannot be restarted.
        mp.release();
        // Checked at completion time, so clearing the flag during playback stops the next repeat.
        if (owner.audioEnabled) {
            new Handler().postDelayed(new HintAudioRepeatTask(owner), 5000L);
        }
    }
}
