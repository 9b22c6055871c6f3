package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

import b.g.b.c_2;

public class AddOptionViewTaskB implements Runnable {

    public final TimerScreen parent;
    public final ImageView view;
    public final c_2 constraints;

    public AddOptionViewTaskB(TimerScreen screen, ImageView view, c_2 constraints) {
        this.parent = screen;
        this.view = view;
        this.constraints = constraints;
    }

    @Override
    public void run() {

        // The view must be in mainLayout before the calls below, which refer to it by its id.
        parent.mainLayout.addView(view);

        // sides: 3 = top, 4 = bottom, 6 = start, 7 = end
        constraints.a(view.getId(), 3, R.id.TopOptionsTopGuideline, 3, 10);
        constraints.a(view.getId(), 6, R.id.LeftOptionsLeftGuideline, 7, 40);
        constraints.a(view.getId(), 4, R.id.TopOptionsBottomGuideline, 3, 10);

        constraints.a(parent.mainLayout);

        // The option is square at the anchor's full measured height. For example, a 300 px anchor
        // gives 300×300. An unmeasured anchor gives 0.
        view.getLayoutParams().width = parent.anchorView.getMeasuredHeight();
        view.getLayoutParams().height = parent.anchorView.getMeasuredHeight();
        // Keeps the added option drawn above its siblings.
        view.bringToFront();
        // This view is registered as option slot 1.
        parent.setOptionView(1, view);
    }
}
