/*
 * Wraps a TextView; the two boolean constructor flags are not stored.
 */
package app.model;

import android.widget.TextView;

public class TextViewHolder {

    public TextView view = null;

    public TextViewHolder(TextView view, boolean lessonTitle, boolean lessonSubtitle) {
        this.view = view;
    }
}
