package com.lanviza;

import android.content.Context;

import com.lanviza.core.LanviZaCore;

/**
 * The SDK's entry point for the app: static calls handed on to one LanviZaCore.
 * The server address comes from the endpoint stored by ServerConfig.saveEndpoint, else the default.
 */
public final class LanviZa {
	static final LanviZaCore core = new LanviZaCore();

	private LanviZa() {
	}

	/**
	 * Starts a session for the app token; an Activity may be passed as the context.
	 */
	public static void begin(Context context, String token) {
		core.begin(context, token);
	}

	public static void setServerEndpoint(String endpoint) {
		core.setServerEndpoint(endpoint);
	}
}
