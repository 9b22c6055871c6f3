package app.quiz.ui;

import android.widget.ImageView;

import com.selvelio.taleemabadgrade6.R;

import b.g.b.c_2;

public class OptionImagePlacer implements Runnable {
    public final RevealScreenA host;
    public final ImageView image;
    public final c_2 constraints;

    public OptionImagePlacer(RevealScreenA host, ImageView image, c_2 constraints) {
        this.host = host;
        this.image = image;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        host.rootLayout.addView(image);

        // Top and bottom margins are 20 here, twice those used by Option1ImagePlacer.
        int margin = 20;

        constraints.a(image.getId(), 3, R.id.guidelineOptionTop, 3, margin);
        constraints.a(image.getId(), 6, R.id.guidelineOption1Left, 7, 40);
        constraints.a(image.getId(), 4, R.id.guidelineOptionBottom, 3, margin);

        constraints.a(host.rootLayout);

        // Square at half referenceView's measured height, e.g. 160 px gives 80×80; zero before
        // referenceView is measured.
        image.getLayoutParams().width = host.referenceView.getMeasuredHeight() / 2;
        image.getLayoutParams().height = host.referenceView.getMeasuredHeight() / 2;

        image.bringToFront();

        // Reports slot 1, the same slot Option1ImagePlacer reports.
        host.onOptionPlaced(1, image);
    }
}
