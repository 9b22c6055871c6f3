/*
 * On each timer tick, adds one to LeftOptionsScreen's elapsedSeconds while timerRunning is set;
 * the inner Runnable runs at once on the Timer's own thread.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class TimerCounterTask extends TimerTask {
    public final LeftOptionsScreen screen;

    public TimerCounterTask(LeftOptionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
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
