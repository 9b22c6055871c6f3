/*
 * Meta event of subtype META_TYPE_UPDATED_FROM_OLDER_BUILD, left with the default NO_TIMESTAMP.
 */
package com.lanviza.event;

public class UpdatedFromOlderBuildEvent extends MetaEvent {
	public UpdatedFromOlderBuildEvent() {
		super(META_TYPE_UPDATED_FROM_OLDER_BUILD);
	}
}
