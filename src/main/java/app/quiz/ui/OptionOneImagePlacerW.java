/*
 * Places an option image on the comprehension question layout: adds it, constrains it between the
 * shared option guidelines and 40 px after option 1's left guideline, makes it a square half the
 * height of optionTextView1, and passes it to resetOptionScale as option 1.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;
import com.selvelio.taleemabadgrade6.R;

public class OptionOneImagePlacerW implements Runnable {
    public final ComprehensionFourChoicesFragment screen;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public OptionOneImagePlacerW(ComprehensionFourChoicesFragment screen, ImageView optionView, ConstraintSet constraints) {
        this.screen = screen;
        this.optionView = optionView;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        screen.questionLayout.addView(optionView);

        constraints.connect(optionView.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraints.connect(optionView.getId(), 6, R.id.guidelineOption1Left, 7, 40);
        constraints.connect(optionView.getId(), 4, R.id.guidelineOptionBottom, 3, 20);
        constraints.applyTo(screen.questionLayout);

        // Integer division, so 301 px gives 150; a view not yet measured gives 0.
        int size = screen.optionTextView1.getMeasuredHeight() / 2;
        optionView.getLayoutParams().width = size;
        optionView.getLayoutParams().height = size;

        optionView.bringToFront();
        screen.resetOptionScale(1, optionView);
    }
}
