package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * After each clip finishes, frees the player and, if replay is enabled, schedules the clip to play
 * again.
 */
public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final LabellingFragment fragment;

    public AudioCompletionListener(LabellingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Released first; mp must not be used after this.
        mp.release();
        if (fragment.replayEnabled) {
            // Replays 5 seconds after completion, only while replayEnabled is set.
            new Handler().postDelayed(new ReplayAudioRunnable(fragment), 5000);
        }
    }
}
