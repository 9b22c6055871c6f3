package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;


public class AddOptionViewTask implements Runnable {

    public final ComprehensionFourChoicesFragment parent;
    public final ImageView view;
    public final ConstraintSet constraints;

    public AddOptionViewTask(ComprehensionFourChoicesFragment screen, ImageView view, ConstraintSet constraints) {
        this.parent = screen;
        this.view = view;
        this.constraints = constraints;
    }

    @Override
    public void run() {

        // The view must be in questionLayout before the calls below, which refer to it by its id.
        parent.questionLayout.addView(view);

        // sides: 3 = top, 4 = bottom, 6 = start, 7 = end
        constraints.connect(view.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraints.connect(view.getId(), 6, R.id.guidelineOption4Left, 7, 40);
        constraints.connect(view.getId(), 4, R.id.guidelineOptionBottom, 3, 20);

        constraints.applyTo(parent.questionLayout);

        // The option is square at half the anchor's measured height. For example, a 300 px anchor
        // gives 150×150. An unmeasured anchor gives 0. Option 1 is the anchor, as for the other options.
        view.getLayoutParams().width = parent.optionTextView1.getMeasuredHeight()/2;
        view.getLayoutParams().height = parent.optionTextView1.getMeasuredHeight()/2;
        // Keeps the added option drawn above its siblings.
        view.bringToFront();
        // The pulse loop on option 4 starts here.
        parent.resetOptionScale(4, view);
    }
}
