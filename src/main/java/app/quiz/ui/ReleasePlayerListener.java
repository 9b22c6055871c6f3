/*
 * Releases each MediaPlayer it is set on when playback ends; the constructor keeps no reference to
 * its argument.
 */
package app.quiz.ui;

import android.media.MediaPlayer;

public class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

    public ReleasePlayerListener(TimerScreen owner) {
    }

    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
