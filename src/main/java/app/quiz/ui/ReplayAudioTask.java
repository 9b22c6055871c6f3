/*
 * Plays the instruction clip for an AudioQuizFragment through the host's shared mediaPlayer field.
 * Any existing player is released, and a new player for eng2 or urdu2 is created from the host's
 * language and started. When it completes, it is released, and while replayEnabled holds, a new
 * task is posted 5000 ms later.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

// Plays the instruction clip and replays it every 5 seconds while replay stays enabled.
public class ReplayAudioTask implements Runnable {

    public final AudioQuizFragment host;

    public ReplayAudioTask(AudioQuizFragment screen) {
        this.host = screen;
    }

    @Override
    public void run() {
        if (host.replayEnabled) {
            // Releases the old player before the field gets a new one.
            if (host.mediaPlayer != null) {
                host.mediaPlayer.release();
            }

            // Anything but a non-null "en" falls back to urdu2.
            if (host.language != null && host.language.equals("en")) {

                host.mediaPlayer = MediaPlayer.create(host.getContext(), R.raw.eng2);
            } else {
                host.mediaPlayer = MediaPlayer.create(host.getContext(), R.raw.urdu2);
            }
            host.mediaPlayer.start();
            host.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    // The flag is checked again at completion, so disabling replay mid-clip ends
                    // the loop.
                    if (host.replayEnabled)
                        new Handler().postDelayed(new ReplayAudioTask(host), 5000);
                }
            });
        }


    }
}
