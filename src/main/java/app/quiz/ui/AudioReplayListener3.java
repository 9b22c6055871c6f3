package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Releases the player and, while audio is active, schedules the prompt again after five seconds.
 */
public class AudioReplayListener3 implements MediaPlayer.OnCompletionListener {
    public final OrdinaryMcqTwoOptionsFragment activity;

    public AudioReplayListener3(OrdinaryMcqTwoOptionsFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // mp cannot be used after release, so a replay must not reuse it.
        mp.release();
        // The flag is read at completion time, so clearing it earlier stops the next replay from
        // being scheduled.
        if (activity.audioPlaying) {
            Handler handler = new Handler();
            handler.postDelayed(new PlayOptionAudioTask(activity), 5000);
        }
    }
}
