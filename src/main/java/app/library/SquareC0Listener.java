/*
 * Makes playIcon0 square once it has been laid out, by setting its width to its measured height,
 * and then unregisters so the resize runs once per registration.
 */
package app.library;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SquareC0Listener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final StructuredLearningAdapter.StructuredItemHolder holder;

    //params: ob = owning StructuredLearningAdapter, h = StructuredItemHolder
    public SquareC0Listener(StructuredLearningAdapter ob, StructuredLearningAdapter.StructuredItemHolder h)
    {
        this.holder = h;
    }

    @Override
    public void onGlobalLayout()
    {
        ViewGroup.LayoutParams layoutParams6a = holder.playIcon0.getLayoutParams();
        // getHeight is valid only after layout. For example, an icon 48 px tall gets width 48.
        layoutParams6a.width = holder.playIcon0.getHeight();
        holder.playIcon0.setLayoutParams(layoutParams6a);
        holder.playIcon0.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
