/*
 * Holds a typed event record (type code, timestamp, id and optional JSON payload) that subclasses
 * fill in and that can be rendered as JSON or as a log line. Top-level type codes and meta subtype
 * codes are separate numbering spaces, and meta events keep their subtype under data's "type" key.
 * Two maps turn the codes into names for toString. Every constructor chains to Event(int), which
 * takes the next id from a shared counter and sets the timestamp to NO_TIMESTAMP until
 * setTimestamp is called.
 */
package com.lanviza.event;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basic class to hold a testing event that can be serialized to JSON or
 * written to log
 */
public class Event {

	/**
	 * Top-level event type codes, stored in the type field and looked up in eventTypeNames.
	 */
	public final static int NOP = 0;
	public final static int LOG_TYPE = 1;
	public final static int MEMORY_INFO_TYPE = 2;
	public final static int INPUT_TYPE = 3;
	public final static int CRASH_REPORT_TYPE = 5;
	public final static int GPS = 6;
	public final static int BATTERY_TYPE = 7;
	public final static int PHONE_SIGNAL = 8;
	public final static int START_ACTIVITY_TYPE = 9;
	public final static int FOREGROUND_PROCESS_TYPE = 10;
	public final static int GL_TYPE = 11;
	public final static int PHONE_CALL_TYPE = 12;
	public final static int NETWORK_THROUGHPUT_TYPE = 13;
	public final static int CPU_INFO_TYPE = 14;
	public final static int NETWORK_AVAILABILITY_TYPE = 15;
	public final static int META_TYPE = 16;
	public final static int TELEPHONY_OPERATOR_TYPE = 17;
	public final static int FOREGROUND_ACTIVITY_TYPE = 18;
	public final static int WIFI_TYPE = 19;
	public final static int RESPONSIVENESS_TYPE = 20;
	public final static int DISK_INFO = 21;
	public final static int TRACKER = 22;

	public final static int VIEWTREE = 23;
	public final static int CAUGHT_EXCEPTION = 24;
	public final static int CHECKPOINT = 25;
	public final static int USER_INTERACTION = 26;
	public final static int TEXT_ON_SCREEN = 28;
	public static final int ENCRYPTED_LOG = 29;

	/**
	 * Meta subtype codes, used only inside data of META_TYPE events; they overlap the type codes
	 * above (24 is both CAUGHT_EXCEPTION and META_TYPE_CAUGHT_EXCEPTION), so the two sets must not
	 * be mixed.
	 */
	public static final int META_TYPE_OFFLINE_MODE = 1;
	public static final int META_TYPE_SESSION_CAPPED = 2;
	public static final int META_TYPE_LOG_FILE_MISSING = 3;
	public static final int META_TYPE_APP_IN_BACKGROUND = 4;
	public static final int META_TYPE_APP_IN_FOREGROUND = 5;
	public static final int META_TYPE_APP_NOT_RESPONDING = 7;
	public static final int META_TYPE_MISSING_PERMISSION_ACCESS_WIFI_STATE = 9;
	public static final int META_TYPE_MISSING_PERMISSION_READ_PHONE_STATE = 10;
	public static final int META_TYPE_SCREENSHOT_TASK_ABORTED = 11;
	public static final int META_TYPE_WIFI_CONNECTION = 12;
	public static final int META_TYPE_MOBILE_CONNECTION = 13;
	public static final int META_TYPE_NO_CONNECTION = 14;
	public static final int META_TYPE_UPDATED_FROM_OLDER_BUILD = 15;
	public static final int META_TYPE_AUTO_UPGRADE_IGNORED = 16;
	public static final int META_TYPE_SESSION_STOPPED_WHILE_WAS_IN_BACKGROUND = 17;
	public static final int META_TYPE_NEW_SESSION_APP_RESUMED_FROM_BACKGROUND = 18;
	public static final int META_TYPE_SESSION_STOPPED_PROGRAMMATICALLY = 19;
	public static final int META_TYPE_SESSION_ATTRIBUTE = 20;
	public static final int META_TYPE_SESSION_FILE_ATTACHMENT = 23;
	public static final int META_TYPE_CAUGHT_EXCEPTION = 24;
	public static final int META_TYPE_DEVICE_SCREENSHOT_TAKEN = 25;
	public static final int META_TYPE_SENT_JSON_PAYLOAD = 26;
	public static final int META_TYPE_METHOD_USE = 27;
	public static final int META_TYPE_AES_KEY = 28;
	public static final int META_TYPE_BAD_ENCRYPTION_KEY = 29;
	public static final int META_TYPE_FEEDBACK_ACTIVITY_NOT_IN_MANIFEST = 30;
	public static final int META_TYPE_AUTOUPDATE_ACTIVITY_NOT_IN_MANIFEST = 31;
	public static final int META_TYPE_MISSION_PERMISSION_ACCESS_NETWORK_STATE = 32;

	public static final int NEXT_TYPE = 33;

