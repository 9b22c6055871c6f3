package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

/**
 * Replays the narration clip every 5 seconds while screen.demoPaused stays true. Each pass
 * schedules a fresh instance from the completion callback.
 */
public class QuizAudioRunnable implements Runnable {
    public final ResultScreen screen;

    public QuizAudioRunnable(ResultScreen screen){
        this.screen = screen;
    }

    @Override
    public void run() {
        // The flag is checked here and again on completion, so clearing it stops the loop at
        // whichever step comes next.
        if (screen.demoPaused) {
            if (screen.narrationPlayer != null)
                screen.narrationPlayer.release();
            // Any other menuLanguage, including null, plays the Urdu clip.
            if (screen.menuLanguage != null && screen.menuLanguage.equals("en"))
                screen.narrationPlayer = MediaPlayer.create(screen.k(), R.raw.eng1);
            else
                screen.narrationPlayer = MediaPlayer.create(screen.k(), R.raw.urdu1);
            screen.narrationPlayer.start();
            screen.narrationPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    if (screen.demoPaused) {
                        new Handler().postDelayed(new QuizAudioRunnable(screen), 5000);
                    }
                }
            });
        }
    }
}
