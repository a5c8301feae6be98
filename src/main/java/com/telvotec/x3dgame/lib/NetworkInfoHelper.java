/*
 * Looks up the Wi-Fi MAC address through WifiManager's connection info.
 */
package com.telvotec.x3dgame.lib;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Keeps no state; the context is passed on each call.
 */
public class NetworkInfoHelper {
	/**
	 * The Wi-Fi MAC address as the system reports it (since Android 6 apps get 02:00:00:00:00:00),
	 * or null without Wi-Fi information.
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		return info != null ? info.getMacAddress() : null;
	}
}
