/*
 * Adds a pointing image to the fragment's mainLayout, fixes it between the top and bottom option
 * guidelines beside the first option's left guideline, sizes it from option1Text, and passes it to
 * animateSelection with index 1.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class TextChoiceLayoutTask implements Runnable {
    public final ComprehensionTwoChoicesFragment fragment;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public TextChoiceLayoutTask(ComprehensionTwoChoicesFragment host, ImageView view, ConstraintSet set) {
        fragment = host;
        optionView = view;
        constraints = set;
    }

    @Override
    public void run() {
        fragment.mainLayout.addView(optionView);
        // The top attaches to the top guideline and the bottom to the top of the bottom guideline,
        // each with a 20 px margin. The start sits 40 px past the end of guidelineOption1Left.
        constraints.connect(optionView.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraints.connect(optionView.getId(), 6, R.id.guidelineOption1Left, 7, 40);
        constraints.connect(optionView.getId(), 4, R.id.guidelineOptionBottom, 3, 20);
        constraints.applyTo(fragment.mainLayout);
        // Square, half of option1Text's measured height: 120 px gives 60×60. It is 0 before
        // measurement.
        optionView.getLayoutParams().width = fragment.option1Text.getMeasuredHeight() / 2;
        // Reading option1Text's size here needs it to have been measured already; otherwise the
        // image is 0×0.
        optionView.getLayoutParams().height = fragment.option1Text.getMeasuredHeight() / 2;
        // bringToFront draws the image above the option text it overlaps.
        optionView.bringToFront();
        fragment.animateSelection(1, optionView);
    }
}
