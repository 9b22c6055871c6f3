package app.quiz.ui;

/**
 * Reads answerIndex when run, not when posted, then calls startAnswer.
 */
public class StartAnswerTask implements Runnable {
    private final AudioPlayerScreen fragment;

    public StartAnswerTask(AudioPlayerScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startAnswer(fragment.answerIndex);
    }
}
