package com.lanviza.screenshot;

import android.content.res.ColorStateList;
import android.widget.TextView;

/**
 * The colours are read here, so create this before changing the text colour.
 */
public class TextColorRestorer implements RestoreAction {
    public final TextView view;
    public final ColorStateList colors;

    public TextColorRestorer(TextView view) {
        this.view = view;
        this.colors = view.getTextColors();
    }

    @Override
    public void restore() {
        view.setTextColor(colors);
    }
}
