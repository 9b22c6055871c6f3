package app.quiz.ui;

import java.util.TimerTask;

public class ElapsedTimeTask extends TimerTask {
    public final RevealScreenC owner;

    public ElapsedTimeTask(RevealScreenC owner2) {
        owner = owner2;
    }

    /**
     * Adds one to elapsedSeconds per timer run, but only while timerRunning. The inner runnable
     * executes directly on the timer thread.
     */
    public void run() {
        new Runnable() {
            public void run() {
                if (owner.timerRunning) {
                    owner.elapsedSeconds++;
                }
            }
        }.run();
    }
}
