/*
 * Each run replaces the fragment's shared mediaPlayer. When languageCode is "en" it plays the
 * English clip; otherwise, including null, it plays the Urdu clip.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

// Plays the narration clip and schedules it again 5 seconds after it ends, as long as narration stays on.
public class NarrationLoop implements Runnable {
    public final ImageOptionFragment fragment;

    public NarrationLoop(ImageOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isNarrating) {
            // The old player is released before a new one is assigned, so replays do not pile up
            // open players.
            if (fragment.mediaPlayer != null)
                fragment.mediaPlayer.release();
            if (fragment.languageCode != null && fragment.languageCode.equals("en"))
                fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.eng3);
            else
                fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.urdu3);
            fragment.mediaPlayer.start();
            // Looping is driven by completion, so the next 5 s wait counts from the end of the
            // clip, not from its start.
            fragment.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    // The flag is checked again because narration may have been turned off while
                    // the clip was playing.
                    if (fragment.isNarrating)
                        new Handler().postDelayed(new NarrationLoop(fragment), 5000);
                }
            });
        }
    }
}
