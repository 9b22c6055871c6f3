package app.quiz.ui;

import java.util.TimerTask;

public class ElapsedTimeTask2 extends TimerTask {

    public final PracticeScreen owner;

    public ElapsedTimeTask2(PracticeScreen screen) {
        owner = screen;
    }

    /**
     * Each tick adds one only while owner.isTimerRunning is set.
     */
    @Override
    public void run() {
        if (owner.isTimerRunning) {
            owner.elapsedTime++;
        }
    }

}
