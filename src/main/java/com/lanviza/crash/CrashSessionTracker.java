/*
 * Records in shared preferences that the app crashed and when, so the next start can tell whether
 * the previous session ended in a crash. The flag is read once into cachedDidCrash and removed
 * from preferences, which leaves the cache as the only copy for the rest of the process; onStart
 * triggers that read. onReset and clearCrashFlag set the cache to false.
 */
package com.lanviza.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanviza.LibraryTags;
import com.lanviza.lifecycle.ActivityLifecycleListener;
import com.lanviza.model.SessionSnapshot;

public class CrashSessionTracker extends ActivityLifecycleListener {

    public static final String PREF_DID_CRASH = "lanviza.didLastSessionCrash";
    public static final String PREF_CRASH_TIME = "lanviza.lastSessionCrashedTime";

    // cached did-crash flag
    public Boolean cachedDidCrash = null;

    private SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("lanviza.preferences",
                Context.MODE_PRIVATE);
    }

    @Override
    public void onCrash(Context context, SessionSnapshot snapshot) {
        if (null == context) {
            Log.d(LibraryTags.TAG, "onCrash: Context cannot be null");
            return;
        }

        // Dropping the cache makes a later didLastSessionCrash in this process read the new flag
        // again.
        cachedDidCrash = null;
        // commit writes synchronously, unlike apply, so the flag and time are stored before the
        // crash handling goes on.
        getPreferences(context).edit()
                .putBoolean(PREF_DID_CRASH, true)
                .putLong(PREF_CRASH_TIME, System.currentTimeMillis())
                .commit();
    }

    public long getLastSessionCrashedTime(Context context) {
        if (null == context) {
            Log.d(LibraryTags.TAG, "lastSessionCrashedTime: Context cannot be null");
            return -1;
        }
        // Returns -1 when no crash time was ever stored or when no context is given.
        return getPreferences(context).getLong(PREF_CRASH_TIME, -1);
    }

    public boolean didLastSessionCrash(Context context) {
        if (null == context) {
            Log.d(LibraryTags.TAG, "didLastSessionCrash: Context cannot be null");
            return false;
        }

        // Only the first call reads and removes the stored flag; later calls return the cached
        // value, even for a different context.
        if( null == cachedDidCrash ) {
            SharedPreferences settings = getPreferences(context);
            cachedDidCrash = settings.getBoolean(PREF_DID_CRASH, false);
            settings.edit().remove(PREF_DID_CRASH).apply();
        }
        return cachedDidCrash;
    }

    @Override
    public void onStart(Context context) {
        didLastSessionCrash(context); // Cache the did crash signal since the flag gets removed after this call
    }

    @Override
    public void onReset() {
        clearCrashFlag();
    }

    public void clearCrashFlag() {
        // Set to false rather than null, so the preference is not consulted again.
        cachedDidCrash = false;
    }
}
