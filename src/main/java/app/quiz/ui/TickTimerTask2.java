package app.quiz.ui;

import java.util.TimerTask;

public class TickTimerTask2 extends TimerTask {

    public final ComprehensionTwoChoicesFragment owner;

    public TickTimerTask2(ComprehensionTwoChoicesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (owner.timerRunning) {
                    owner.elapsedSeconds++;
                }
            }
        };
        // r runs directly on the Timer thread. elapsedSeconds grows only while timerRunning stays
        // true.
        r.run();
    }
}
