/*
 * Records a view's alpha when constructed and puts it back on restore, so a caller can change the
 * alpha temporarily and undo it afterwards.
 */
package com.lanviza.screenshot;

import android.view.View;

public class AlphaRestorer implements RestoreAction {
    public View view;
    public float originalAlpha;

    public AlphaRestorer(View view) {
        this.view = view;
        originalAlpha = view.getAlpha();
    }

    @Override
    public void restore()
    {
        view.setAlpha(originalAlpha);
    }
}
