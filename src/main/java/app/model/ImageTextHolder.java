/*
 * Bundles an ImageView with a TextView so that both can be passed or stored as one value.
 */
package app.model;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextHolder {

    public ImageView image = null;
    public TextView text = null;

    public ImageTextHolder(ImageView image, TextView text) {
        this.image = image;
        this.text = text;
    }
}
