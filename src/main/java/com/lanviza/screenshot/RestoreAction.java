package com.lanviza.screenshot;

/**
 * Undoes one change made to the live view tree for a capture.
 */
public interface RestoreAction {
    void restore();
}
