/*
 * Creates META_TYPE events that carry their meta subtype code under data's "type" key.
 */
package com.lanviza.event;

import com.lanviza.network.json.SafeJsonObject;

public class MetaEvent extends Event {
	public MetaEvent(int meta_type) {
		super(META_TYPE);
		SafeJsonObject data = new SafeJsonObject();
		data.put("type", meta_type);
		setData(data);
	}
}
