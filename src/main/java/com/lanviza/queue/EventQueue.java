package com.lanviza.queue;

import android.util.Log;

import com.lanviza.LibraryTags;
import com.lanviza.core.SessionState;
import com.lanviza.event.Event;
import com.lanviza.event.MetaEvent;
import com.lanviza.library.http.ResponseHandler;
import com.lanviza.network.ReportSender;
import com.lanviza.network.json.SafeJsonObject;
import com.lanviza.settings.SessionSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds the session's events and sends them to the session endpoint on flush. Until the session
 * starts, and after the queue goes offline, events are kept; a failed send puts them back.
 */
public class EventQueue {
	private final List<Event> events = new ArrayList<>();
	private SessionState sessionState;
	private ReportSender endpoint;
	private SessionSettings sessionSettings;
	private String storagePath;
	private boolean started;
	private boolean offline;
	private boolean sending;

	/**
	 * Events without a timestamp get the seconds since the session started.
	 */
	public void enqueue(Event event) {
		SessionState state = sessionState;
		if (event.getTimestamp() == Event.NO_TIMESTAMP) {
			long start = state != null ? state.getStartTime() : 0L;
			event.setTimestamp(start > 0L ? (System.currentTimeMillis() - start) / 1000.0 : 0.0);
		}
		synchronized (this) {
			events.add(event);
		}
	}

	public void addEvent(int metaType) {
		enqueue(new MetaEvent(metaType));
	}

	public void addEventWithValue(int metaType, String key, String value) {
		MetaEvent event = new MetaEvent(metaType);
		event.setData(SafeJsonObject.from(event.getData()).put(key, value));
		enqueue(event);
	}

	public void flush() {
		final List<Event> batch;
		final String token;
		synchronized (this) {
			token = sessionState != null ? sessionState.getSessionToken() : null;
			if (!started || offline || sending || endpoint == null || token == null || events.isEmpty()) {
				return;
			}
			batch = new ArrayList<>(events);
			events.clear();
			sending = true;
		}
		endpoint.sendSessionData(String.valueOf(ReportSender.FORMAT_VERSION), token, toJson(batch), new ResponseHandler() {
			@Override
			public void onSuccess(String response) {
				Log.v(LibraryTags.TAG, "Sent " + batch.size() + " events");
			}

			@Override
			public void onFailure(Throwable throwable, String response) {
				Log.d(LibraryTags.TAG, "Could not send events, keeping them: " + throwable);
				synchronized (EventQueue.this) {
					events.addAll(0, batch);
				}
			}

			@Override
			public void onFinish() {
				synchronized (EventQueue.this) {
					sending = false;
				}
			}
		});
	}

	private static String toJson(List<Event> batch) {
		JSONArray array = new JSONArray();
		for (Event event : batch) {
			try {
				array.put(event.toJson());
			} catch (Exception e) {
				Log.d(LibraryTags.TAG, "Event left out: " + event);
			}
		}
		return array.toString();
	}

	public synchronized void start() {
		started = true;
		offline = false;
	}

	public void stop() {
		flush();
		synchronized (this) {
			started = false;
		}
	}

	public synchronized void goOffline() {
		offline = true;
	}

	/**
	 * The process is about to die: the unsent events are written under the storage path, named
	 * events-TOKEN.json, for a later upload.
	 */
	public void onCrash() {
		List<Event> batch;
		String token;
		synchronized (this) {
			token = sessionState != null ? sessionState.getSessionToken() : null;
			batch = new ArrayList<>(events);
		}
		if (storagePath == null || token == null || batch.isEmpty()) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(new File(storagePath, "events-" + token + ".json"))) {
			out.write(toJson(batch).getBytes("UTF-8"));
		} catch (Exception e) {
			Log.e(LibraryTags.TAG, "Could not store events", e);
		}
	}

	public synchronized void setSessionState(SessionState sessionState) {
		this.sessionState = sessionState;
	}

	public synchronized void setEndpoint(ReportSender endpoint) {
		this.endpoint = endpoint;
	}

	public synchronized void setSessionSettings(SessionSettings sessionSettings) {
		this.sessionSettings = sessionSettings;
	}

	public synchronized void setStoragePath(String storagePath) {
		this.storagePath = storagePath;
	}
}
