package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

/**
 * After each clip finishes, frees the player and, while the fragment is still speaking, plays the
 * prompt (eng1, or urdu1 for any other language) again 5 seconds later.
 */
public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final QuizQuestionFragment fragment;

    public AudioCompletionListener(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Released first; mp must not be used after this.
        mp.release();
        if (fragment.speaking) {
            // Replays 5 seconds after completion, only while speaking is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.speaking) {
                        if (fragment.menuLanguage != null && fragment.menuLanguage.equals("en")) {
                            fragment.player = MediaPlayer.create(fragment.getContext(), R.raw.eng1);
                        } else {
                            fragment.player = MediaPlayer.create(fragment.getContext(), R.raw.urdu1);
                        }
                        fragment.player.start();
                        fragment.player.setOnCompletionListener(AudioCompletionListener.this);
                    }
                }
            }, 5000);
        }
    }
}
