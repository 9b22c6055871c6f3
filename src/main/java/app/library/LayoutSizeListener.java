/*
 * Resizes one icon in an adapter row after layout, using the adapter's screen size to decide which
 * side is set from the other.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StructuredLearningAdapter.StructuredItemHolder holder;
    public final StructuredLearningAdapter adapter;

    public LayoutSizeListener(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {

        ViewGroup.LayoutParams p = holder.testIcon2.getLayoutParams();

        if(adapter.screenInches < 6)
            p.width = holder.testIcon2.getHeight()+5;
        else
            p.height = holder.testIcon2.getWidth()-5;

        holder.testIcon2.setLayoutParams(p);

        // Unregistering matters because setLayoutParams causes another layout pass, which would
        // otherwise add or subtract another 5 pixels each time.
        holder.testIcon2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
