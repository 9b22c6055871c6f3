package com.lanviza;

/**
 * Log tag of the SDK.
 */
public class LibraryTags {
	public static final String TAG = "LanviZa";
}
