/*
 * Adds an option image to the fragment's layout between the image guidelines, then starts its
 * selection animation as option 2.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;
import com.selvelio.taleemabadgrade6.R;

public class ImageOptionPlacer implements Runnable {
    public final ComprehensionTwoChoicesFragment owner;
    public final ImageView view;
    public final ConstraintSet constraints;

    public ImageOptionPlacer(ComprehensionTwoChoicesFragment owner, ImageView view, ConstraintSet constraints) {
        this.owner = owner;
        this.view = view;
        this.constraints = constraints;
    }

    public void run() {
        // addView comes first because applyTo only affects views already in the layout.
        owner.mainLayout.addView(view);
        // The numbers are ConstraintSet sides (3 TOP, 4 BOTTOM, 6 START, 7 END), so the view is
        // boxed between the four image guidelines with margins of 10.
        constraints.connect(view.getId(), 3, R.id.guidelineOptionImageTop, 3, 10);
        constraints.connect(view.getId(), 7, R.id.guidelineOptionImage2Right, 6, 10);
        constraints.connect(view.getId(), 6, R.id.guidelineOptionImage2Left, 7, 10);
        constraints.connect(view.getId(), 4, R.id.guidelineOptionImageBottom, 3, 10);
        constraints.applyTo(owner.mainLayout);
        view.bringToFront();
        owner.animateSelection(2, view);
    }
}
