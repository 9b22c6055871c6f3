package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals the four option layouts 300 ms apart, each with the jab sound,
 * then sets the option click listeners on the screen.
 */
public class StaggeredRevealTask3 implements Runnable {
    public final OrdinaryMcqMathsFragment screen;
    public final Handler handler;
    public StaggeredRevealTask3(OrdinaryMcqMathsFragment fragment, Handler h) { this.screen = fragment; this.handler = h; }
    /**
     * Each step is posted from inside the previous one, so the order is fixed. Layouts 2, 3 and 4
     * appear at 300, 600 and 900 ms.
     */
    @Override public void run() {
        screen.playJabSound();
        screen.optionLayout1.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // Step 2: 300ms later, reveal optionLayout2
                screen.playJabSound();
                screen.optionLayout2.setVisibility(View.VISIBLE);
                // Step 3: 300ms later, reveal optionLayout3
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        screen.playJabSound();
                        screen.optionLayout3.setVisibility(View.VISIBLE);
                        // Step 4: 300ms later, reveal optionLayout4 and register option click listeners
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {
                                screen.playJabSound();
                                screen.optionLayout4.setVisibility(View.VISIBLE);
                                // Click listeners are set only after all four options show, so no
                                // option can be tapped at 900 ms or earlier.
                                screen.setOptionClickListeners();
                            }
                        }, 300L);
                    }
                }, 300L);
            }
        }, 300L);
    }
}
