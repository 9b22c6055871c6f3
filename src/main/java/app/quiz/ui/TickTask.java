package app.quiz.ui;

import java.util.TimerTask;

/**
 * TimerTask that counts the seconds spent on a ComprehensionFourChoicesFragment question while its
 * timerRunning flag is set; attemptCount holds the count.
 */
public class TickTask extends TimerTask {
    public final ComprehensionFourChoicesFragment owner;

    public TickTask(ComprehensionFourChoicesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.timerRunning) {
            owner.attemptCount++;
        }
    }
}
