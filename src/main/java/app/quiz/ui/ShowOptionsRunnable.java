package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Shows option 1 with a sound, then option 2 after 300 ms, and starts toggleDemo only once both
 * options are visible.
 */
public class ShowOptionsRunnable implements Runnable {
    public final AudioQuestionFragment fragment;
    public final Handler handler;

    public ShowOptionsRunnable(AudioQuestionFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playJabSound();
        fragment.optionView1.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playJabSound();
                fragment.optionView2.setVisibility(View.VISIBLE);
                fragment.toggleDemo();
            }
        }, 300);
    }
}
