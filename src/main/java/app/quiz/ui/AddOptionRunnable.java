/*
 * Adds the given image view to the host's question layout next to the third option: it is pinned
 * between the option top and bottom guidelines and just past the option-3 left guideline, sized
 * from the first option text, brought to the front and passed to resetOptionScale with position 3.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class AddOptionRunnable implements Runnable {
    public final ComprehensionFourChoicesFragment host;
    public final ImageView optionView;
    public final ConstraintSet constraintSet;

    public AddOptionRunnable(ComprehensionFourChoicesFragment host, ImageView view, ConstraintSet constraintSet) {
        this.host = host;
        this.optionView = view;
        this.constraintSet = constraintSet;
    }

    @Override
    public void run() {
        host.questionLayout.addView(optionView);
        // ConstraintSet codes here are TOP 3, BOTTOM 4, START 6 and END 7, so the view's start
        // sits 40 px after the guideline's end.
        constraintSet.connect(optionView.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraintSet.connect(optionView.getId(), 6, R.id.guidelineOption3Left, 7, 40);
        constraintSet.connect(optionView.getId(), 4, R.id.guidelineOptionBottom, 3, 20);
        constraintSet.applyTo(host.questionLayout);
        // Both sides are half of optionTextView1's measured height; 160 px gives an 80 px square.
        optionView.getLayoutParams().width = host.optionTextView1.getMeasuredHeight() / 2;
        optionView.getLayoutParams().height = host.optionTextView1.getMeasuredHeight() / 2;
        optionView.bringToFront();
        host.resetOptionScale(3, optionView);
    }
}
