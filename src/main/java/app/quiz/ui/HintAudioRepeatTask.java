/*
 * Repeats the eng3 or urdu3 hint clip on the RevealScreenC's shared mediaPlayer. After each
 * completion it posts a fresh copy of itself five seconds later, for as long as audioEnabled stays
 * true.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

public class HintAudioRepeatTask implements Runnable {

    public final RevealScreenC fragment;

    public HintAudioRepeatTask(RevealScreenC fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.audioEnabled) return;

        if (fragment.mediaPlayer != null) {
            fragment.mediaPlayer.release();
        }
        // A case-sensitive match, so null or any code other than "en" falls back to urdu3.
        if (fragment.language != null && fragment.language.equals("en")) {
            fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.eng3);
        } else {
            fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.urdu3);
        }
        fragment.mediaPlayer.start();
        fragment.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // Frees the finished player; the next run creates a new one.
                mp.release();
                if (fragment.audioEnabled) {
                    new Handler().postDelayed(new HintAudioRepeatTask(fragment), 5000);
                }
            }
        });
    }
}
