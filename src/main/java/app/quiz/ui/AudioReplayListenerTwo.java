package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Releases the player and, while audio is enabled, replays the prompt after five seconds.
 */
public class AudioReplayListenerTwo implements MediaPlayer.OnCompletionListener {
    public final ComprehensionTwoChoicesFragment activity;

    public AudioReplayListenerTwo(ComprehensionTwoChoicesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        
        // Checked after release. While questionAudioPlaying stays set, AudioPlaybackTask4 plays again five
        // seconds later and installs its own completion listener.
        if (activity.questionAudioPlaying) {
            Handler handler = new Handler();
            handler.postDelayed(new AudioPlaybackTask4(activity), 5000);
        }
    }
}
