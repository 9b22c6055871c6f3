package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

/**
 * Adds the hand image to the host's container, constrains it over the third option,
 * sizes it to half the anchor view's height and passes it on to the host.
 */
public class OptionPlacer3 implements Runnable {
    /**
     * The hand is attached to the container before its constraints are applied to that container.
     */
    public final RevealScreenA host;
    public final ImageView optionView;
    public final ConstraintSet constraints;
    public OptionPlacer3(RevealScreenA host, ImageView o, ConstraintSet c) { this.host = host; this.optionView = o; this.constraints = c; }
    @Override public void run() {
        host.container.addView(optionView);
        constraints.connect(optionView.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraints.connect(optionView.getId(), 6, R.id.guidelineOption3Left, 7, 40);
        constraints.connect(optionView.getId(), 4, R.id.guidelineOptionBottom, 3, 20);
        constraints.applyTo(host.container);
        // Integer half of the anchor's measured height, e.g. 301 px gives a 150 x 150 hand. An
        // anchor that has not been measured yet gives 0.
        optionView.getLayoutParams().width = host.firstTextView.getMeasuredHeight()/2;
        optionView.getLayoutParams().height = host.firstTextView.getMeasuredHeight()/2;
        optionView.bringToFront();
        // Index 3 matches the guidelineOption3Left constraint above.
        host.onOptionPlaced(3, optionView);
    }
}
