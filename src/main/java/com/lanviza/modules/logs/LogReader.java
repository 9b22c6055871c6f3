package com.lanviza.modules.logs;

import android.util.Log;

import com.lanviza.LibraryTags;

/**
 * Reads log lines on its own thread and hands them to the listener; paused lines are dropped.
 * readLines runs until stop() or the end of the source; a source that fails before stop() is
 * reported to the listener.
 */
public abstract class LogReader {
    public final LogListener listener;
    public volatile boolean stopped = false;
    public volatile boolean paused = false;
    public Thread thread;

    protected LogReader(LogListener listener) {
        this.listener = listener;
    }

    protected abstract void readLines() throws Exception;

    protected void deliver(long timestamp, String level, String tag, String message) {
        if (!paused && !stopped) {
            listener.onLogLine(timestamp, level, tag, message);
        }
    }

    public synchronized void start() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    readLines();
                } catch (Exception e) {
                    Log.d(LibraryTags.TAG, "Log reader ended", e);
                }
                if (!stopped) {
                    listener.onReaderFailed();
                }
            }
        }, "lanviza-log-reader");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
