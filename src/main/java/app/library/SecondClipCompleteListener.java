/*
 * Releases the MediaPlayer when playback completes; the fragment passed to the constructor is not
 * kept.
 */
package app.library;

import android.media.MediaPlayer;

public class SecondClipCompleteListener implements MediaPlayer.OnCompletionListener {

    public SecondClipCompleteListener(SubjectCardFragment subjectCardFragment) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
