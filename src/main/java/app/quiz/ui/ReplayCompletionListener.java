/*
 * Completion listener for a TimerScreen player: it releases the finished player and, when the
 * owner's answerTouched flag is true, schedules a ReplaySoundTask after 5000 ms.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

public class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {

    public final TimerScreen owner;

    public ReplayCompletionListener(TimerScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        if (owner.answerTouched)
            new Handler().postDelayed(new ReplaySoundTask(owner), 5000);
    }
}
