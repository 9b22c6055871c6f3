/*
 * TimerTask that adds one to the fragment's elapsedSeconds on each tick while timerActive is true;
 * the inner Runnable is called directly, so the increment runs on the timer's own thread.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class CounterTimerTask2 extends TimerTask {
    public final ImageOptionFragment fragment;

    public CounterTimerTask2(ImageOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new Runnable() {
            @Override
            public void run() {
                if (fragment.timerActive) {
                    fragment.elapsedSeconds++;
                }
            }
        }.run();
    }
}
