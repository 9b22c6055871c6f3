package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals the second option first, then the first option 300 ms later, and starts the question.
 */
public class RevealTask implements Runnable {
    public final ComprehensionTwoChoicesFragment screen;
    public final Handler handler;
    public RevealTask(ComprehensionTwoChoicesFragment fragment, Handler h) { this.screen = fragment; this.handler = h; }
    /**
     * The order is fixed: option 2 at once, then option 1 300 ms later. startQuestion runs only
     * once both options are visible.
     */
    @Override public void run() {
        // Step 1: reveal option 2
        screen.playJabSound();
        screen.option2Text.setVisibility(View.VISIBLE);
        screen.option2Image.setVisibility(View.VISIBLE);
        // Delay 300ms before revealing option 1
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // Step 2: reveal option 1
                screen.playJabSound();
                screen.option1Text.setVisibility(View.VISIBLE);
                screen.option1Image.setVisibility(View.VISIBLE);
                // Step 3: start the question
                screen.startQuestion();
            }
        }, 300L);
    }
}
