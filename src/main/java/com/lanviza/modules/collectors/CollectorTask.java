package com.lanviza.modules.collectors;

import android.util.Log;

import com.lanviza.LibraryTags;
import com.lanviza.modules.collectors.data.DataCollector;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs every collector on each tick of the session timer, unless paused.
 */
public class CollectorTask extends TimerTask {
    public final List<DataCollector> collectors = new CopyOnWriteArrayList<>();
    public volatile boolean paused = false;

    public void add(DataCollector collector) {
        collectors.add(collector);
    }

    @Override
    public void run() {
        if (paused) {
            return;
        }
        for (DataCollector collector : collectors) {
            try {
                collector.collect();
            } catch (Throwable t) {
                Log.d(LibraryTags.TAG, "Collector failed: " + collector.getClass().getSimpleName(), t);
            }
        }
    }

    public void stopCollectors() {
        for (DataCollector collector : collectors) {
            collector.stop();
        }
        collectors.clear();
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
