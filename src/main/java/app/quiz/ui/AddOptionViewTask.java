package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

import b.g.b.c_2;

public class AddOptionViewTask implements Runnable {

    public final AnswerScreen parent;
    public final ImageView view;
    public final c_2 constraints;

    public AddOptionViewTask(AnswerScreen screen, ImageView view, c_2 constraints) {
        this.parent = screen;
        this.view = view;
        this.constraints = constraints;
    }

    @Override
    public void run() {

        // The view must be in mainLayout before the calls below, which refer to it by its id.
        parent.mainLayout.addView(view);

        // sides: 3 = top, 4 = bottom, 6 = start, 7 = end
        constraints.a(view.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraints.a(view.getId(), 6, R.id.guidelineOption4Left, 7, 40);
        constraints.a(view.getId(), 4, R.id.guidelineOptionBottom, 3, 20);

        constraints.a(parent.mainLayout);

        // The option is square at half the anchor's measured height. For example, a 300 px anchor
        // gives 150×150. An unmeasured anchor gives 0.
        view.getLayoutParams().width = parent.anchorView.getMeasuredHeight()/2;
        view.getLayoutParams().height = parent.anchorView.getMeasuredHeight()/2;
        // Keeps the added option drawn above its siblings.
        view.bringToFront();
        // This view is registered as option slot 4.
        parent.setOptionView(4, view);
    }
}
