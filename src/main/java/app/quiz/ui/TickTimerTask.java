package app.quiz.ui;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread, not the UI thread. It counts only while timerRunning is set.
 */
public class TickTimerTask extends TimerTask {
    public final RevealScreenB owner;

    public TickTimerTask(RevealScreenB host) {
        this.owner = host;
    }

    @Override
    public void run() {
        (new Runnable() {
            @Override
            public void run() {
                if (owner.timerRunning) {
                    owner.elapsedTicks++;
                }
            }
        }).run();
    }
}
