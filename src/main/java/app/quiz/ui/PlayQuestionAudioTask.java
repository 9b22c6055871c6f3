package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

/**
 * Plays the first prompt clip; its completion listener releases the player and, while
 * repeatAudio, posts a new task after 5 seconds, so the clip loops.
 */
public class PlayQuestionAudioTask implements Runnable {
    private final LeftOptionsScreen fragment;

    public PlayQuestionAudioTask(LeftOptionsScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.repeatAudio) {
            if (fragment.mediaPlayer != null)
                fragment.mediaPlayer.release();

            // Null or any code but "en" plays Urdu.
            if (fragment.language != null && fragment.language.equals("en"))
                fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.eng1);
            else
                fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.urdu1);

            fragment.mediaPlayer.start();

            // Replay the audio after a delay once playback completes
            fragment.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();

                    if (fragment.repeatAudio)
                        new Handler().postDelayed(new PlayQuestionAudioTask(fragment), 5000);
                }
            });
        }
    }
}
