package com.lanviza.modules.logs;

/**
 * Receives the app's log lines; told when the reader can't read any more.
 */
public interface LogListener {
    void onLogLine(long timestamp, String level, String tag, String message);

    void onReaderFailed();
}
