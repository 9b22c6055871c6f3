/*
 * Releases the finished player. While LeftOptionsScreen's repeatAudio flag stays set, it posts a
 * new AudioLoopTask 5000 ms later, which recreates and restarts playback.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

/** Releases the player and schedules playback repetition. */
public class RepeatingAudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final LeftOptionsScreen owner;

    public RepeatingAudioCompletionListener(LeftOptionsScreen frag) {
        owner = frag;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        if (owner.repeatAudio) {
            Handler handler = new Handler();
            handler.postDelayed(new AudioLoopTask(owner), 5000);
        }
    }
}
