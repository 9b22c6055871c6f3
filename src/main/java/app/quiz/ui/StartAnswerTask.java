/*
 * Calls startAnswer with the fragment's answerIndex as read when the task runs, not when it was
 * created.
 */
package app.quiz.ui;

public class StartAnswerTask implements Runnable {
    private final LabellingFragment fragment;

    public StartAnswerTask(LabellingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startAnswer(fragment.answerIndex);
    }
}
