/*
 * Reveals the labelling screen in four timed rows, each showing two labels and a row view with a
 * jab sound, 300 ms apart on the shared Handler, and sets the option click listeners only after
 * the last row appears. Each step posts the next from inside itself, so rows always appear in
 * order 1 to 4, pairing label n with label n+4.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class NineViewReveal implements Runnable {
    public final LabellingFragment screen;
    public final Handler handler; // same shared Handler

    public NineViewReveal(LabellingFragment screen, Handler handler) {
        this.screen = screen;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Row 1 (top).
        screen.playJabSound();
        screen.label1Text.setVisibility(View.VISIBLE);
        screen.rowView1.setVisibility(View.VISIBLE);
        screen.label5Text.setVisibility(View.VISIBLE);

        // Timing from the start of run: row 2 at about 300 ms, row 3 at about 600 ms, row 4 and
        // the listeners at about 900 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Row 2.
                screen.playJabSound();
                screen.label2Text.setVisibility(View.VISIBLE);
                screen.rowView2.setVisibility(View.VISIBLE);
                screen.label6Text.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Row 3.
                        screen.playJabSound();
                        screen.label3Text.setVisibility(View.VISIBLE);
                        screen.rowView3.setVisibility(View.VISIBLE);
                        screen.label7Text.setVisibility(View.VISIBLE);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Row 4 (bottom), then finish the reveal.
                                screen.playJabSound();
                                screen.label4Text.setVisibility(View.VISIBLE);
                                screen.rowView4.setVisibility(View.VISIBLE);
                                screen.label8Text.setVisibility(View.VISIBLE);

                                // Set last so no option can be tapped while any row is still
                                // hidden.
                                screen.setOptionClickListeners();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