	/**
	 * Default timestamp from Event(int); it stays -1 unless a subclass or caller calls
	 * setTimestamp.
	 */
	public static final double NO_TIMESTAMP = -1;

	/**
	 * Fields are public and mutable, so code outside this class can change them after
	 * construction.
	 */
	public int type;

	public double timestamp;

	/**
	 * Assigned once in Event(int) from allocateId.
	 */
	public int eventId;

	/**
	 * Null unless set by a constructor or setData; toJson and the non-meta branch of toString
	 * check for null.
	 */
	public JSONObject data;

	/**
	 * Used only by toString; a type with no entry here yields null from get, which prints as
	 * "null".
	 */
	public final static Map<Integer, String> eventTypeNames = new HashMap<Integer, String>() {
		{
			put(NOP, "EVENT_TYPE_NOP");
			put(LOG_TYPE, "EVENT_TYPE_LOG");
			put(MEMORY_INFO_TYPE, "EVENT_TYPE_MEMORYINFO");
			put(INPUT_TYPE, "EVENT_TYPE_INPUT");
			put(CRASH_REPORT_TYPE, "EVENT_TYPE_CRASH_REPORT");
			put(GPS, "EVENT_TYPE_GPS");
			put(BATTERY_TYPE, "EVENT_TYPE_BATTERY");
			put(PHONE_SIGNAL, "EVENT_TYPE_PHONE_SIGNAL");
			put(START_ACTIVITY_TYPE, "EVENT_TYPE_START_ACTIVITY");
			put(FOREGROUND_PROCESS_TYPE, "EVENT_TYPE_FOREGROUND_PROCESS");
			put(GL_TYPE, "EVENT_TYPE_GL");
			put(PHONE_CALL_TYPE, "EVENT_TYPE_PHONE_CALL");
			put(NETWORK_THROUGHPUT_TYPE, "EVENT_TYPE_NETWORK_THROUGHPUT");
			put(CPU_INFO_TYPE, "EVENT_TYPE_CPU_INFO");
			put(NETWORK_AVAILABILITY_TYPE, "EVENT_TYPE_NETWORK_AVAILABILITY");
			put(META_TYPE, "EVENT_TYPE_META");
			put(TELEPHONY_OPERATOR_TYPE, "EVENT_TYPE_TELEPHONY_OPERATOR");
			put(FOREGROUND_ACTIVITY_TYPE, "EVENT_TYPE_FOREGROUND_ACTIVITY");
			put(WIFI_TYPE, "EVENT_TYPE_WIFI");
			put(RESPONSIVENESS_TYPE, "EVENT_TYPE_RESPONSIVENESS");
			put(DISK_INFO, "EVENT_TYPE_DISK_INFO");
			put(TRACKER, "EVENT_TYPE_TRACKER");

			put(VIEWTREE, "EVENT_TYPE_VIEWTREE");
			put(CHECKPOINT, "EVENT_TYPE_CHECKPOINT");
			put(USER_INTERACTION, "EVENT_TYPE_USER_INTERACTION");
			put(TEXT_ON_SCREEN, "EVENT_TYPE_TEXT_ON_SCREEN");
			put(ENCRYPTED_LOG, "EVENT_TYPE_ENCRYPTED_LOG");
		}
	};

