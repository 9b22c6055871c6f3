/*
 * Timer tick for ComprehensionTwoChoicesFragment: adds one to elapsedSeconds while timerRunning is
 * set. The inner Runnable is called directly, so it runs on the timer's own thread.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class QuizTimerTask2 extends TimerTask {
    public final ComprehensionTwoChoicesFragment quizState;

    public QuizTimerTask2(ComprehensionTwoChoicesFragment quizState) {
        this.quizState = quizState;
    }

    @Override
    public void run() {
        new Runnable() {
            public void run() {
                if (quizState.timerRunning) {
                    quizState.elapsedSeconds++;
                }
            }
        }.run();
    }
}
