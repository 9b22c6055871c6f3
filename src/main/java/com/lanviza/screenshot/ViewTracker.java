/*
 * Records a view's screen bounds and the hash codes of its ancestor chain at construction, so
 * isUnchanged can later tell whether the view moved or was reparented. The capture code uses these
 * trackers both to paint the recorded rectangle and to decide whether the frame is still valid.
 */
package com.lanviza.screenshot;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import com.lanviza.model.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the position of a View and its ancestors for differences that may indicate movement or layout.
 */
public class ViewTracker {
    public final View view;
    /**
     * Once a check fails, intact stays false, and every later call returns false without
     * rechecking.
     */
    public boolean intact = true;
    public final Rect bounds;
    public final List<Integer> parentHashes = new ArrayList<>();

    public ViewTracker(View v) {
        bounds = ViewFinder.getScreenBounds(v);
        view = v;

        ViewParent parent = v.getParent();
        while (parent != null) {
            // Hashes are stored nearest parent first, the same order isUnchanged walks.
            parentHashes.add(parent.hashCode());
            parent = parent.getParent();
        }
    }

    public float getLeft() {
        return bounds.left;
    }

    public float getTop() {
        return bounds.top;
    }

    public float getWidth() {
        return bounds.width();
    }

    public float getHeight() {
        return bounds.height();
    }

    public boolean isUnchanged() {
        if (!intact) return false;

        // See if the bounds have changed
        Rect actualBounds = ViewFinder.getScreenBounds(view);
        intact = intact && bounds.equals(actualBounds);

        // Check if the parent structure has changed
        ViewParent parent = view.getParent();
        // A view detached from a parent it had at construction counts as changed.
        if (parent == null && parentHashes.size() > 0) {
            intact = false;
        } else {
            int i = 0;
            while (parent != null) {
                // Each current ancestor must match the stored hash at the same depth; an ancestor
                // beyond the stored list fails the i < size check.
                intact = intact && i < parentHashes.size() && parentHashes.get(i++) == parent.hashCode();
                if (!intact) {
                    break;
                }
                parent = parent.getParent();
            }
        }

        // Check whether the view is actually visible on screen.
        intact = intact || !isOnScreen();

        // A view that is not shown or is off screen is reported as unchanged even if it moved, and
        // that result is kept in intact.
        return intact;
    }

    private boolean isOnScreen() {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        Rect screenRect = new Rect();
        view.getGlobalVisibleRect(screenRect);
        Rect displayRect = new Rect(
                0,
                0,
                Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
        // intersect reports whether the visible rect overlaps the display at all, so a view that
        // is only partly on screen counts as on screen.
        return screenRect.intersect(displayRect);
    }
}
