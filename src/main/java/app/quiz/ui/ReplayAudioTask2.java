/*
 * Plays the language-specific second prompt clip while audioEnabled is set and gives the player a
 * LoopAudioCompletionListener. That listener releases the player and posts a new instance of this
 * task after five seconds, so the clip loops until audioEnabled is cleared.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

public class ReplayAudioTask2 implements Runnable {
    private final DragTextBoxToPicture2OptionsFragment fragment;

    public ReplayAudioTask2(DragTextBoxToPicture2OptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.audioEnabled) {
            // The previous player is released before its reference is replaced, so only the newly
            // created one stays referenced.
            if (fragment.mediaPlayer != null)
                fragment.mediaPlayer.release();

            // Only an exact "en" picks the English clip; null or any other value plays Urdu.
            if (fragment.language != null && fragment.language.equals("en"))
                fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.eng2);
            else
                fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.urdu2);

            fragment.mediaPlayer.start();

            // Replay the audio after a delay once playback completes
            fragment.mediaPlayer.setOnCompletionListener(new LoopAudioCompletionListener(fragment));
        }
    }
}
