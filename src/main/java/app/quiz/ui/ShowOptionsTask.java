package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class ShowOptionsTask implements Runnable {

    public final RevealScreenC screen;
    public final Handler handler;

    public ShowOptionsTask(RevealScreenC screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Options 5–8 appear first, then options 1–4 appear 300 ms later.
        screen.playSound();
        screen.option5Layout.setVisibility(View.VISIBLE);
        screen.option6Layout.setVisibility(View.VISIBLE);
        screen.option7Layout.setVisibility(View.VISIBLE);
        screen.option8Layout.setVisibility(View.VISIBLE);

        // This step changes views, so the handler must run on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                screen.playSound();
                screen.option1Layout.setVisibility(View.VISIBLE);
                screen.option2Layout.setVisibility(View.VISIBLE);
                screen.option3Layout.setVisibility(View.VISIBLE);
                screen.option4Layout.setVisibility(View.VISIBLE);
                // Click listeners are attached last, so no option responds until all eight are
                // visible.
                screen.setOptionClickListeners();
            }
        }, 300);
    }
}
