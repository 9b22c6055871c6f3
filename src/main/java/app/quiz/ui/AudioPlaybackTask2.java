package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

/** Plays the English or Urdu audio and replays it every 5 s while repeating is enabled. */
public class AudioPlaybackTask2 implements Runnable {

    public final ComprehensionTwoChoicesFragment owner;

    public AudioPlaybackTask2(ComprehensionTwoChoicesFragment frag) {
        owner = frag;
    }

    @Override
    public void run() {
        // Clearing questionAudioPlaying stops the loop both here and in the completion callback below.
        if (!owner.questionAudioPlaying) {
            return;
        }

        // The old player is released first, so only one is held at a time.
        if (owner.mediaPlayer != null) {
            owner.mediaPlayer.release();
        }

        // Only "en" selects the English clip; null or any other value plays the Urdu clip.
        if (owner.language != null && owner.language.equals("en")) {
            owner.mediaPlayer = MediaPlayer.create(owner.getContext(), R.raw.eng1);
        } else {
            owner.mediaPlayer = MediaPlayer.create(owner.getContext(), R.raw.urdu1);
        }
        owner.mediaPlayer.start();
        owner.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (owner.questionAudioPlaying) {
                    // The Handler uses the looper of the thread that delivers completion. The next
                    // play starts 5000 ms later.
                    Handler handler2 = new Handler();
                    handler2.postDelayed(new AudioPlaybackTask2(owner), 5000);
                }
            }
        });
    }
}
