package app.quiz.ui;

import java.util.TimerTask;

public class TimerTicker extends TimerTask {
    public final OrdinaryMcqMathsFragment owner;

    public TimerTicker(OrdinaryMcqMathsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the timer's thread; seconds count only while an answer is pending.
        if (owner.answerPending)
            owner.timeTaken++;
    }
}
