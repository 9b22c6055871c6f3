/*
 * Adds one to QuizQuestionFragment's elapsedSeconds on each Timer tick, but only while timerActive
 * is set.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class TimeCounterTask extends TimerTask {
    public final QuizQuestionFragment fragment;

    public TimeCounterTask(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // runs directly on the timer thread
        new Runnable() {
            @Override
            public void run() {
                // When timerActive is false, only this tick is skipped. The task itself keeps
                // running until its Timer is cancelled.
                if (fragment.timerActive) {
                    fragment.elapsedSeconds++;
                }
            }
        }.run();
    }
}
