/*
 * Replays a LabellingFragment prompt in a loop while owner.active is true. Each run releases any
 * earlier player and picks eng2 when language is "en", or urdu2 otherwise, including null. It then
 * starts the clip, and on completion releases it and posts a new instance 5 s later. Clearing
 * active stops the loop at the next check.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

public class ReplayAudioRunnable implements Runnable {
    public final LabellingFragment owner;

    public ReplayAudioRunnable(LabellingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.active) {

            if (owner.player != null) {
                owner.player.release();
            }

            if (owner.language != null && owner.language.equals("en")) {
                owner.player = MediaPlayer.create(owner.getContext(), R.raw.eng2);
            } else {
                owner.player = MediaPlayer.create(owner.getContext(), R.raw.urdu2);
            }

            owner.player.start();
            owner.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();

                    // Checked again when the clip ends, so clearing active during playback
                    // prevents the next replay.
                    if (owner.active) {

                        final Handler handler = new Handler();
                        handler.postDelayed(new ReplayAudioRunnable(owner), 5000);
                    }
                }
            });
        }
    }
}
