/*
 * Reveals two options of an ImageScreen one after the other. It plays the jab sound and shows
 * option1View, then 300 ms later on the same handler plays the sound again, shows option2View and
 * calls startDemo, so the demo begins only after both options are visible.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class QuestionRevealRunnable implements Runnable {
    public final ImageScreen questionFragment;
    public final Handler handler;

    public QuestionRevealRunnable(ImageScreen questionFragment, Handler handler) {
        this.questionFragment = questionFragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        questionFragment.playJabSound();
        questionFragment.option1View.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                questionFragment.playJabSound();
                questionFragment.option2View.setVisibility(View.VISIBLE);

                questionFragment.startDemo();
            }

        }, 300);
    }
}
