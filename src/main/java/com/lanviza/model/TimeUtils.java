package com.lanviza.model;

public class TimeUtils {
    /**
     * True when current is later than previous; a missing value is never newer.
     */
    public static boolean isNewer(Long current, Long previous) {
        return current != null && previous != null && current > previous;
    }
}
