/*
 * Pairs a LinearLayout with a TextView label so that callers can pass or store them together.
 */
package app.model;

import android.widget.LinearLayout;
import android.widget.TextView;

public class LayoutTextHolder {

    public LinearLayout layout;
    public TextView label;

    public LayoutTextHolder(LinearLayout linearLayout,TextView textView)    {
        this.layout = linearLayout;
        this.label = textView;
    }
}
