package app.quiz.ui;

import android.widget.ImageView;

import b.g.b.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

/**
 * Same pattern as ChoiceLayoutTask but with option 1's guidelines, passing index 1.
 */
public class TextChoiceLayoutTask implements Runnable {
    public final Comprehension2ChoicesFragment fragment;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public TextChoiceLayoutTask(Comprehension2ChoicesFragment host, ImageView view, ConstraintSet set) {
        fragment = host;
        optionView = view;
        constraints = set;
    }

    @Override
    public void run() {
        fragment.mainLayout.addView(optionView);
        constraints.a(optionView.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraints.a(optionView.getId(), 6, R.id.guidelineOption1Left, 7, 40);
        constraints.a(optionView.getId(), 4, R.id.guidelineOptionBottom, 3, 20);
        constraints.a(fragment.mainLayout);
        // Square, half of option1View's measured height: 120 px gives 60×60. It is 0 before
        // measurement.
        optionView.getLayoutParams().width = fragment.option1View.getMeasuredHeight() / 2;
        optionView.getLayoutParams().height = fragment.option1View.getMeasuredHeight() / 2;
        optionView.bringToFront();
        fragment.scheduleReveal(1, optionView);
    }
}
