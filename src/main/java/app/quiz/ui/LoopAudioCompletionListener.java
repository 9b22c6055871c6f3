/*
 * Releases each finished player and, while audioEnabled stays set, posts a ReplayAudioTask2 five
 * seconds later; that task attaches a new instance of this listener, so the clip loops until the
 * flag is cleared.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

public class LoopAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    private final DragTextBoxToPicture2OptionsFragment fragment;

    public LoopAudioCompletionListener(DragTextBoxToPicture2OptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();

        // Repeat audio after delay
        if (fragment.audioEnabled)
            new Handler().postDelayed(new ReplayAudioTask2(fragment), 5000);
    }
}
