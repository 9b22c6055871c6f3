/*
 * Resizes testIcon0 of a StructuredLearningAdapter holder once, after its first global layout,
 * using the adapter's screenInches to choose which dimension is derived from the other.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AdaptiveWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StructuredLearningAdapter owner;
    public final StructuredLearningAdapter.StructuredItemHolder holder;

    public AdaptiveWidthLayoutListener(StructuredLearningAdapter structuredLearningAdapter, StructuredLearningAdapter.StructuredItemHolder holder) {
        this.owner = structuredLearningAdapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {

        ViewGroup.LayoutParams params = holder.testIcon0.getLayoutParams();

        // Below 6 inches the width becomes height plus 5 (height 100 gives width 105); otherwise
        // the height becomes width minus 5.
        if (owner.screenInches < 6) {

            params.width = holder.testIcon0.getHeight() + 5;

        } else {

            params.height = holder.testIcon0.getWidth() - 5;

        }

        holder.testIcon0.setLayoutParams(params);
        holder.testIcon0.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    }
}
