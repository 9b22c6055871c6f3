/*
 * Runs once after layout to resize a structured-learning item's testIcon5 from its laid-out size,
 * using the adapter's screenInches to choose which side to change, then unregisters itself.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class TileSizeListenerF implements ViewTreeObserver.OnGlobalLayoutListener{

    public final StructuredLearningAdapter adapter;
    public final StructuredLearningAdapter.StructuredItemHolder holder;


    public TileSizeListenerF(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder holder) {
        // copy references
        this.adapter = adapter;
        this.holder = holder;
       }


    @Override
    public void onGlobalLayout() {

        ViewGroup.LayoutParams layoutParams = holder.testIcon5.getLayoutParams();

        // Below 6 inches the width becomes height plus 5 pixels; otherwise the height becomes
        // width minus 5. For example, an 80-pixel-high icon on a 5.5-inch screen gets width 85.
        if(adapter.screenInches < 6) {
            layoutParams.width = holder.testIcon5.getHeight() + 5;
        }
        else {
            layoutParams.height = holder.testIcon5.getWidth() - 5;
        }
        holder.testIcon5.setLayoutParams( layoutParams );

        // remove the layout listener
        holder.testIcon5.getViewTreeObserver().removeOnGlobalLayoutListener( this );
    }
}
