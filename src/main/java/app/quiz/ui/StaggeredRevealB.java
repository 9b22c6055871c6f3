package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals four stages of three views each, 300 ms apart.
 */
public class StaggeredRevealB implements Runnable {
    public final RevealScreenB screen;
    public final Handler handler;

    public StaggeredRevealB(RevealScreenB host, Handler h) {
        screen  = host;
        handler = h;
    }

    @Override
    public void run() {
        // One sound per stage, not one per view.
        screen.playJabSound();
        screen.stage1ViewA.setVisibility(View.VISIBLE);
        screen.stage1ViewB.setVisibility(View.VISIBLE);
        screen.stage1ViewC.setVisibility(View.VISIBLE);
        // Nesting keeps the stages in order; stage 4 follows stage 1 by at least 900 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.stage2ViewA.setVisibility(View.VISIBLE);
                screen.stage2ViewB.setVisibility(View.VISIBLE);
                screen.stage2ViewC.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.playJabSound();
                        screen.stage3ViewA.setVisibility(View.VISIBLE);
                        screen.stage3ViewB.setVisibility(View.VISIBLE);
                        screen.stage3ViewC.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.playJabSound();
                                screen.stage4ViewA.setVisibility(View.VISIBLE);
                                screen.stage4ViewB.setVisibility(View.VISIBLE);
                                screen.stage4ViewC.setVisibility(View.VISIBLE);
                                // Runs only once all twelve views are visible.
                                screen.scheduleQuestionReveal();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
