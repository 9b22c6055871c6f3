package com.lanviza.core;

import com.lanviza.event.MetaEvent;
import com.lanviza.lifecycle.ActivityLifecycleListener;
import com.lanviza.lifecycle.SessionContext;
import com.lanviza.network.json.SafeJsonObject;

import java.util.Map;

import org.json.JSONObject;

/**
 * The app's user id and session attributes; a change during a recorded session is also sent as
 * a session-attribute event.
 */
public class UserAttributes extends ActivityLifecycleListener {
	private final SessionContext session;
	private String userId;
	private final SafeJsonObject attributes = new SafeJsonObject();

	public UserAttributes(SessionContext session) {
		this.session = session;
	}

	public synchronized String getUserId() {
		return userId;
	}

	public synchronized JSONObject getAttributes() {
		return SafeJsonObject.from(attributes);
	}

	public void setUserId(String userId) {
		synchronized (this) {
			this.userId = userId;
		}
		report("userId", userId);
	}

	public boolean setAttribute(String key, String value) {
		if (key == null) {
			return false;
		}
		synchronized (this) {
			attributes.put(key, value);
		}
		report(key, value);
		return true;
	}

	public void identify(String userId, Map<String, Object> traits) {
		setUserId(userId);
		if (traits != null) {
			for (Map.Entry<String, Object> trait : traits.entrySet()) {
				setAttribute(trait.getKey(), String.valueOf(trait.getValue()));
			}
		}
	}

	private void report(String key, String value) {
		if (session.isRecording()) {
			MetaEvent event = new MetaEvent(MetaEvent.META_TYPE_SESSION_ATTRIBUTE);
			event.setData(SafeJsonObject.from(event.getData()).put("key", key).put("value", value));
			session.getEventQueue().enqueue(event);
		}
	}
}
