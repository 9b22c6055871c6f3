/*
 * Reveals the four option layouts of an OrdinaryMcqFragment in order 1, 2, 3, 4, playing the
 * screen's sound with each one. The first appears as soon as run() is called, and each later one
 * is posted on the given handler 300 ms after the one before it, so option 4 appears about 900 ms
 * after the start.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class ChainedRevealTask implements Runnable {

    public final OrdinaryMcqFragment screen;
    public final Handler handler;

    public ChainedRevealTask(OrdinaryMcqFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playSound();
        screen.option1Layout.setVisibility(View.VISIBLE);
        // Each step schedules the next from inside its own callback, so the 300 ms gaps add up one
        // after another instead of all counting from the start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                screen.playSound();
                screen.option2Layout.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        screen.playSound();
                        screen.option3Layout.setVisibility(View.VISIBLE);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                screen.playSound();
                                screen.option4Layout.setVisibility(View.VISIBLE);
                                // Option click listeners are attached only here, after the last
                                // option is visible.
                                screen.setOptionClickListeners();
                            }
                        }, 300);
                    }
                }, 300);


            }
        }, 300);
    }
}
