/*
 * Releases a finished tap-sound MediaPlayer so its native resources are freed after each sound.
 */
package app.library;

import android.media.MediaPlayer;

public class OwnerSoundReleaseListener implements MediaPlayer.OnCompletionListener
{
    public OwnerSoundReleaseListener(LibraryAdapter owner)
    {
    }

    @Override
    public void onCompletion(MediaPlayer player)
    {
        player.release();
    }
}
