package com.lanviza.crash;

/**
 * Told of an uncaught exception before the app's own handler.
 */
public interface CrashListener {
	void didCrash(Thread thread, Throwable throwable);

	void didCrash(String message, String stackTrace);
}
