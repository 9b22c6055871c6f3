/*
 * Creates an ENCRYPTED_LOG event whose data holds the level, tag and text under the keys below,
 * stamped with the caller's timestamp instead of NO_TIMESTAMP.
 */
package com.lanviza.event;

import com.lanviza.network.json.SafeJsonObject;

public class EncryptedLogEvent extends Event {

	public static final String TAG_KEY = "tag";
	public static final String LEVEL_KEY = "level";
	public static final String TEXT_KEY = "text";

	public EncryptedLogEvent(double timestamp, String level, String tag, String text) {
		super(Event.ENCRYPTED_LOG);
		SafeJsonObject data = new SafeJsonObject();
		data.put(LEVEL_KEY, level);
		data.put(TAG_KEY, tag);
		data.put(TEXT_KEY, text);
		setData(data);
		setTimestamp(timestamp);
	}

}
