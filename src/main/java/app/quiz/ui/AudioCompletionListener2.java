package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Releases each finished player and, while isNarrating, queues NarrationLoop after 5 seconds,
 * repeating the narration.
 */
public class AudioCompletionListener2 implements MediaPlayer.OnCompletionListener {
    private final ImageOptionFragment fragment;

    public AudioCompletionListener2(ImageOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();

        // Repeat narration after delay
        if (fragment.isNarrating)
            new Handler().postDelayed(new NarrationLoop(fragment), 5000);
    }
}
