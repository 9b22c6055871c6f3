package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

/**
 * Replays the spoken prompt while forbidTouch stays set. Each round is the clip length plus 5 s.
 */
public class QuestionAudioRepeatTask implements Runnable {
    public final ChoiceFragment fragment;

    public QuestionAudioRepeatTask(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.forbidTouch) {
            if (fragment.mp != null) {
                fragment.mp.release();
            }
            String language = fragment.language;
            // A null language, or anything other than "en", selects the Urdu clip.
            if (language == null || !language.equals("en")) {
                fragment.mp = MediaPlayer.create(fragment.getContext(), R.raw.urdu1);
            } else {
                fragment.mp = MediaPlayer.create(fragment.getContext(), R.raw.eng1);
            }
            fragment.mp.start();
            fragment.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each player is released when its clip ends. A new one is created next round.
                    mp.release();
                    // Checked again after playback, so clearing forbidTouch during a clip ends the
                    // loop.
                    if (fragment.forbidTouch) {
                        new Handler().postDelayed(new QuestionAudioRepeatTask(fragment), 5_000);
                    }
                }
            });
        }
    }
}
