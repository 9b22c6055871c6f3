/*
 * Timer task that adds one to the owner's elapsedSeconds on each run while timerRunning is true;
 * the inner Runnable runs at once on the Timer thread.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class CountTickTask extends TimerTask {
    public final AudioQuizFragment owner;

    public CountTickTask(AudioQuizFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new Runnable() {
            @Override
            public void run() {
                if (owner.timerRunning) {
                    owner.elapsedSeconds++;
                }
            }
        }.run();
    }
}
