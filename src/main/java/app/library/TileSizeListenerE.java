/*
 * Runs once after layout to resize a structured-learning item's testIcon4 from its laid-out size,
 * using the adapter's screenInches to choose which side to change, then unregisters itself.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class TileSizeListenerE implements ViewTreeObserver.OnGlobalLayoutListener{

    public final StructuredLearningAdapter adapter;
    public final StructuredLearningAdapter.StructuredItemHolder holder;


    public TileSizeListenerE(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder holder) {
        // copy references
        this.adapter = adapter;
        this.holder = holder;
       }


    @Override
    public void onGlobalLayout() {

        ViewGroup.LayoutParams layoutParams = holder.testIcon4.getLayoutParams();

        // Below 6 inches the width becomes height plus 5 pixels; otherwise the height becomes
        // width minus 5. For example, a 120-pixel-wide icon on a 6-inch screen gets height 115.
        if(adapter.screenInches < 6) {
            layoutParams.width = holder.testIcon4.getHeight() + 5;
        }
        else {
            layoutParams.height = holder.testIcon4.getWidth() - 5;
        }
        holder.testIcon4.setLayoutParams( layoutParams );

        // remove the layout listener
        holder.testIcon4.getViewTreeObserver().removeOnGlobalLayoutListener( this );
    }
}
