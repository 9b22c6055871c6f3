/*
 * Reveals PracticeScreen's two option texts one after another, with a jab sound each, and then
 * calls showOptions; RevealTaskTwo runs the same steps in the reverse order.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class RevealTask3 implements Runnable {
    public final PracticeScreen screen;
    public final Handler handler;

    public RevealTask3(PracticeScreen screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        // optionOneText shows first and optionTwoText 300 ms later. showOptions runs only once both
        // are visible.
        screen.playJabSound();
        screen.optionOneText.setVisibility(View.VISIBLE);

        // The second step runs on the handler's thread, which must be the main looper because it
        // changes views.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.optionTwoText.setVisibility(View.VISIBLE);
                screen.showOptions();
            }
        }, 300);
    }
}
