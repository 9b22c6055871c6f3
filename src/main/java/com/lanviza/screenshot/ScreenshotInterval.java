package com.lanviza.screenshot;

/**
 * Time between screenshots: the configured interval, stretched while captures are slow so that
 * capturing takes at most a quarter of the time.
 */
public class ScreenshotInterval {
    public final long baseInterval;
    public long interval;

    public ScreenshotInterval(long interval) {
        this.baseInterval = interval;
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * @param captureMillis how long the last capture took
     */
    public void update(long captureMillis) {
        interval = Math.max(baseInterval, captureMillis * 4);
    }
}