	/**
	 * Looked up by toString with the subtype read from data's "type" key.
	 */
	public static final Map<Integer, String> metaTypeNames = new HashMap<Integer, String>() {
		{
			put(META_TYPE_OFFLINE_MODE, "META_TYPE_OFFLINE_MODE");
			put(META_TYPE_SESSION_CAPPED, "META_TYPE_SESSION_CAPPED");
			put(META_TYPE_LOG_FILE_MISSING, "META_TYPE_LOG_FILE_MISSING");
			put(META_TYPE_APP_IN_BACKGROUND, "META_TYPE_APP_IN_BACKGROUND");
			put(META_TYPE_APP_IN_FOREGROUND, "META_TYPE_APP_IN_FOREGROUND");
			put(META_TYPE_APP_NOT_RESPONDING, "META_TYPE_APP_NOT_RESPONDING");
			put(META_TYPE_MISSING_PERMISSION_ACCESS_WIFI_STATE, "META_TYPE_MISSING_PERMISSION_ACCESS_WIFI_STATE");
			put(META_TYPE_MISSING_PERMISSION_READ_PHONE_STATE, "META_TYPE_MISSING_PERMISSION_READ_PHONE_STATE");
			put(META_TYPE_SCREENSHOT_TASK_ABORTED, "META_TYPE_SCREENSHOT_TASK_ABORTED");
			put(META_TYPE_WIFI_CONNECTION, "META_TYPE_WIFI_CONNECTION");
			put(META_TYPE_MOBILE_CONNECTION, "META_TYPE_MOBILE_CONNECTION");
			put(META_TYPE_NO_CONNECTION, "META_TYPE_NO_CONNECTION");
			put(META_TYPE_UPDATED_FROM_OLDER_BUILD, "META_TYPE_UPDATED_FROM_OLDER_BUILD");
			put(META_TYPE_AUTO_UPGRADE_IGNORED, "META_TYPE_AUTO_UPGRADE_IGNORED");

			put(META_TYPE_SESSION_STOPPED_WHILE_WAS_IN_BACKGROUND, "META_TYPE_SESSION_STOPPED_WHILE_WAS_IN_BACKGROUND");
			put(META_TYPE_NEW_SESSION_APP_RESUMED_FROM_BACKGROUND, "META_TYPE_NEW_SESSION_APP_RESUMED_FROM_BACKGROUND");
			put(META_TYPE_SESSION_STOPPED_PROGRAMMATICALLY, "META_TYPE_SESSION_STOPPED_PROGRAMMATICALLY");
			put(META_TYPE_SESSION_ATTRIBUTE, "META_TYPE_SESSION_ATTRIBUTE");
			put(META_TYPE_SESSION_FILE_ATTACHMENT, "META_TYPE_SESSION_FILE_ATTACHMENT");
			put(META_TYPE_CAUGHT_EXCEPTION, "META_TYPE_CAUGHT_EXCEPTION");
			put(META_TYPE_DEVICE_SCREENSHOT_TAKEN, "META_TYPE_DEVICE_SCREENSHOT_TAKEN");
			put(META_TYPE_SENT_JSON_PAYLOAD, "META_TYPE_SENT_JSON_PAYLOAD");
			put(META_TYPE_METHOD_USE, "META_TYPE_METHOD_USE");
			put(META_TYPE_AES_KEY, "META_TYPE_AES_KEY");
			put(META_TYPE_BAD_ENCRYPTION_KEY, "META_TYPE_BAD_ENCRYPTION_KEY");

			put(META_TYPE_FEEDBACK_ACTIVITY_NOT_IN_MANIFEST, "META_TYPE_FEEDBACK_ACTIVITY_NOT_IN_MANIFEST");
			put(META_TYPE_AUTOUPDATE_ACTIVITY_NOT_IN_MANIFEST, "META_TYPE_AUTOUPDATE_ACTIVITY_NOT_IN_MANIFEST");
			put(META_TYPE_MISSION_PERMISSION_ACCESS_NETWORK_STATE, "META_TYPE_MISSION_PERMISSION_ACCESS_NETWORK_STATE");
		}
	};

	/**
	 * Shared by all Event instances; the first event gets id 1.
	 */
	public static int nextEventId = 1;

	/**
	 * Post-increment returns the current value, then advances it: with the counter at 1 the call
	 * returns 1 and leaves 2. Because the method is static synchronized, concurrent constructors
	 * get distinct ids.
	 */
	private static synchronized int allocateId() {
		return nextEventId++;
	}

	/**
	 * Construct event object with specified type, data will be initialized to
	 * null
	 */
	public Event(final int type) {
		// Every other constructor delegates here, so the id is drawn and the defaults are set
		// before any data is attached.
		this.timestamp = NO_TIMESTAMP;
		this.eventId = allocateId();
		this.type = type;
		this.data = null;
	}

	public Event(final int type, final Map map) {
		this(type);
		// Wraps the raw map's entries in a new JSONObject that replaces the null set by
		// this(type).
		this.data = new JSONObject(map);
	}

	public Event(final int type, final JSONObject data) {
		this(type);
		// Keeps the given object as is; later changes to it show up in this event's data.
		this.data = data;
	}

	public JSONObject getData() {
		return data;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public int getType() {
		return type;
	}

	/**
	 * Builds a fresh JSON object on each call; the "data" key is added only when data is non-null,
	 * so readers must treat it as optional.
	 */
	public JSONObject toJson() throws JSONException {
		final JSONObject subResult = new JSONObject();
		subResult.put("", eventId);
		subResult.put("type", type);
		subResult.put("", timestamp);
		if (data != null) {
			subResult.put("data", data);
		}
		return subResult;
	}

	@Override
	public String toString() {
		// Meta events are printed with their subtype name, which is taken from data rather than
		// from type.
		if (type == Event.META_TYPE) {
			try {
				// If data lacks an int "type", getInt throws JSONException and the catch returns
				// only the id and timestamp.
				return "Meta Event #" + eventId + "\ttimestamp: " + timestamp + " type: " + metaTypeNames.get(data.getInt("type")) + " data: "
						+ ((data != null) ? data.toString() : "null");
			} catch (final JSONException e) {
				return "Meta Event #" + eventId + "\ttimestamp: " + timestamp;
			}
		}
		// Other events print their type name from eventTypeNames and the data, or "null" when no
		// data is set.
		return "Event #" + eventId + "\ttimestamp: " + timestamp + " type: " + eventTypeNames.get(type) + " data: "
				+ ((data != null) ? data.toString() : "null");
	}

	/**
	 * Subclass constructors call this after super(...) to replace the null data set in Event(int).
	 */
	public void setData(final JSONObject data) {
		this.data = data;
	}

	public void setTimestamp(final double timestamp) {
		this.timestamp = timestamp;
	}

}
