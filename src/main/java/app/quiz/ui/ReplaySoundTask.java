/*
 * Replays a spoken prompt for a TimerScreen while its answerTouched flag stays set. Each run
 * releases the previous player, then plays eng1 when language is "en" and urdu1 otherwise,
 * including when language is null. When playback ends, the player is released and, if the flag is
 * still set, a new task is posted five seconds later.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

public class ReplaySoundTask implements Runnable {
    public final TimerScreen fragment;

    public ReplaySoundTask(TimerScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.answerTouched) { // Ensure touch condition is still met
            if (fragment.player != null) {
                // The fragment holds one player, so the old one is freed before it is replaced.
                fragment.player.release();
            }

            // Prepare the sound based on language preference
            if (fragment.language != null && fragment.language.equals("en")) {
                fragment.player = MediaPlayer.create(fragment.getContext(), R.raw.eng1);
            } else {
                fragment.player = MediaPlayer.create(fragment.getContext(), R.raw.urdu1);
            }
            fragment.player.start();

            fragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();

                    if (fragment.answerTouched) { // Check again
                        Handler scheduler = new Handler();
                        scheduler.postDelayed(new ReplaySoundTask(fragment), 5000);
                    }
                }
            });
        }
    }
}
