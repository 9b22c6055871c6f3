package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Two stages of four views, 300 ms apart; startQuestion runs at each stage, so twice per run.
 */
public class StaggeredRevealC implements Runnable {
    public final RevealScreenC screen;
    public final Handler handler;

    public StaggeredRevealC(RevealScreenC host, Handler h) {
        screen  = host;
        handler = h;
    }

    @Override
    public void run() {
        screen.startQuestion();
        screen.stage1ViewA.setVisibility(View.VISIBLE);
        screen.stage1ViewB.setVisibility(View.VISIBLE);
        screen.stage1ViewC.setVisibility(View.VISIBLE);
        screen.stage1ViewD.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.startQuestion();
                screen.stage2ViewA.setVisibility(View.VISIBLE);
                screen.stage2ViewB.setVisibility(View.VISIBLE);
                screen.stage2ViewC.setVisibility(View.VISIBLE);
                screen.stage2ViewD.setVisibility(View.VISIBLE);
                // Runs once, after both stages are visible.
                screen.scheduleQuestionReveal();
            }
        }, 300);
    }
}
