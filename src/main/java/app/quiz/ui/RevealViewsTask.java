package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals four views in order, each with a sound, 300 ms apart; startDemo runs only after the
 * fourth, about 900 ms after run begins.
 */
public class RevealViewsTask implements Runnable {
    public final AudioHost2 owner;
    public final Handler handler;

    public RevealViewsTask(AudioHost2 owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        owner.playSound();
        owner.firstRevealView.setVisibility(View.VISIBLE);

        // Each step posts the next from inside itself, so every delay counts from the previous
        // reveal.
        handler.postDelayed(new Runnable() {
            public void run() {
                owner.playSound();

                owner.secondRevealView.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    public void run() {


                        owner.playSound();
                        owner.thirdRevealView.setVisibility(View.VISIBLE);


                        handler.postDelayed(new Runnable() {
                            public void run() {
                                owner.playSound();
                                owner.fourthRevealView.setVisibility(View.VISIBLE);

                                owner.startDemo();
                            }
                        }, 300);
                    }
                }, 300);


            }
        }, 300);
    }
}
