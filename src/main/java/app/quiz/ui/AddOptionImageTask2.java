package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

public class AddOptionImageTask2 implements Runnable {

    public final QuizFragment fragment;
    public final ImageView image;
    public final b.g.b.c_2 constraints;

    public AddOptionImageTask2(QuizFragment fragment, ImageView imageViewHand, b.g.b.c_2 constraints) {
        this.fragment = fragment;
        this.image = imageViewHand;
        this.constraints = constraints;
    }

    /**
     * The hand is added to mainLayout first, then tied to the option 1 image guidelines with
     * margin 10. bringToFront draws it above the options before animateSelection starts.
     */
    public void run() {

        fragment.mainLayout.addView(image);

        constraints.a(image.getId(), 3, R.id.guidelineOptionImageTop, 3, 10);
        constraints.a(image.getId(), 7, R.id.guidelineOptionImage1Right, 6, 10);
        constraints.a(image.getId(), 6, R.id.guidelineOptionImage1Left, 7, 10);
        constraints.a(image.getId(), 4, R.id.guidelineOptionImageBottom, 3, 10);

        constraints.a(fragment.mainLayout);
        image.bringToFront();
        fragment.animateSelection(1, image);

    }
}
