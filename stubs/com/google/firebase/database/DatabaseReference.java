/*
 * Stand-in for the Firebase Realtime Database's DatabaseReference: a path in the tree that
 * FirebaseDatabase keeps on this device. child() goes down the path ('/' separates keys),
 * setValue() writes a value there (null removes it) and, like the real one, tells its
 * CompletionListener on the main thread once the write is done. getStoredValue() reads the
 * stored value back (maps for inner nodes); it is this stand-in's own, the real one reads
 * through listeners.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> keys = new ArrayList<>(Arrays.asList(path));
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return new DatabaseReference(database, keys.toArray(new String[0]));
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    public void setValue(Object value) {
        setValue(value, null);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value, final CompletionListener listener) {
        synchronized (database.root) {
            Map<String, Object> node = database.root;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (path.length == 0) {
                database.root.clear();
            } else if (value == null) {
                node.remove(path[path.length - 1]);
            } else {
                node.put(path[path.length - 1], value);
            }
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(null, this));
        }
    }

    @SuppressWarnings("unchecked")
    public Object getStoredValue() {
        synchronized (database.root) {
            Object node = database.root;
            for (String key : path) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<String, Object>) node).get(key);
            }
            return node;
        }
    }
}
