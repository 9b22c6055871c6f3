/*
 * Reveals a LabellingFragment in four steps, each showing one row view with its two labels and
 * playing a jab sound. Rows pair labels 1 and 5, 2 and 6, 3 and 7, 4 and 8. Each step posts the
 * next to the same handler 300 ms later, so the last row appears 900 ms after run begins.
 */
package app.quiz.ui;

import android.os.Handler;
import android.view.View;

public class StaggeredRevealB implements Runnable {
    public final LabellingFragment screen;
    public final Handler handler;

    public StaggeredRevealB(LabellingFragment host, Handler h) {
        screen  = host;
        handler = h;
    }

    @Override
    public void run() {
        screen.playJabSound();
        // Label n and label n+4 appear together with row n, one on each side of the row.
        screen.label1Text.setVisibility(View.VISIBLE);
        screen.rowView1.setVisibility(View.VISIBLE);
        screen.label5Text.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.playJabSound();
                screen.label2Text.setVisibility(View.VISIBLE);
                screen.rowView2.setVisibility(View.VISIBLE);
                screen.label6Text.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.playJabSound();
                        screen.label3Text.setVisibility(View.VISIBLE);
                        screen.rowView3.setVisibility(View.VISIBLE);
                        screen.label7Text.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.playJabSound();
                                screen.label4Text.setVisibility(View.VISIBLE);
                                screen.rowView4.setVisibility(View.VISIBLE);
                                screen.label8Text.setVisibility(View.VISIBLE);
                                // Option click listeners are attached only after the fourth row
                                // shows, so none of them reacts while the reveal is still running.
                                screen.setOptionClickListeners();
                            }
                        }, 300);
                    }
                }, 300);
            }
        }, 300);
    }
}
