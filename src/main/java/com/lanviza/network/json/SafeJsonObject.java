package com.lanviza.network.json;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject whose put declares no checked exception; a value JSON refuses is left out.
 */
public class SafeJsonObject extends JSONObject {

	public SafeJsonObject() {
	}

	public SafeJsonObject(String json) throws JSONException {
		super(json);
	}

	@Override
	public SafeJsonObject put(String name, Object value) {
		try {
			super.put(name, value);
		} catch (JSONException ignored) {
		}
		return this;
	}

	@Override
	public SafeJsonObject put(String name, int value) {
		return put(name, (Object) value);
	}

	@Override
	public SafeJsonObject put(String name, long value) {
		return put(name, (Object) value);
	}

	@Override
	public SafeJsonObject put(String name, double value) {
		return put(name, (Object) value);
	}

	@Override
	public SafeJsonObject put(String name, boolean value) {
		return put(name, (Object) value);
	}

	public static SafeJsonObject from(JSONObject source) {
		SafeJsonObject copy = new SafeJsonObject();
		if (source != null) {
			Iterator<String> keys = source.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				copy.put(key, source.opt(key));
			}
		}
		return copy;
	}
}
