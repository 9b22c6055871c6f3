package com.lanviza.model;

import android.graphics.Rect;
import android.view.View;

/**
 * An ad view found on screen: the view, the ad network it belongs to and its bounds on screen.
 */
public class AdInfo {
    public final View view;
    public final String network;
    public final Rect rect;

    public AdInfo(View view, String network, Rect rect) {
        this.view = view;
        this.network = network;
        this.rect = rect;
    }

    public View getView() {
        return view;
    }

    public String getNetwork() {
        return network;
    }

    public Rect getRect() {
        return rect;
    }
}
