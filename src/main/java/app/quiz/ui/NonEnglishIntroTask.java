package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class NonEnglishIntroTask implements Runnable {
    public final OrdinaryMcqTwoOptionsFragment fragment;
    public final Handler handler;

    public NonEnglishIntroTask(OrdinaryMcqTwoOptionsFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Reveals option 2, then option 1 300 ms later, each with the hint sound; the demo runs
        // only after both are shown.
        fragment.playHintSound();
        fragment.option2View.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playHintSound();
                fragment.option1View.setVisibility(View.VISIBLE);
                fragment.runDemo();
            }
        }, 300);
    }
}
