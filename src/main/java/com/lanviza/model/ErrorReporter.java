package com.lanviza.model;

import android.util.Log;

import com.lanviza.LibraryTags;

import java.util.Arrays;

/**
 * Logs an internal error that the SDK swallowed, with whatever details the caller has.
 */
public class ErrorReporter {
    public static void report(Object[] details) {
        Log.w(LibraryTags.TAG, "Internal error " + Arrays.toString(details), new Throwable());
    }
}
