package com.lanviza.screenshot;

import java.util.ArrayList;

/**
 * A simple class to manage a list of ViewTracker objects.
 */
public class ViewTrackerList extends ArrayList<ViewTracker> {
    /**
     * Checks whether all views are still in their original positions.
     * @return true if no view has changed position in this list
     */
    public boolean allUnchanged() {
        boolean okay = true;
        for (ViewTracker tracker : this) {
            // && short-circuits, so after the first changed tracker the rest are not checked.
            okay = okay && tracker.isUnchanged();
        }
        return okay;
    }
}
