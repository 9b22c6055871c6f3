/*
 * Places an option image beside guidelineOptionLeft in the screen's container, sizes it from
 * option1View, and passes it to placeOption as option 1.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;
import com.selvelio.taleemabadgrade6.R;

public class LeftOptionPlacer implements Runnable {
    public final LeftOptionsScreen owner;
    public final ImageView view;
    public final ConstraintSet constraints;

    public LeftOptionPlacer(LeftOptionsScreen owner, ImageView view, ConstraintSet constraints) {
        this.owner = owner;
        this.view = view;
        this.constraints = constraints;
    }

    public void run() {
        owner.container.addView(view);
        // Sides 3, 4 and 6 are ConstraintSet TOP, BOTTOM and START: the top and bottom follow the
        // option 1 guidelines, and the start sits 40 px past the end of guidelineOptionLeft.
        constraints.connect(view.getId(), 3, R.id.guidelineOption1Top, 3, 0);
        constraints.connect(view.getId(), 6, R.id.guidelineOptionLeft, 7, 40);
        constraints.connect(view.getId(), 4, R.id.guidelineOption1Bottom, 3, 0);
        constraints.applyTo(owner.container);
        // Makes a square the size of option1View's measured height, which is 0 before the first
        // measure pass.
        view.getLayoutParams().width = owner.option1View.getMeasuredHeight();
        view.getLayoutParams().height = owner.option1View.getMeasuredHeight();
        view.bringToFront();
        owner.placeOption(1, view);
    }
}
