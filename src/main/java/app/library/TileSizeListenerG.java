/*
 * Runs once after layout to resize a structured-learning item's testIcon6 from its laid-out size,
 * using the adapter's screenInches to choose which side to change, then unregisters itself.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class TileSizeListenerG implements ViewTreeObserver.OnGlobalLayoutListener{

    public final StructuredLearningAdapter adapter;
    public final StructuredLearningAdapter.StructuredItemHolder holder;


    public TileSizeListenerG(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder holder) {
        // copy references
        this.adapter = adapter;
        this.holder = holder;
       }


    @Override
    public void onGlobalLayout() {

        ViewGroup.LayoutParams layoutParams = holder.testIcon6.getLayoutParams();

        // The threshold here is 7 inches, not 6. Below it the width becomes height plus 5 pixels,
        // so a 6.5-inch screen with a 90-pixel-high icon gets width 95; at 7 or more the height
        // becomes width minus 5.
        if(adapter.screenInches < 7) {
            layoutParams.width = holder.testIcon6.getHeight() + 5;
        }
        else {
            layoutParams.height = holder.testIcon6.getWidth() - 5;
        }
        holder.testIcon6.setLayoutParams( layoutParams );

        // remove the layout listener
        holder.testIcon6.getViewTreeObserver().removeOnGlobalLayoutListener( this );
    }
}
