/*
 * Plays the question prompt on ComprehensionTwoChoicesFragment in a loop while
 * questionAudioPlaying is set. Each run releases the shared mediaPlayer, creates a new player for
 * the chosen language and starts it. The completion listener then releases that player and, if the
 * flag is still set, posts a new task 5000 ms later.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

public class AudioPlaybackTask4 implements Runnable {
    public final ComprehensionTwoChoicesFragment activity;

    public AudioPlaybackTask4(ComprehensionTwoChoicesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The task does nothing when audio is off, so clearing questionAudioPlaying ends the replay cycle.
        if (activity.questionAudioPlaying) {
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.release();
            }
            // Only "en" selects eng1; a null language or any other value plays urdu1.
            if (activity.language != null && activity.language.equals("en")) {
                activity.mediaPlayer = MediaPlayer.create(activity.getContext(), R.raw.eng1);
            } else {
                activity.mediaPlayer = MediaPlayer.create(activity.getContext(), R.raw.urdu1);
            }

            activity.mediaPlayer.start();
            activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (activity.questionAudioPlaying) {
                        Handler handler = new Handler();
                        handler.postDelayed(new AudioPlaybackTask4(activity), 5000);
                    }
                }
            });
        }
    }
}
