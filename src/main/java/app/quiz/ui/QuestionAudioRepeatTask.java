package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

/**
 * Replays the spoken prompt while inputLocked stays set. Each round is the clip length plus 5 s.
 */
public class QuestionAudioRepeatTask implements Runnable {
    public final PictureQuestionFragment fragment;

    public QuestionAudioRepeatTask(PictureQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.inputLocked) {
            if (fragment.voicePlayer != null) {
                fragment.voicePlayer.release();
            }
            String language = fragment.language;
            // A null language, or anything other than "en", selects the Urdu clip.
            if (language == null || !language.equals("en")) {
                fragment.voicePlayer = MediaPlayer.create(fragment.k(), R.raw.urdu1);
            } else {
                fragment.voicePlayer = MediaPlayer.create(fragment.k(), R.raw.eng1);
            }
            fragment.voicePlayer.start();
            fragment.voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each player is released when its clip ends. A new one is created next round.
                    mp.release();
                    // Checked again after playback, so clearing inputLocked during a clip ends the
                    // loop.
                    if (fragment.inputLocked) {
                        new Handler().postDelayed(new QuestionAudioRepeatTask(fragment), 5_000);
                    }
                }
            });
        }
    }
}
