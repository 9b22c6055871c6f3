package app.quiz.ui;

import java.util.TimerTask;

/**
 * Timer tick for ResultScreen. It adds one to timerCount per tick, and only while gameActive is
 * set.
 */
public class ElapsedTimerTask2 extends TimerTask {
    public final ResultScreen screen;

    public ElapsedTimerTask2(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.gameActive) {
            screen.timerCount++;
        }
    }
}
