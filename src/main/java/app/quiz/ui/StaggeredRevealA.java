/*
 * Reveals the four text views of a RevealScreenA one by one, each with a jab sound. Every step
 * posts the next to the same handler 300 ms later, so the fourth view appears 900 ms after run
 * begins, and only then does startQuestion get called.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class StaggeredRevealA implements Runnable {
    public final RevealScreenA screen;
    public final Handler handler;

    public StaggeredRevealA(RevealScreenA host, Handler h) {
        screen  = host;
        handler = h;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.firstTextView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.secondTextView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.playJabSound();
                        screen.thirdTextView.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.playJabSound();
                                screen.fourthTextView.setVisibility(View.VISIBLE);
                                // The question starts only at the end of the chain; if any posted
                                // step never runs, startQuestion is never reached.
                                screen.startQuestion();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
