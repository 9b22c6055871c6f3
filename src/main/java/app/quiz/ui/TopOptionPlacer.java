/*
 * Places an option image between the option guidelines of the two-choice fragment, sizes it to
 * half of option1Text's measured height, and starts its selection animation as option 1.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;
import com.selvelio.taleemabadgrade6.R;

public class TopOptionPlacer implements Runnable {
    public final ComprehensionTwoChoicesFragment owner;
    public final ImageView view;
    public final ConstraintSet constraints;


    public TopOptionPlacer(ComprehensionTwoChoicesFragment owner, ImageView view, ConstraintSet constraints) {
        this.owner = owner;
        this.view = view;
        this.constraints = constraints;
    }

    public void run() {
        owner.mainLayout.addView(view);
        // ConstraintSet sides 3, 4 and 6 are TOP, BOTTOM and START, with margins of 20 above and
        // below and 40 from guidelineOption1Left.
        constraints.connect(view.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraints.connect(view.getId(), 6, R.id.guidelineOption1Left, 7, 40);
        constraints.connect(view.getId(), 4, R.id.guidelineOptionBottom, 3, 20);
        constraints.applyTo(owner.mainLayout);
        // Example: a measured height of 180 px makes a 90 by 90 px square; before the first
        // measure pass the height is 0.
        view.getLayoutParams().width = owner.option1Text.getMeasuredHeight() / 2;
        view.getLayoutParams().height = owner.option1Text.getMeasuredHeight() / 2;
        view.bringToFront();
        view.bringToFront();
        owner.animateSelection(1, view);
    }
}
