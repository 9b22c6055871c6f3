/*
 * Meta event with subtype META_TYPE_FEEDBACK_ACTIVITY_NOT_IN_MANIFEST and no timestamp set.
 */
package com.lanviza.event;

public class FeedbackActivityMissingEvent extends MetaEvent {
	public FeedbackActivityMissingEvent() {
		super(META_TYPE_FEEDBACK_ACTIVITY_NOT_IN_MANIFEST);
	}
}
