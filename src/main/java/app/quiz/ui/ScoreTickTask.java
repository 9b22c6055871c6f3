package app.quiz.ui;

import java.util.TimerTask;

/**
 * Timer tick for LabellingFragment. It adds one to elapsedTicks per tick, and only while
 * timerRunning is set.
 */
public class ScoreTickTask extends TimerTask {
    public final LabellingFragment fragment;

    public ScoreTickTask(LabellingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // runs directly on the timer thread
        new Runnable() {
            @Override
            public void run() {
                if (fragment.timerRunning) {
                    fragment.elapsedTicks++;
                }
            }
        }.run();
    }
}
