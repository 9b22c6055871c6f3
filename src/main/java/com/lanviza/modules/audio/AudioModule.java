package com.lanviza.modules.audio;

import android.util.Base64;

import com.lanviza.AudioSample;
import com.lanviza.event.Event;
import com.lanviza.lifecycle.SessionContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Queues the audio the app hands over while the session records, timed from the session start.
 */
public class AudioModule {
    public final SessionContext sessionContext;

    public AudioModule(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public void addSample(AudioSample sample) {
        if (!sessionContext.isRecording()) {
            return;
        }
        Map<String, String> data = new HashMap<>(1);
        data.put("audio", Base64.encodeToString(sample.data, Base64.NO_WRAP));
        Event event = new Event(Event.TRACKER, data);
        event.setTimestamp((sample.timestamp - sessionContext.getSessionStartTime()) / 1000.0);
        sessionContext.getEventQueue().enqueue(event);
    }
}
