/*
 * Loops a clip for LeftOptionsScreen. Each run releases any existing player, builds a new one from
 * the English clip when language is "en" and from the Urdu clip otherwise, starts it, and on
 * completion releases it and posts a fresh AudioLoopTask 5000 ms later. Clearing repeatAudio ends
 * the loop at the next check.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

/** Plays the English or Urdu audio and replays it every 5 s while repeating is enabled. */
public class AudioLoopTask implements Runnable {

    public final LeftOptionsScreen owner;

    public AudioLoopTask(LeftOptionsScreen frag) {
        owner = frag;
    }

    @Override
    public void run() {
        // Checked first, so a task already posted when repeating was switched off does nothing.
        if (!owner.repeatAudio) {
            return;
        }

        if (owner.mediaPlayer != null) {
            owner.mediaPlayer.release();
        }

        // A null language takes the Urdu branch.
        if (owner.language != null && owner.language.equals("en")) {
            owner.mediaPlayer = MediaPlayer.create(owner.getContext(), R.raw.eng1);
        } else {
            owner.mediaPlayer = MediaPlayer.create(owner.getContext(), R.raw.urdu1);
        }
        owner.mediaPlayer.start();
        owner.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (owner.repeatAudio) {
                    Handler handler2 = new Handler();
                    handler2.postDelayed(new AudioLoopTask(owner), 5000);
                }
            }
        });
    }
}
