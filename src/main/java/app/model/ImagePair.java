/*
 * Groups two ImageView references that are passed to the constructor together.
 */
package app.model;

import android.widget.ImageView;

public class ImagePair {

    public ImageView first = null;
    public ImageView second = null;

    public ImagePair(ImageView first, ImageView second) {
        this.first = first;
        this.second = second;
    }
}
