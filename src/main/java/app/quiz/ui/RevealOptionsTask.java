/*
 * Reveals a PictureAnswerFragment's four option images from last to first, playing the jab sound
 * with each. Option 4 appears at once, then options 3, 2 and 1 at 300 ms steps through the same
 * handler, so option 1 appears 900 ms after run starts.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class RevealOptionsTask implements Runnable {

    public final PictureAnswerFragment owner;
    public final Handler hand;

    public RevealOptionsTask(PictureAnswerFragment owner, Handler hand)
    {
        this.owner = owner;
        this.hand = hand;
    }

    @Override
    public void run() {
        owner.playJabSound();
        owner.optionImage4.setVisibility(View.VISIBLE);
        hand.postDelayed(new Runnable() {
            @Override
            public void run() {
                owner.playJabSound();
                owner.optionImage3.setVisibility(View.VISIBLE);
                hand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        owner.playJabSound();
                        owner.optionImage2.setVisibility(View.VISIBLE);
                        hand.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                owner.playJabSound();
                                owner.optionImage1.setVisibility(View.VISIBLE);
                                // toggleDemo runs only after the last option is visible, because
                                // it sits inside the innermost delayed step.
                                owner.toggleDemo();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
