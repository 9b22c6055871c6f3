package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

public class LoopingAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ChoiceFragment fragment;

    public LoopingAudioCompletionListener(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        // Repeats the question audio 5 seconds later, but only if forbidTouch is still true when a
        // clip ends.
        if (fragment.forbidTouch) {
            new Handler().postDelayed(new QuestionAudioRepeatTask(fragment), 5000);
        }
    }
}
