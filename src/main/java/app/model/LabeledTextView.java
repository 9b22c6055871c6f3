/*
 * Pairs a TextView with a string held alongside it, both stored as given.
 */
package app.model;

import android.widget.TextView;

public class LabeledTextView {
    public TextView view;
    public String text;

    public LabeledTextView(TextView textView, String str) {
        this.view = textView;
        this.text = str;
    }
}
