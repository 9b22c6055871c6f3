package com.lanviza.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id made once per install and kept in the SDK's preferences.
 */
public class Identifiers {
    public static final String PREF_INSTALL_ID = "lanviza.installId";

    public static synchronized String getInstallId(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("lanviza.preferences", Context.MODE_PRIVATE);
        String id = preferences.getString(PREF_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(PREF_INSTALL_ID, id).apply();
        }
        return id;
    }
}
