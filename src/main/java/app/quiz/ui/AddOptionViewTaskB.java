package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

import androidx.constraintlayout.widget.ConstraintSet;

public class AddOptionViewTaskB implements Runnable {

    public final TimerScreen parent;
    public final ImageView view;
    public final ConstraintSet constraints;

    public AddOptionViewTaskB(TimerScreen screen, ImageView view, ConstraintSet constraints) {
        this.parent = screen;
        this.view = view;
        this.constraints = constraints;
    }

    @Override
    public void run() {

        // The view must be in mainLayout before the calls below, which refer to it by its id.
        parent.mainLayout.addView(view);

        // sides: 3 = top, 4 = bottom, 6 = start, 7 = end
        constraints.connect(view.getId(), 3, R.id.TopOptionsTopGuideline, 3, 10);
        constraints.connect(view.getId(), 6, R.id.LeftOptionsLeftGuideline, 7, 40);
        constraints.connect(view.getId(), 4, R.id.TopOptionsBottomGuideline, 3, 10);

        constraints.applyTo(parent.mainLayout);

        // The hand is square at option 1's full measured height. For example, a 300 px option
        // gives 300×300. An unmeasured option gives 0.
        view.getLayoutParams().width = parent.option1View.getMeasuredHeight();
        view.getLayoutParams().height = parent.option1View.getMeasuredHeight();
        // Keeps the added hand drawn above its siblings.
        view.bringToFront();
        parent.animateHandRelease(1, view);
    }
}
