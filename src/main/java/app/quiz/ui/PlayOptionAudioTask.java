/*
 * Plays the language-specific first prompt clip while the fragment's audioPlaying flag is set.
 * When playback ends, the player is released and, if the flag is still set, a new instance of this
 * task is posted five seconds later, so the clip repeats until audioPlaying is cleared.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.selvelio.taleemabadgrade6.R;

public class PlayOptionAudioTask implements Runnable {
    private final OrdinaryMcqTwoOptionsFragment fragment;

    public PlayOptionAudioTask(OrdinaryMcqTwoOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.audioPlaying) {
            // The previous player is released before its reference is replaced, so the old one is
            // not left holding resources.
            if (fragment.mediaPlayer != null)
                fragment.mediaPlayer.release();
            // Only an exact "en" selects the English clip; null or any other value falls back to
            // Urdu.
            if (fragment.language != null && fragment.language.equals("en"))
                fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.eng1);
            else
                fragment.mediaPlayer = MediaPlayer.create(fragment.getContext(), R.raw.urdu1);
            fragment.mediaPlayer.start();
            fragment.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    // The flag is checked again here because it may have been cleared while the
                    // clip was playing.
                    if (fragment.audioPlaying) {
                        new Handler().postDelayed(new PlayOptionAudioTask(fragment), 5000);
                    }
                }
            });
        }
    }
}
