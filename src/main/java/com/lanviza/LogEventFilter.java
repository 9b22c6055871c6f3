package com.lanviza;

/**
 * Decides which log lines become session events.
 */
public interface LogEventFilter {
	boolean accept(String level, String tag, String message);
}
