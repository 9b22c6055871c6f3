package com.lanviza.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds feedback bundles (screenshot, sender, session details) under a number that fits in an
 * Intent extra, until the feedback screen takes them.
 */
public class BundleRegistry {
    public static final BundleRegistry instance = new BundleRegistry();

    public final Map<Integer, HashMap<String, Object>> bundles = new HashMap<>();
    public int nextId = 1;

    public static BundleRegistry getInstance() {
        return instance;
    }

    public synchronized Integer register(HashMap<String, Object> bundle) {
        Integer id = nextId++;
        bundles.put(id, bundle);
        return id;
    }

    public synchronized HashMap<String, Object> get(Integer id) {
        return bundles.get(id);
    }

    public synchronized void release(Integer id) {
        bundles.remove(id);
    }
}
