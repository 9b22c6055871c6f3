package com.lanviza;

import android.content.Context;

/**
 * TEMPORARY (issue 5 branch only): keeps OnBoardActivity's LanviZa.begin line compiling until the
 * SDK issue brings the real com.lanviza.LanviZa. At that merge drop this file, and the pom's
 * narrowed com/lanviza exclude goes with the SDK's own pom change.
 */
public final class LanviZa {
    public static void begin(Context context, String token) {
    }
}
