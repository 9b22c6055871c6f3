/*
 * On each timer tick, adds one to the screen's timeSpent while timerRunning is set; the inner
 * Runnable runs at once on the Timer's own thread.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class CounterIncrementTask extends TimerTask {
    public final ImageScreen screen;

    public CounterIncrementTask(ImageScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        new Runnable() {
            @Override
            public void run() {
                if (screen.timerRunning) {
                    screen.timeSpent++;
                }
            }
        }.run();
    }
}
