package app.library;

import android.media.MediaPlayer;

// create a new OnCompletionListener class.
public class TouchSoundCompletionListener implements MediaPlayer.OnCompletionListener {

  /**
   * The argument is ignored; the listener keeps no reference to the fragment.
   */
  public TouchSoundCompletionListener(ParentPortalFragment parentPortalFragment) {
  }

  /**
   * After release the player cannot be restarted.
   */
  @Override
  public void onCompletion(MediaPlayer mp) {
    // as soon as the sound is completed
    // we are calling the release() to release our media player.
    mp.release();
  }
}
