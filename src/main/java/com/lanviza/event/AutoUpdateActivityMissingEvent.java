/*
 * Meta event with subtype META_TYPE_AUTOUPDATE_ACTIVITY_NOT_IN_MANIFEST and no timestamp set.
 */
package com.lanviza.event;

public class AutoUpdateActivityMissingEvent extends MetaEvent {
	public AutoUpdateActivityMissingEvent() {
		super(META_TYPE_AUTOUPDATE_ACTIVITY_NOT_IN_MANIFEST);
	}
}
