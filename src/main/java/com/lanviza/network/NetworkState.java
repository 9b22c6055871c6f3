package com.lanviza.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Helper class that keeps track of network state. It provides current network
 * connectivity information (availability of WiFi and mobile data network),
 * caching values in order the reduce the number of calls needed to the
 * {@link android.net.ConnectivityManager} class.
 *
 */
public class NetworkState {

	public static ConnectivityManager connectivityManager = null;
	public static WifiManager wifiManager = null;
	public static final long CHECK_INTERVAL_MS = 1000;
	public static long lastWifiCheck = 0;
	public static long lastMobileCheck = 0;
	public static boolean wifiConnected = false;
	public static boolean mobileConnected = false;

	/**
	 * Initializes the network state helper module.
	 * 
	 * @param connectivityManager
	 *            the {@link android.net.ConnectivityManager} to monitor for
	 *            connectivity info.
	 * @param wifiManager
	 *            the {@link android.net.wifi.WifiManager} to monitor for wifi
	 *            info.
	 */
	public static void init(ConnectivityManager connectivityManager, WifiManager wifiManager) {
		NetworkState.connectivityManager = connectivityManager;
		NetworkState.wifiManager = wifiManager;
	}

	/**
	 * Checks if either the mobile or wifi networks are connected. Value is
	 * cached for 1 second to reduce the number of calls to the
	 * {@link android.net.ConnectivityManager}.
	 * 
	 * @return true if and only if at least one network is connected.
	 */
	public static boolean isConnected() {
		return isMobileConnected() || isWifiConnected();
	}

	/**
	 * Checks if the mobile data network is connected. Value is cached for 1
	 * second to reduce the number of calls to the
	 * {@link android.net.ConnectivityManager}.
	 * 
	 * @return true if and only if the mobile data network is connected.
	 */
	public static boolean isMobileConnected() {
		boolean answer = false;
		try {
			final long now = System.currentTimeMillis();
			if (now - lastMobileCheck >= CHECK_INTERVAL_MS) {
				lastMobileCheck = now;
				final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				mobileConnected = networkInfo != null && networkInfo.isConnected();
			}
			answer = mobileConnected;
		} catch (final Throwable ignored) {
		}
		return answer;
	}

	/**
	 * Checks if the wifi network is connected. Value is cached for 1 second to
	 * reduce the number of calls to the {@link android.net.ConnectivityManager}
	 * .
	 * 
	 * @return true if and only if the wifi network is connected.
	 */
	public static boolean isWifiConnected() {
		boolean answer = false;
		try {
			final long now = System.currentTimeMillis();
			if (now - lastWifiCheck >= CHECK_INTERVAL_MS) {
				lastWifiCheck = now;
				final android.net.NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				wifiConnected = networkInfo != null && networkInfo.isConnected();
			}
			answer = wifiConnected;
		} catch (final Throwable ignored) {
		}
		return answer;
	}

	/**
	 * Gets the {@link android.net.wifi.WifiManager} that this module was
	 * initialized with.
	 * 
	 * @return the underlying {@link android.net.wifi.WifiManager} object.
	 */
	public static WifiManager getWifiManager() {
		return wifiManager;
	}
}
