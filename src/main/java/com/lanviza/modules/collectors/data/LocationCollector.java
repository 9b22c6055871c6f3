package com.lanviza.modules.collectors.data;

import android.location.Location;
import android.location.LocationManager;

import com.lanviza.event.Event;
import com.lanviza.queue.EventQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the location the app hands over, else the last one the device knows (when the app may
 * read it).
 */
public class LocationCollector {
    public final EventQueue eventQueue;
    public final LocationManager locationManager;
    public Location location;

    public LocationCollector(EventQueue eventQueue, LocationManager locationManager) {
        this.eventQueue = eventQueue;
        this.locationManager = locationManager;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void report() {
        Location current = location;
        if (current == null && locationManager != null) {
            try {
                current = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        if (current == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>(3);
        data.put("lat", current.getLatitude());
        data.put("lon", current.getLongitude());
        data.put("accuracy", current.getAccuracy());
        eventQueue.enqueue(new Event(Event.GPS, data));
    }
}
