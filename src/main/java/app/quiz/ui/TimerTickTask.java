/*
 * On each timer tick, adds one to the screen's elapsedSeconds, but only while timerRunning is
 * true.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class TimerTickTask extends TimerTask {

    public final RevealScreenC screen;

    public TimerTickTask(RevealScreenC screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The anonymous Runnable runs directly on the timer thread and is not posted anywhere
        // else.
        new Runnable() {
            @Override
            public void run() {
                if (screen.timerRunning) screen.elapsedSeconds++;
            }
        }.run();
    }
}
