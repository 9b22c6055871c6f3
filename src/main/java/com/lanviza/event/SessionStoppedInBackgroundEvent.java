/*
 * Meta event of subtype META_TYPE_SESSION_STOPPED_WHILE_WAS_IN_BACKGROUND, stamped with the
 * caller's timestamp.
 */
package com.lanviza.event;

public class SessionStoppedInBackgroundEvent extends MetaEvent {
	public SessionStoppedInBackgroundEvent(double timestamp) {
		super(META_TYPE_SESSION_STOPPED_WHILE_WAS_IN_BACKGROUND);
		setTimestamp(timestamp);
	}
}
