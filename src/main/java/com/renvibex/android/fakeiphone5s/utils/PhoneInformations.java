/*
 * Turns device state into status bar drawables. Battery level and plug state are kept in static
 * fields that callers push in through the setters, and getBatteryImage reads them without querying
 * the system. The network helpers query the system services of the given Activity each time they
 * are called.
 */
package com.renvibex.android.fakeiphone5s.utils;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.renvibex.android.fakeiphone5s.R;

public class PhoneInformations {

	/**
	 * Until the setters are first called, the battery reads as full and unplugged, so the full
	 * battery image is shown.
	 */
	private static int batteryLevel = 100;
	private static int batteryPlugged = 0;

	public static void setBatteryLevel(int level) {
		batteryLevel = level;
	}

	public static void setBatteryPlugged(int plugged) {
		batteryPlugged = plugged;
	}

	// Battery
	private static int getBatteryLevel() {
		return batteryLevel;
	}

	public static int getBatteryImage() {
		int level = getBatteryLevel();

		// Charging takes priority over the level. For example, level 10 while plugged gives
		// battery_charging, and level 60 unplugged gives battery_middle.
		if (batteryPlugged != 0) {
			return R.drawable.battery_charging;
		} else if (level >= 90) {
			return R.drawable.battery_full;
		} else if (level >= 70) {
			return R.drawable.battery_middle_full;
		} else if (level >= 50) {
			return R.drawable.battery_middle;
		} else if (level >= 25) {
			return R.drawable.battery_middle_empty;
		} else {
			return R.drawable.battery_empty;
		}
	}

	// Wifi & APN & Network Level
	public static NetworkStatus getNetworkStatus(Activity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// Wi-Fi is checked before mobile, so Wi-Fi wins when both are available. isAvailable
		// reports whether the network could be used, not whether it is connected.
		if (wifiInfo.isAvailable()) {
			return NetworkStatus.WIFI;
		} else if (mobileInfo != null && mobileInfo.isAvailable()) {
			return NetworkStatus.THREEG;
		} else {
			return NetworkStatus.NONE;
		}
	}

	public static String getAPNName(Activity activity) {
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);

		return telephonyManager.getNetworkOperatorName();
	}

	public static int getWifiLevelImage(Activity activity) {
		WifiManager wifiManager = (WifiManager) activity.getSystemService(Activity.WIFI_SERVICE);
		int rssi = wifiManager.getConnectionInfo().getRssi();
		// calculateSignalLevel with 4 levels maps the RSSI to a value from 0 to 3, which picks one
		// of four drawables.
		int level = WifiManager.calculateSignalLevel(rssi, 4);

		if (level == 3) {
			return R.drawable.network_wifi_full;
		} else if (level == 2) {
			return R.drawable.network_wifi_medium_full;
		} else if (level == 1) {
			return R.drawable.network_wifi_medium_low;
		} else {
			return R.drawable.network_wifi_low;
		}
	}

	/**
	 * Picks one of six bars using the thresholds 90, 70, 50, 30 and 10. For example, 55 gives
	 * network_3, and anything below 10, including negative values, gives network_0.
	 */
	public static int getPhoneNetworkImage(int level) {
		if (level >= 90) {
			return R.drawable.network_5;
		} else if (level >= 70) {
			return R.drawable.network_4;
		} else if (level >= 50) {
			return R.drawable.network_3;
		} else if (level >= 30) {
			return R.drawable.network_2;
		} else if (level >= 10) {
			return R.drawable.network_1;
		} else {
			return R.drawable.network_0;
		}
	}

	public enum NetworkStatus {
		WIFI, THREEG, NONE;
	}
}
