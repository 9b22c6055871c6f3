package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Frees the fill-in-the-blank instruction player when it ends and, while the demo runs (isBusy),
 * plays the instruction again through LanguageAudioPlayer five seconds later.
 */
public class DemoAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ImageScreen screen;

    public DemoAudioCompletionListener(ImageScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        if (screen.isBusy) {
            new Handler().postDelayed(new LanguageAudioPlayer(screen), 5000);
        }
    }
}
