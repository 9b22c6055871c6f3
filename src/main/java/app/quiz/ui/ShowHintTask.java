/*
 * Reveals the two text options of a DragTextBoxToPicture2OptionsFragment, option 2 first and then
 * option 1 after 300 ms, with a jab sound each time. Click listeners are attached only after both
 * are visible.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class ShowHintTask implements Runnable {

    public final DragTextBoxToPicture2OptionsFragment screen;
    public final Handler handler;

    public ShowHintTask(DragTextBoxToPicture2OptionsFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.playJabSound();
        screen.optionText2.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    screen.playJabSound();
                    screen.optionText1.setVisibility(View.VISIBLE);
                    screen.setOptionClickListeners();
            }
        }, 300);
    }
}
