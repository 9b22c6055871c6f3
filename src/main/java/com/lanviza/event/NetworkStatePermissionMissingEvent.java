/*
 * Meta event with subtype META_TYPE_MISSION_PERMISSION_ACCESS_NETWORK_STATE and no timestamp set.
 */
package com.lanviza.event;

public class NetworkStatePermissionMissingEvent extends MetaEvent {
	public NetworkStatePermissionMissingEvent() {
		super(META_TYPE_MISSION_PERMISSION_ACCESS_NETWORK_STATE);
	}
}
