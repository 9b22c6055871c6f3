/*
 * Meta event of subtype META_TYPE_AUTO_UPGRADE_IGNORED that also stores the given reason code
 * under "reason".
 */
package com.lanviza.event;

import com.lanviza.network.json.SafeJsonObject;

public class ReasonMetaEvent extends MetaEvent {
	public ReasonMetaEvent(int reason) {
		super(META_TYPE_AUTO_UPGRADE_IGNORED);
		SafeJsonObject data = SafeJsonObject.from(getData());
		data.put("reason", reason);
		setData(data);
	}
}
