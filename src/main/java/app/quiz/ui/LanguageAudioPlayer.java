/*
 * Plays R.raw.eng2 when language is en and R.raw.urdu2 otherwise, and replays it five seconds
 * after each finish for as long as the owner's isBusy flag stays true.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

public class LanguageAudioPlayer implements Runnable {
    public final ImageScreen owner;

    public LanguageAudioPlayer(ImageScreen owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.isBusy) {
            if (owner.mediaPlayer != null) {
                // Frees the previous player before a new one is created.
                owner.mediaPlayer.release();
            }
            if (owner.language != null && owner.language.equals("en")) {
                owner.mediaPlayer = MediaPlayer.create(owner.getContext(), R.raw.eng2);
            } else {
                owner.mediaPlayer = MediaPlayer.create(owner.getContext(), R.raw.urdu2);
            }
            owner.mediaPlayer.start();
            owner.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (owner.isBusy) {
                        // Each replay posts a fresh LanguageAudioPlayer, which rechecks isBusy
                        // when it runs, so clearing isBusy stops the loop.
                        new Handler().postDelayed(new LanguageAudioPlayer(owner), 5000);
                    }
                }
            });
        }
    }
}
