package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

public class CompletionDelayListener implements MediaPlayer.OnCompletionListener {
    public final RevealScreenB owner;

    public CompletionDelayListener(RevealScreenB owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer MPinstance) {
        // Released first; the follow-up runs only if shouldDelay is set, 5 seconds later on this
        // thread's looper.
        MPinstance.release();
        if (owner.shouldDelay)
            new Handler().postDelayed(new DelayedFollowUpTask(owner), 5000);
    }
}
