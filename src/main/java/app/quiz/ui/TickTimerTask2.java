package app.quiz.ui;

import java.util.TimerTask;

public class TickTimerTask2 extends TimerTask {

    public final QuizFragment owner;

    public TickTimerTask2(QuizFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (owner.isTimerRunning) {
                    owner.elapsedTime++;
                }
            }
        };
        // r runs directly on the Timer thread. elapsedTime grows only while isTimerRunning stays
        // true.
        r.run();
    }
}
