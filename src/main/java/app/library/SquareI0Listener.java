/*
 * Makes playIcon6 square once it has been laid out, by setting its width to its measured height,
 * and then unregisters so the resize runs once per registration.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SquareI0Listener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final StructuredLearningAdapter.StructuredItemHolder holder;

    //params: ob = owning StructuredLearningAdapter, h = StructuredItemHolder
    public SquareI0Listener(StructuredLearningAdapter ob, StructuredLearningAdapter.StructuredItemHolder h)
    {
        this.holder = h;
    }

    @Override
    public void onGlobalLayout()
    {
        ViewGroup.LayoutParams layoutParams6g = holder.playIcon6.getLayoutParams();
        // getHeight is valid only after layout. For example, an icon 48 px tall gets width 48.
        layoutParams6g.width = holder.playIcon6.getHeight();
        holder.playIcon6.setLayoutParams(layoutParams6g);
        holder.playIcon6.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
