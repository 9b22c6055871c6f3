/*
 * Adds an option image to the ComprehensionFourChoicesFragment's question layout, pins it between
 * the option guidelines right of guidelineOption2Left, sizes it as a square and hands it to
 * resetOptionScale as option 2.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class ImageOptionPlacerB implements Runnable {
    public final ComprehensionFourChoicesFragment screen;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public ImageOptionPlacerB(ComprehensionFourChoicesFragment host, ImageView view, ConstraintSet set) {
        screen      = host;
        optionView  = view;
        constraints = set;
    }

    @Override
    public void run() {
        screen.questionLayout.addView(optionView);
        // Side codes follow ConstraintSet: 3 TOP, 4 BOTTOM, 6 START, 7 END, with margins in
        // pixels.
        constraints.connect(optionView.getId(), 3, R.id.guidelineOptionTop,     3, 20);
        constraints.connect(optionView.getId(), 6, R.id.guidelineOption2Left,   7, 40);
        constraints.connect(optionView.getId(), 4, R.id.guidelineOptionBottom,  3, 20);
        constraints.applyTo(screen.questionLayout);

        // Half of optionTextView1's measured height: 300 px gives a 150 by 150 image, or 0 if it
        // has not been measured yet.
        optionView.getLayoutParams().width  = screen.optionTextView1.getMeasuredHeight() / 2;
        optionView.getLayoutParams().height = screen.optionTextView1.getMeasuredHeight() / 2;

        optionView.bringToFront();
        screen.resetOptionScale(2, optionView);
    }
}
