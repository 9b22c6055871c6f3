package com.lanviza.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The system services the collectors read.
 */
public class DeviceInfo {
	public final PackageManager packageManager;
	public final ConnectivityManager connectivityManager;
	public final WifiManager wifiManager;
	public final TelephonyManager telephonyManager;
	public final LocationManager locationManager;
	public final SensorManager sensorManager;
	public final ConnectivityManager networkService;

	public DeviceInfo(Context context) {
		packageManager = context.getPackageManager();
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		networkService = connectivityManager;
	}
}
