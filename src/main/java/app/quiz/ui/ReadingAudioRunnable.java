/*
 * Loops the narration clip every 5 seconds while the practice screen's canAnswer flag stays true,
 * creating a new player for each pass.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

public class ReadingAudioRunnable implements Runnable {

    public final PracticeScreen screen;

    public ReadingAudioRunnable(PracticeScreen screen){
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.canAnswer) {
            // The old player is released first so that replacing the field does not leave an
            // earlier player holding resources.
            if (screen.mediaPlayer != null)
                screen.mediaPlayer.release();
            if (screen.language != null && screen.language.equals("en"))
                screen.mediaPlayer = MediaPlayer.create(screen.getContext(), R.raw.eng1);
            else screen.mediaPlayer = MediaPlayer.create(screen.getContext(), R.raw.urdu1);
            screen.mediaPlayer.start();
            screen.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // The finished player is freed here. Setting canAnswer to false ends the loop
                    // after the current clip.
                    mediaPlayer.release();
                    if (screen.canAnswer)
                        new Handler().postDelayed(new ReadingAudioRunnable(screen), 5000);
                }
            });
        }
    }
}
