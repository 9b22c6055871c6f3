/*
 * When playback ends, the player is released. If the fragment's answered flag is set, an
 * AudioPlaybackTask is posted to run 5000 ms later on a new Handler.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

/** Releases the player and schedules playback repetition. */
public class AudioReplayListener2 implements MediaPlayer.OnCompletionListener {

    public final PictureAnswerFragment owner;

    public AudioReplayListener2(PictureAnswerFragment pqs) {
        owner = pqs;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        if (owner.answered) {
            Handler handler = new Handler();
            handler.postDelayed(new AudioPlaybackTask(owner), 5000);
        }
    }
}
