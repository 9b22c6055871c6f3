package com.lanviza.localization;

import android.content.res.Resources;

import java.util.Locale;

/**
 * Translates the SDK's English UI texts. An app gives a translation as a string resource named
 * "lanviza_" plus the text's words in lower case joined by '_' (e.g. lanviza_yes); texts without
 * one stay in English.
 */
public class Localizer {
    public final Resources resources;
    public final String packageName;

    public Localizer(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    public String translate(String text) {
        String name = "lanviza_" + text.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_").replaceAll("^_|_$", "");
        int id = resources.getIdentifier(name, "string", packageName);
        return id == 0 ? text : resources.getString(id);
    }
}
