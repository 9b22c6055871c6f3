/*
 * Timer task that adds one to the owner's elapsedSeconds on each tick, only while answerable is
 * set. The inner Runnable is called directly, so the update runs on the timer's thread.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class CounterTickTask extends TimerTask {
    public final OrdinaryMcqFragment owner;

    public CounterTickTask(OrdinaryMcqFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new Runnable() {
            public void run() {
                if (owner.answerable)
                    owner.elapsedSeconds++;
            }
        }.run();
    }

}
