package com.lanviza.feedback;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake: three readings above SHAKE_THRESHOLD (in g) within SHAKE_WINDOW_MS. Shakes are
 * reported at most once per SHAKE_PAUSE_MS.
 */
public class ShakeDetector implements SensorEventListener {
    public static final float SHAKE_THRESHOLD = 2.5f;
    public static final long SHAKE_WINDOW_MS = 1000;
    public static final long SHAKE_PAUSE_MS = 1500;
    public static final int SHAKE_COUNT = 3;

    public Listener listener;
    public long firstReading;
    public long lastShake;
    public int count;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - firstReading > SHAKE_WINDOW_MS) {
            firstReading = now;
            count = 0;
        }
        count++;
        if (count >= SHAKE_COUNT && now - lastShake > SHAKE_PAUSE_MS) {
            lastShake = now;
            count = 0;
            if (listener != null) {
                listener.onShakeDetected();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface Listener {
        void onShakeDetected();
    }
}
