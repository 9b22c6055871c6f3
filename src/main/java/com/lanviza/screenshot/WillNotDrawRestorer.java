package com.lanviza.screenshot;

import android.view.SurfaceView;

/**
 * Made only for a surface whose will-not-draw flag was set and then cleared; restore sets it again.
 */
public class WillNotDrawRestorer implements RestoreAction {
    public final SurfaceView view;

    public WillNotDrawRestorer(SurfaceView view) {
        this.view = view;
    }

    @Override
    public void restore() {
        view.setWillNotDraw(true);
    }
}
