package app.quiz.ui;

import java.util.TimerTask;

/**
 * TimerTask that increments elapsedSeconds on each tick while the timerRunning flag is set.
 */
public class CountdownTickTask2 extends TimerTask {
    public final TimedQuestionScreen owner;
    public CountdownTickTask2(TimedQuestionScreen owner) { this.owner = owner; }
    /**
     * Runs on the Timer thread. The inner Runnable is called directly, not posted, so ticks while
     * paused are dropped rather than queued.
     */
    @Override public void run() {
        // Increment elapsed seconds unless paused
        new Runnable() {
            @Override public void run() {
                if (owner.timerRunning) {
                    owner.elapsedSeconds++;
                }
            }
        }.run();
    }
}
