package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Shows view1 to view4 one at a time, 300 ms apart, with a sound for each, so view4 appears about
 * 900 ms after view1.
 */
public class StaggeredRevealTask2 implements Runnable {
    public final AudioQuizFragment fragment;
    public final Handler handler;

    public StaggeredRevealTask2(AudioQuizFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playSound();
        fragment.view1.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playSound();
                fragment.view2.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.playSound();
                        fragment.view3.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragment.playSound();
                                fragment.view4.setVisibility(View.VISIBLE);
                                // Audio starts only once all four views are visible.
                                fragment.startAudio();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
