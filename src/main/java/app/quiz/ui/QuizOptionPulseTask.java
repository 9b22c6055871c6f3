package app.quiz.ui;

import android.widget.ImageView;

import app.util.AppUtils;

/**
 * Delayed task that applies a shrink pulse to option 1 or option 2.
 */
public class QuizOptionPulseTask implements Runnable {
    public final QuizQuestionFragment quiz; public final int index; public final ImageView optionView;
    public QuizOptionPulseTask(QuizQuestionFragment quiz, int index, ImageView optionView) { this.quiz = quiz; this.index = index; this.optionView = optionView; }
    /**
     * Shrinks the quiz's own option view while the hand (optionView) is passed on. Any index other
     * than 1 or 2 ends the hand loop.
     */
    @Override public void run() {
        if (index == 1) {
            AppUtils.animate(quiz.option1View, 1f, 0.97f, 0.97f).setDuration(500).setListener(new OptionOneAnimEndListener(this));
        } else if (index == 2) {
            AppUtils.animate(quiz.option2View, 1f, 0.97f, 0.97f).setDuration(500).setListener(new OptionTwoAnimEndListener(this));
        }
    }
}
