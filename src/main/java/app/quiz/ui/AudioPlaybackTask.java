package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

/**
 * While the owner's answered flag is set, releases any current player, plays the
 * prompt in the menu language and schedules itself again 5 s after playback completes.
 */
public class AudioPlaybackTask implements Runnable {
    public final PictureAnswerFragment owner;
    public AudioPlaybackTask(PictureAnswerFragment owner) { this.owner = owner; }
    @Override public void run() {
        // The flag is checked here and again on completion, so clearing it ends the loop after the
        // current clip.
        if (owner.answered) {
            // The previous player is released before being replaced, so only one prompt plays at a
            // time.
            if (owner.player != null) {
                owner.player.release();
            }
            // Any language other than "en", or none, plays the Urdu prompt.
            if (owner.menuLanguage != null && owner.menuLanguage.equals("en")) {
                owner.player = MediaPlayer.create(owner.getContext(), R.raw.eng1);
            } else {
                owner.player = MediaPlayer.create(owner.getContext(), R.raw.urdu1);
            }
            owner.player.start();
            // Repeat 5 s after completion
            owner.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer player) {
                    player.release();
                    if (owner.answered) {
                        // A fresh task is posted per cycle: 5 s of silence between the end of one
                        // prompt and the start of the next.
                        new Handler().postDelayed(new AudioPlaybackTask(owner), 5000L);
                    }
                }
            });
        }
    }
}
