/*
 * Makes playIcon4 square once it has been laid out, by copying its measured height into its layout
 * width inside a global-layout callback.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SquareG0Listener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final StructuredLearningAdapter.StructuredItemHolder holder;

    //params: ob = owning StructuredLearningAdapter, h = StructuredItemHolder
    public SquareG0Listener(StructuredLearningAdapter ob, StructuredLearningAdapter.StructuredItemHolder h)
    {
        this.holder = h;
    }

    @Override
    public void onGlobalLayout()
    {
        ViewGroup.LayoutParams layoutParams6d = holder.playIcon4.getLayoutParams();
        // getHeight is valid only after layout. For example, an icon 48 px tall gets width 48, and
        // setLayoutParams then requests a new layout pass.
        layoutParams6d.width = holder.playIcon4.getHeight();
        holder.playIcon4.setLayoutParams(layoutParams6d);
        holder.playIcon5.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
