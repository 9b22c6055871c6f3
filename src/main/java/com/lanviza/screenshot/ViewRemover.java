package com.lanviza.screenshot;

import android.view.View;
import android.view.ViewGroup;

/**
 * This is stored as a Restore Action that can remove a view, since that functionality is available
 * in the viewgroup of a view.
 */
public class ViewRemover implements RestoreAction {
    public View view;

    public ViewRemover(View v) {
        view = v;
    }

    /**
     * Precondition: the view is still attached to a ViewGroup parent; otherwise the cast or call
     * throws.
     */
    @Override
    public void restore() {
        ((ViewGroup) view.getParent()).removeView(view);
    }
}
