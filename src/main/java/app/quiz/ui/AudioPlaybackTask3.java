/*
 * Plays a prompt clip on the fragment's shared mediaPlayer while audioEnabled is true, then
 * reschedules a fresh copy of itself 5 seconds after each clip ends, so the clip repeats until
 * audioEnabled is cleared.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

public class AudioPlaybackTask3 implements Runnable {
    public final DragTextBoxToPicture2OptionsFragment fragment;

    public AudioPlaybackTask3(DragTextBoxToPicture2OptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.audioEnabled) {
            // The previous player is released before the field is replaced by a newly created one.
            if (fragment.mediaPlayer != null) {
                fragment.mediaPlayer.release();
            }

            // Only the exact string "en" selects R.raw.eng2; null or any other language falls
            // through to R.raw.urdu2.
            if (fragment.language != null && fragment.language.equals("en")) {
                fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.eng2);
            } else {
                fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.urdu2);
            }
            fragment.mediaPlayer.start();
            fragment.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    // audioEnabled is checked again when the clip ends, so clearing it mid-clip
                    // stops the loop after that clip.
                    if (fragment.audioEnabled) {
                        new Handler().postDelayed(new AudioPlaybackTask3(fragment), 5000);
                    }
                }
            });
        }
    }


}
