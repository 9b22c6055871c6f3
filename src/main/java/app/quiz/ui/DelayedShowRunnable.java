/*
 * Reveals the two answer options one after another, each with a jab sound, and starts the demo
 * only once the second option is showing.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class DelayedShowRunnable implements Runnable {
    public final TimerScreen fragment;
    public final Handler handler;

    public DelayedShowRunnable(TimerScreen fragment, Handler handler){
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playJabSound();
        fragment.option1View.setVisibility(View.VISIBLE);
        // The second option appears 300 ms after the first, and runDemo runs only after that.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playJabSound();
                fragment.option2View.setVisibility(View.VISIBLE);
                fragment.runDemo();
            }
        }, 300);
    }

}
