package com.lanviza.screenshot;

import com.lanviza.model.SessionSnapshot;

/**
 * Receives a single capture; the snapshot is null when nothing could be captured.
 */
public interface CollectionCallback {
    void onCollected(SessionSnapshot snapshot);
}
