/*
 * Adds a pointing image to the fragment's mainLayout, centres it between the third option image's
 * left and right guidelines and the shared top and bottom guidelines, and passes it to
 * scheduleReveal with index 3.
 */
package app.quiz.ui;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvelio.taleemabadgrade6.R;

public class ImageChoiceLayoutTask implements Runnable {
    public final PictureAnswerFragment fragment;
    public final ImageView optionView;
    public final ConstraintSet constraints;

    public ImageChoiceLayoutTask(PictureAnswerFragment host, ImageView view, ConstraintSet set) {
        fragment = host;
        optionView = view;
        constraints = set;
    }

    @Override
    public void run() {
        fragment.mainLayout.addView(optionView);
        // Side codes are ConstraintSet constants: 3 is TOP, 4 is BOTTOM, 6 is START, 7 is END. The
        // start attaches to the left guideline's end and the end to the right guideline's start,
        // each with a 10 px margin.
        constraints.connect(optionView.getId(), 3, R.id.guidelineOptionImageTop, 3, 10);
        constraints.connect(optionView.getId(), 7, R.id.guidelineOptionImage3Right, 6, 10);
        constraints.connect(optionView.getId(), 6, R.id.guidelineOptionImage3Left, 7, 10);
        constraints.connect(optionView.getId(), 4, R.id.guidelineOptionImageBottom, 3, 10);
        // applyTo only affects children already in the layout, so the addView above must come
        // first.
        constraints.applyTo(fragment.mainLayout);
        optionView.bringToFront();
        fragment.scheduleReveal(3, optionView);
    }
}
