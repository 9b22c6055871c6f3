package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals each option's text and image as a pair, options 1 to 4, 300 ms apart, with the jab sound
 * each time, then calls scheduleQuestionReveal.
 */
public class RevealChainTaskTwo implements Runnable {
    private static final long WAIT_INTERVAL = 300L;

    public final ComprehensionFourChoicesFragment screen;
    public final Handler handler;

    public RevealChainTaskTwo(ComprehensionFourChoicesFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.optionTextView1.setVisibility(View.VISIBLE);
        screen.optionImageView1.setVisibility(View.VISIBLE);

        // Each delay starts after the previous pair shows, so scheduleQuestionReveal runs 900 ms after the
        // first pair. Views change here, so the handler must use the main looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.optionTextView2.setVisibility(View.VISIBLE);
                screen.optionImageView2.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.playJabSound();
                        screen.optionTextView3.setVisibility(View.VISIBLE);
                        screen.optionImageView3.setVisibility(View.VISIBLE);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.playJabSound();
                                screen.optionTextView4.setVisibility(View.VISIBLE);
                                screen.optionImageView4.setVisibility(View.VISIBLE);
                                screen.scheduleQuestionReveal();
                            }
                        }, WAIT_INTERVAL);
                    }
                }, WAIT_INTERVAL);
            }
        }, WAIT_INTERVAL);
    }
}
