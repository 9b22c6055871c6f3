package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

/**
 * Puts the pointing-hand image beside option 2's guideline, sizes it from topView and passes
 * it on with index 2.
 */
public class ChoiceLayoutTask implements Runnable {
    public final ImageOptionFragment fragment;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public ChoiceLayoutTask(ImageOptionFragment host, ImageView view, ConstraintSet set) {
        fragment = host;
        optionView = view;
        constraints = set;
    }

    @Override
    public void run() {
        fragment.optionLayout.addView(optionView);
        constraints.connect(optionView.getId(), 3, R.id.guidelineOption1Top, 3, 20);
        constraints.connect(optionView.getId(), 6, R.id.guidelineOption2Left, 7, 40);
        constraints.connect(optionView.getId(), 4, R.id.guidelineOption1Bottom, 3, 20);
        constraints.applyTo(fragment.optionLayout);
        // Width and height are both half of topView's measured height, so the image is square:
        // 160 px gives 80×80. Before topView is measured both are 0.
        optionView.getLayoutParams().width = fragment.topView.getMeasuredHeight() / 2;
        // getLayoutParams() is read after addView, which gives the view layout params if it had
        // none.
        optionView.getLayoutParams().height = fragment.topView.getMeasuredHeight() / 2;
        optionView.bringToFront();
        fragment.placeOption(2, optionView);
    }
}
