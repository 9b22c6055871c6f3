/*
 * Keeps the set of view ids that must stay out of screen captures, plus a set of quote-escaped
 * strings. hide registers a view by id, and the capture code reads getHiddenIds to find and blank
 * those views. isHiddenOrUnderHidden also treats a view as hidden when any ancestor's id is
 * registered or when the view itself carries HIDDEN_TAG.
 */
package com.lanviza.screenshot;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.lanviza.LibraryTags;
import com.lanviza.model.ViewFinder;

import java.util.HashSet;
import java.util.Set;

public class HiddenViews {

    public static final String HIDDEN_TAG = "_tfhidden";

    public Set<Integer> hiddenIds = new HashSet<>();
    public Set<String> escapedStrings = new HashSet<>();

    /**
     * Blocks a view from making its way into the screen capture.
     */
    public void hide(View view) {
        if (view == null) {
            Log.d(LibraryTags.TAG, "View is null. Cannot hide null views.");
            return;
        }
        // A view with no id can't be found again by findViewById, so it gets a generated id before
        // that id is stored.
        if (view.getId() == View.NO_ID) {
            view.setId(ViewFinder.generateViewId());
        }
        addHiddenId(view.getId());
    }

    public boolean isHidden(View view) {
        return hiddenIds.contains(view.getId());
    }

    public boolean isEmpty() {
        return hiddenIds.isEmpty();
    }

    public Set<Integer> getHiddenIds() {
        return hiddenIds;
    }

    /**
     * The tag check applies only to the view itself; ancestors count only by registered id.
     */
    public boolean isHiddenOrUnderHidden(View view) {
        if (hiddenIds.contains(view.getId()) ||
                HIDDEN_TAG.equals(view.getTag())) {
            return true;
        }

        // Check the parent hierarchy for this view.
        Set<ViewParent> parents = new HashSet<>(16);
        ViewParent parent = view.getParent();
        // The parents set stops the walk when the next parent was already visited, so a cyclic
        // parent chain can't loop forever.
        while (parent != null) {
            parents.add(parent);
            if (parent instanceof View && hiddenIds.contains(((View) parent).getId())) {
                return true;
            }
            parent = parent.getParent();
            if (parents.contains(parent)) {
                // Already seen this parent and avoid loops in the hierarchy.
                break;
            }
        }
        return false;
    }

    public void addHiddenId(Integer id) {
        hiddenIds.add(id);
    }

    public void addEscapedString(String s) {
        // Each single quote becomes two backslashes followed by the quote.
        s = s.replace("'", "\\\\'");
        escapedStrings.add(s);
    }

    public Set<String> getEscapedStrings() {
        // Returns a copy, so callers can't change the stored set through the result.
        Set<String> tmp = new HashSet<>();
        for (String s : escapedStrings) {
            tmp.add(s);
        }
        return tmp;
    }
}
