/*
 * Runs once after layout to make a structured-learning item's playIcon2 square, setting its width
 * to its laid-out height, then unregisters itself; the adapter argument is not stored.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SquareSizeListener implements ViewTreeObserver.OnGlobalLayoutListener{

    public final StructuredLearningAdapter.StructuredItemHolder holder;


    public SquareSizeListener(StructuredLearningAdapter adapter, StructuredLearningAdapter.StructuredItemHolder holder) {
        // copy references
        this.holder = holder;
       }


    @Override
    public void onGlobalLayout() {

        ViewGroup.LayoutParams layoutParams = holder.playIcon2.getLayoutParams();
        // The height is read inside the layout callback, so it is the measured size, not the
        // initial zero.
        layoutParams.width = holder.playIcon2.getHeight();

        holder.playIcon2.setLayoutParams( layoutParams );

        // remove the layout listener
        holder.playIcon2.getViewTreeObserver().removeOnGlobalLayoutListener( this );
    }
}
