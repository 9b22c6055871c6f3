/*
 * Stand-in for the Firebase Realtime Database (FirebaseDatabase), which no registry here serves.
 * It keeps the written tree on this device, in memory for the life of the process: each
 * DatabaseReference names a path in it, and setValue writes there. Nothing is sent anywhere.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> root = new LinkedHashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
