package app.quiz.ui;

import android.widget.ImageView;

import b.g.b.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

/**
 * Puts the pointing-hand image beside option 2's guideline, sizes it from option1View and passes
 * it on with index 2.
 */
public class ChoiceLayoutTask implements Runnable {
    public final AudioHost2 fragment;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public ChoiceLayoutTask(AudioHost2 host, ImageView view, ConstraintSet set) {
        fragment = host;
        optionView = view;
        constraints = set;
    }

    @Override
    public void run() {
        fragment.mainLayout.addView(optionView);
        constraints.a(optionView.getId(), 3, R.id.guidelineOption1Top, 3, 20);
        constraints.a(optionView.getId(), 6, R.id.guidelineOption2Left, 7, 40);
        constraints.a(optionView.getId(), 4, R.id.guidelineOption1Bottom, 3, 20);
        constraints.a(fragment.mainLayout);
        // Width and height are both half of option1View's measured height, so the image is square:
        // 160 px gives 80×80. Before option1View is measured both are 0.
        optionView.getLayoutParams().width = fragment.option1View.getMeasuredHeight() / 2;
        // getLayoutParams() is read after addView, which gives the view layout params if it had
        // none.
        optionView.getLayoutParams().height = fragment.option1View.getMeasuredHeight() / 2;
        optionView.bringToFront();
        fragment.scheduleReveal(2, optionView);
    }
}
