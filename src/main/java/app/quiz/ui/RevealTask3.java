package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class RevealTask3 implements Runnable {
    public final PictureQuestionFragment2 screen;
    public final Handler handler;

    public RevealTask3(PictureQuestionFragment2 screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        // option1View shows first and option2View 300 ms later. startQuestion runs only once both
        // are visible.
        screen.resetStep();
        screen.option1View.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.resetStep();
                screen.option2View.setVisibility(View.VISIBLE);
                screen.startQuestion();
            }
        }, 300);
    }
}
