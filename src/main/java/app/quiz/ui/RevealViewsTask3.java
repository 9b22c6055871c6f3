/*
 * Reveals the four views in two pairs: a click with topView and bottomView shown, then 300 ms
 * later on the same handler a second click with middleView and lowerView shown, and finally
 * startTimer.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class RevealViewsTask3 implements Runnable {
    public final ImageOptionFragment fragment;
    public final Handler handler;

    public RevealViewsTask3(ImageOptionFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.playClick();
        fragment.topView.setVisibility(View.VISIBLE);
        fragment.bottomView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.playClick();
                fragment.middleView.setVisibility(View.VISIBLE);
                fragment.lowerView.setVisibility(View.VISIBLE);
                // The timer starts only after all four views are visible, so counting begins once
                // the full question is on screen.
                fragment.startTimer();
            }
        }, 300);
    }
}
