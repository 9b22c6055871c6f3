/*
 * Releases the MediaPlayer when playback completes; the fragment passed to the constructor is not
 * kept.
 */
package app.library;

import android.media.MediaPlayer;

public class FirstClipCompleteListener implements MediaPlayer.OnCompletionListener {

    public FirstClipCompleteListener(ParentPortalFragment2 parentPortalFragment2) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
