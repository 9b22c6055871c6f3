/*
 * Global layout listener that sizes a holder's first test icon from its measured opposite side
 * once layout has run. It then unregisters itself, so it adjusts the icon only once.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StructuredLearningAdapter adapter;
    public final StructuredLearningAdapter.StructuredItemHolder holder;

    public SquareLayoutListener(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Size the icon from its measured other side, depending on screen size
        ViewGroup.LayoutParams params = holder.testIcon1.getLayoutParams();
        // Below 6 inches the width follows the height plus 5 (height 100 gives width 105).
        // Otherwise the height follows the width minus 5 (width 100 gives height 95).
        if (adapter.screenInches < 6) {
            params.width = holder.testIcon1.getHeight() + 5;
        } else {
            params.height = holder.testIcon1.getWidth() - 5;
        }
        holder.testIcon1.setLayoutParams(params);
        // Removing the listener keeps the layout pass triggered by setLayoutParams from running
        // this again.
        holder.testIcon1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
