package app.quiz.ui;

import java.util.TimerTask;

public class ElapsedTimeTask extends TimerTask {
    public final LessonScreen owner;

    public ElapsedTimeTask(LessonScreen owner2) {
        owner = owner2;
    }

    /**
     * Adds one to elapsedSeconds per timer run, but only while isTimerRunning. The inner runnable
     * executes directly on the timer thread.
     */
    public void run() {
        new Runnable() {
            public void run() {
                if (owner.isTimerRunning) {
                    owner.elapsedSeconds++;
                }
            }
        }.run();
    }
}
