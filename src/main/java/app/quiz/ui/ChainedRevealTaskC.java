/*
 * Shows the four option images of a PictureAnswerFragment one at a time, 1 to 4, with a jab sound
 * on each. Image 1 appears at once, and every later image is posted on the given handler 300 ms
 * after the one before it.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class ChainedRevealTaskC implements Runnable {

    public final PictureAnswerFragment screen;
    public final Handler handler;

    public ChainedRevealTaskC(PictureAnswerFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {

        screen.playJabSound();
        screen.optionImage1.setVisibility(View.VISIBLE);

        // Each step posts the next from inside its own callback, so the delays stack: image 4
        // shows about 900 ms after the start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                screen.playJabSound();
                screen.optionImage2.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        screen.playJabSound();
                        screen.optionImage3.setVisibility(View.VISIBLE);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                screen.playJabSound();
                                screen.optionImage4.setVisibility(View.VISIBLE);
                                // Demo mode is toggled only after all four images are visible.
                                screen.toggleDemo();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
