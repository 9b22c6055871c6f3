package com.lanviza;

/**
 * Told whether a newer build of the app is distributed.
 */
public interface DistributionStatusListener {
	void onStatus(boolean updateAvailable, String newVersion);

	void onFailure(String reason);
}
