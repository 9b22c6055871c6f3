package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

public class AddOptionRunnable implements Runnable {
    public final AnswerScreen host;
    public final ImageView optionView;
    public final b.g.b.c_2 constraintSet;

    public AddOptionRunnable(AnswerScreen host, ImageView view, b.g.b.c_2 constraintSet) {
        this.host = host;
        this.optionView = view;
        this.constraintSet = constraintSet;
    }

    @Override
    public void run() {
        // The view is added before the constraints are applied.
        host.questionLayout.addView(optionView);
        constraintSet.a(optionView.getId(), 3, R.id.guidelineOptionTop, 3, 20);
        constraintSet.a(optionView.getId(), 6, R.id.guidelineOption3Left, 7, 40);
        constraintSet.a(optionView.getId(), 4, R.id.guidelineOptionBottom, 3, 20);
        constraintSet.a(host.questionLayout);
        // The size is half of option 1's measured height, e.g. 180 px gives 90 px, or 0 if that
        // view has not been measured yet.
        optionView.getLayoutParams().width = host.optionTextView1.getMeasuredHeight() / 2;
        optionView.getLayoutParams().height = host.optionTextView1.getMeasuredHeight() / 2;
        optionView.bringToFront();
        host.resetOptionScale(3, optionView);
    }
}
