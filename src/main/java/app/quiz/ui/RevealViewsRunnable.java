/*
 * Reveals the four options of a comprehension question from option 4 down to option 1, playing the
 * jab sound with each, then calls scheduleQuestionReveal. Each step posts the next on the same
 * handler 300 ms later. With run at time 0, options 3, 2 and 1 appear at 300, 600 and 900 ms.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class RevealViewsRunnable implements Runnable {
    public final ComprehensionFourChoicesFragment owner;
    public final Handler handler;

    public RevealViewsRunnable(ComprehensionFourChoicesFragment owner, Handler handler2) {
        this.owner = owner;
        handler = handler2;
    }

    public void run() {
        owner.playJabSound();
        owner.optionTextView4.setVisibility(View.VISIBLE);
        owner.optionImageView4.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            public void run() {
                owner.playJabSound();
                owner.optionTextView3.setVisibility(View.VISIBLE);
                owner.optionImageView3.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        owner.playJabSound();
                        owner.optionTextView2.setVisibility(View.VISIBLE);
                        owner.optionImageView2.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                owner.playJabSound();
                                owner.optionTextView1.setVisibility(View.VISIBLE);
                                owner.optionImageView1.setVisibility(View.VISIBLE);
                                // Runs only after option 1 is shown, as the last link of the
                                // chain.
                                owner.scheduleQuestionReveal();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);

    }
}
