package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

public class RepeatOnCompletion implements MediaPlayer.OnCompletionListener {
    public final ResultScreen screen;

    public RepeatOnCompletion(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The player is released first. A fresh QuizAudioRunnable replays after 5000 ms, only
        // while paused is set.
        mediaPlayer.release();
        if (screen.paused) {
            new Handler().postDelayed(new QuizAudioRunnable(screen), 5000);
        }
    }
}
