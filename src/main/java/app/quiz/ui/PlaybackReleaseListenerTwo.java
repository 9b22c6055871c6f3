/*
 * Completion listener that releases the finished player and, while questionAudioPlaying is still
 * set, posts AudioPlaybackTaskTwo five seconds later to play the prompt again.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Restarts the question audio sequence if still playing after completion.
 */
public class PlaybackReleaseListenerTwo implements MediaPlayer.OnCompletionListener {
    public final ComprehensionTwoChoicesFragment activity;

    public PlaybackReleaseListenerTwo(ComprehensionTwoChoicesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        // The flag is read after release, so clearing it during playback ends the loop.
        if (activity.questionAudioPlaying) {
            Handler handler = new Handler();
            handler.postDelayed(new AudioPlaybackTaskTwo(activity), 5000);
        }
    }
}
