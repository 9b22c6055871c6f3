/*
 * Repeats the narration clip at 5-second intervals while touchEnabled stays true on the
 * comprehension fragment.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

public class ReviewAudioRunnable implements Runnable {

    public final ComprehensionFourChoicesFragment screen;

    public ReviewAudioRunnable(ComprehensionFourChoicesFragment screen){
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.touchEnabled) {
            if (screen.player != null)
                screen.player.release();
            // "en" selects the English clip. null or any other language falls back to the Urdu
            // clip.
            if (screen.language != null && screen.language.equals("en"))
                screen.player = MediaPlayer.create(screen.getContext(), R.raw.eng1);
            else screen.player = MediaPlayer.create(screen.getContext(), R.raw.urdu1);

            screen.player.start();

            screen.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    // touchEnabled is checked again after playback, so turning it off stops the
                    // loop. A new Handler here posts to the looper of the thread running the
                    // callback.
                    if (screen.touchEnabled)
                        new Handler().postDelayed(new ReviewAudioRunnable(screen), 5000);
                }
            });
        }
    }

}
