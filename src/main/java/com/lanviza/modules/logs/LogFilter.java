package com.lanviza.modules.logs;

import com.lanviza.LibraryTags;

/**
 * Keeps the SDK's own log lines out of the session, so logging a sent line can't feed itself.
 */
public class LogFilter {
    public boolean accept(String level, String tag, String message) {
        return tag != null && message != null && !tag.equals(LibraryTags.TAG);
    }
}
