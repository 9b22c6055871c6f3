/*
 * Runs on the thread that posts it and shares the fragment's mediaPlayer, language and
 * audioEnabled fields. Each run replaces the fragment's player. The loop stops only when
 * audioEnabled is cleared, which is checked before playing and again before rescheduling.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

/**
 * Plays the language-specific prompt and replays it five seconds after
 * each completion while audio stays enabled.
 */
public class AudioRepeatTask implements Runnable {

    public final DragTextBoxToPicture2OptionsFragment fragment;

    public AudioRepeatTask(DragTextBoxToPicture2OptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A run that is already queued when audio is switched off does nothing.
        if (!fragment.audioEnabled) return;

        if (fragment.mediaPlayer != null) {
            fragment.mediaPlayer.release();
        }
        // Only the exact string "en" selects eng2; null, "EN" or any other code plays urdu2.
        if (fragment.language != null && fragment.language.equals("en")) {
            fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.eng2);
        } else {
            fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.urdu2);
        }
        fragment.mediaPlayer.start();
        fragment.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (fragment.audioEnabled) {
                    // Posts a new task instance, and the 5000 ms count starts when playback ends,
                    // not when it starts.
                    new Handler().postDelayed(new AudioRepeatTask(fragment), 5000);
                }
            }
        });
    }
}
