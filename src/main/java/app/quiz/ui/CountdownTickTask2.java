package app.quiz.ui;

import java.util.TimerTask;

/**
 * TimerTask that increments elapsed_seconds on each tick while the timer_running flag is set.
 */
public class CountdownTickTask2 extends TimerTask {
    public final ChoiceFragment owner;
    public CountdownTickTask2(ChoiceFragment owner) { this.owner = owner; }
    /**
     * Runs on the Timer thread. The inner Runnable is called directly, not posted, so ticks while
     * paused are dropped rather than queued.
     */
    @Override public void run() {
        // Increment elapsed seconds unless paused
        new Runnable() {
            @Override public void run() {
                if (owner.timer_running) {
                    owner.elapsed_seconds++;
                }
            }
        }.run();
    }
}
