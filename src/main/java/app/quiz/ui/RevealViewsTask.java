/*
 * Drives a staggered reveal of the owner's four text views through nested delayed posts. Each step
 * schedules the next, so a view appears only after the ones before it. The first step runs
 * synchronously when run is called, and the rest run on the handler's looper.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals four views in order, each with a sound, 300 ms apart; startQuestion runs only after the
 * fourth, about 900 ms after run begins.
 */
public class RevealViewsTask implements Runnable {
    public final RevealScreenA owner;
    /**
     * Every step after the first is posted here, so the 300 ms gaps depend on this handler's
     * looper not being blocked.
     */
    public final Handler handler;

    public RevealViewsTask(RevealScreenA owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        owner.playJabSound();
        owner.firstTextView.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            public void run() {
                owner.playJabSound();

                owner.secondTextView.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    public void run() {


                        owner.playJabSound();
                        owner.thirdTextView.setVisibility(View.VISIBLE);


                        handler.postDelayed(new Runnable() {
                            public void run() {
                                owner.playJabSound();
                                owner.fourthTextView.setVisibility(View.VISIBLE);

                                // startQuestion is called from the last posted step, so it runs on
                                // the handler's thread once all four views are visible.
                                owner.startQuestion();
                            }
                        }, 300);
                    }
                }, 300);


            }
        }, 300);
    }
}
