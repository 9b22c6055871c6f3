/*
 * Reveals option2View with the jab sound, then option1View with another jab 300 ms later on the
 * same handler, and only then calls startDemo, so the demo starts after both options show.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class DelayedRevealTask implements Runnable {
    public final ImageScreen screen;
    public final Handler handler;

    public DelayedRevealTask(ImageScreen screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.option2View.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.option1View.setVisibility(View.VISIBLE);
                screen.startDemo();
            }
        }, 300);
    }
}
