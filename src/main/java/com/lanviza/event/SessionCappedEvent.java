package com.lanviza.event;

/**
 * Represents an internal event <em>SESSION_CAPPED</em>.
 */
public class SessionCappedEvent extends MetaEvent {

	public SessionCappedEvent(double timestamp) {
		super(Event.META_TYPE_SESSION_CAPPED);
		setTimestamp(timestamp);
	}
}
