/*
 * Timer task that adds one to the owner's elapsedSeconds on each run while timerRunning is set;
 * the inner Runnable runs on the timer thread.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class ElapsedTimerTask extends TimerTask {
    public final RevealScreenA owner;

    public ElapsedTimerTask(RevealScreenA host) {
        this.owner = host;
    }

    @Override
    public void run() {
        (new Runnable() {
            @Override
            public void run() {
                if (owner.timerRunning) {
                    owner.elapsedSeconds++;
                }
            }
        }).run();
    }
}
