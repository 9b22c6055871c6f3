/*
 * Runs the same prompt loop as AudioPlaybackTask4 on the same fragment fields. It releases the
 * shared mediaPlayer, plays eng1 for "en" and urdu1 otherwise, and after completion posts itself
 * again after 5000 ms while questionAudioPlaying holds. PlaybackReleaseListenerTwo also posts this
 * task, so both entry points feed one cycle.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

public class AudioPlaybackTaskTwo implements Runnable {
    public final ComprehensionTwoChoicesFragment activity;

    public AudioPlaybackTaskTwo(ComprehensionTwoChoicesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.questionAudioPlaying) {
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.release();
            }
            if (activity.language != null && activity.language.equals("en")) {
                activity.mediaPlayer = MediaPlayer.create(activity.getContext(), R.raw.eng1);
            } else {
                activity.mediaPlayer = MediaPlayer.create(activity.getContext(), R.raw.urdu1);
            }

            activity.mediaPlayer.start();
            activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (activity.questionAudioPlaying) {
                        // new Handler() binds to the looper of the thread that delivers
                        // onCompletion, so the next run is queued on that thread.
                        Handler handler = new Handler();
                        handler.postDelayed(new AudioPlaybackTaskTwo(activity), 5000);
                    }
                }
            });
        }
    }
}
