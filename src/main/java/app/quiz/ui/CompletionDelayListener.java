package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

public class CompletionDelayListener implements MediaPlayer.OnCompletionListener {
    public final LabellingFragment owner;

    public CompletionDelayListener(LabellingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer MPinstance) {
        // Released first; the clip replays only while active is set, 5 seconds later on this
        // thread's looper.
        MPinstance.release();
        if (owner.active)
            new Handler().postDelayed(new ReplayAudioRunnable(owner), 5000);
    }
}
