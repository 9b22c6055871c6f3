/*
 * Releases a MediaPlayer once playback finishes; the fragment passed to the constructor is not
 * kept.
 */
package app.library;

import android.media.MediaPlayer;

public class MediaReleaseListener implements MediaPlayer.OnCompletionListener {
    public MediaReleaseListener(StructuredLearningFragment mid) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();

    }
}
