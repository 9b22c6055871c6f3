/*
 * Releases a finished tap-sound MediaPlayer, used for SubjectGradeAdapter's test-icon taps.
 */
package app.library;

import android.media.MediaPlayer;

public class TestSoundReleaseListener implements MediaPlayer.OnCompletionListener
{
    public TestSoundReleaseListener(SubjectGradeAdapter owner)
    {
    }

    @Override
    public void onCompletion(MediaPlayer player)
    {
        player.release();
    }
}
