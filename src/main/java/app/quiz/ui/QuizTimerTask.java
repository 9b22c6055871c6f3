/*
 * Each run adds one to the fragment's elapsedSeconds only while timerRunning is set, so clearing
 * the flag pauses counting.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class QuizTimerTask extends TimerTask {

    public final ComprehensionTwoChoicesFragment quiz;

    public QuizTimerTask(ComprehensionTwoChoicesFragment quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        if (quiz.timerRunning) {
            quiz.elapsedSeconds++;
        }

    }
}
