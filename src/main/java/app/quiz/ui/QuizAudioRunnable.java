/*
 * Plays narration in English when screen.language is "en" and in Urdu for null or any other value,
 * repeating while the result screen stays paused.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

/**
 * Replays the narration clip every 5 seconds while screen.paused stays true. Each pass
 * schedules a fresh instance from the completion callback.
 */
public class QuizAudioRunnable implements Runnable {
    public final ResultScreen screen;

    public QuizAudioRunnable(ResultScreen screen){
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.paused) {
            // The previous player is released before a new one replaces it, so only one narration
            // player is held at a time.
            if (screen.mediaPlayer != null)
                screen.mediaPlayer.release();
            if (screen.language != null && screen.language.equals("en"))
                screen.mediaPlayer = MediaPlayer.create(screen.getContext(), R.raw.eng1);
            else
                screen.mediaPlayer = MediaPlayer.create(screen.getContext(), R.raw.urdu1);
            screen.mediaPlayer.start();
            screen.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Each clip's player is released as soon as it finishes, because the next pass
                    // creates its own player.
                    mediaPlayer.release();
                    // paused is checked again here, so clearing it lets the current clip finish
                    // and stops any further repeats. A pass already queued still checks paused
                    // before playing.
                    if (screen.paused) {
                        new Handler().postDelayed(new QuizAudioRunnable(screen), 5000);
                    }
                }
            });
        }
    }
}
