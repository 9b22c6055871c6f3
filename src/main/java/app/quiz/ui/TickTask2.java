/*
 * Timer task that adds one to the screen's elapsedSeconds each time it fires, only while
 * timerRunning is set.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class TickTask2 extends TimerTask {
    public final TimerScreen screen;

    public TickTask2(TimerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The inner Runnable is called directly, so the increment runs on the timer's own thread.
        new Runnable() {
            @Override
            public void run() {
                if (screen.timerRunning) {
                    screen.elapsedSeconds++;
                }
            }
        }.run();
    }
}
