/*
 * Answers the game's questions about the device, screen, storage, memory and network, opens links,
 * and shows an update prompt. It does this through Android system services, Build fields, Debug,
 * and the display of one stored Activity. Nothing is cached: each query asks the system again, so
 * answers follow rotation and network changes. The network checks share getConnectivity. They
 * differ only in whether they read the active network or the Wi-Fi one, and whether they require
 * the connected state.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device, screen and network facts for the game. init must run first (X3DGameActivity.onCreate):
 * every other call reads the activity given there.
 */
public class DeviceInfo {
	/**
	 * Read by every method that needs a Context or a window, so these throw a NullPointerException
	 * if init has not run.
	 */
	private static Activity activity;

	public static void init(Activity currentActivity) {
		activity = currentActivity;
	}

	/**
	 * The app's folder on external storage (getExternalFilesDir), without a trailing separator.
	 * Unity is told this path, and files saved under getDefaultCachePath are found in it.
	 */
	public static String getCachePath() {
		// A null type asks for the root of the app's external files folder rather than a typed
		// subfolder such as Pictures.
		return activity.getExternalFilesDir(null).getAbsolutePath();
	}

	/**
	 * The same folder as getCachePath, ending in a separator, so file names can be appended.
	 */
	public static String getDefaultCachePath() {
		return getCachePath() + File.separator;
	}

	/**
	 * Returns the whole asset, or null when it is missing or cannot be read.
	 */
	public static byte[] readAssetBytes(String fileName) {
		try {
			InputStream in = activity.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies in 8192-byte chunks until read returns -1, so assets of any size come back
			// whole. A 20000-byte asset takes reads of 8192, 8192 and 3616 bytes.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The battery level in percent from the last battery broadcast.
	 */
	public static int getBatteryLevel() {
		return BatteryReceiver.level;
	}

	private static DisplayMetrics getMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		// getRealMetrics measures the whole display including system bars, so sizes can exceed the
		// area the app draws in.
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		return metrics;
	}

	public static int getScreenDensityDpi() {
		return getMetrics().densityDpi;
	}

	public static int getScreenWidth() {
		// Fresh metrics on each call, so after rotation width and height swap.
		return getMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return getMetrics().heightPixels;
	}

	public static float getScreenWidthInches() {
		DisplayMetrics metrics = getMetrics();
		// xdpi is physical pixels per inch along x, so 1080 px at 400 dpi gives 2.7 inches; int
		// divided by float yields a float.
		return metrics.widthPixels / metrics.xdpi;
	}

	public static float getScreenHeightInches() {
		DisplayMetrics metrics = getMetrics();
		return metrics.heightPixels / metrics.ydpi;
	}

	public static float getScreenDiagonalInches() {
		float width = getScreenWidthInches();
		float height = getScreenHeightInches();
		// Pythagoras on the two sides: 2.7 by 6.0 inches gives sqrt(7.29 + 36), about 6.58 inches.
		return (float) Math.sqrt(width * width + height * height);
	}

	/**
	 * Free bytes this app may use on the storage that holds getCachePath.
	 */
	public static long getAvailableStorage() {
		return new File(getCachePath()).getUsableSpace();
	}

	/**
	 * Free memory of the device in bytes.
	 */
	public static long getAvailableMemory() {
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	/**
	 * The first IPv4 address that is not a loopback address, or null when there is none.
	 */
	public static String getLocalIpAddress() {
		try {
			// Walks interfaces and their addresses in enumeration order and returns the first
			// match. With several networks up, that order decides which address comes back.
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					// The instanceof test skips IPv6 addresses, and the loopback test skips
					// 127.0.0.1.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
				}
			}
		} catch (SocketException e) {
			// An enumeration failure is only logged and falls through to null, the same answer as
			// finding no address.
			e.printStackTrace();
		}
		return null;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getSdkVersionString() {
		// The API level as text, e.g. "33", unlike getOsVersion's release name.
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getDeviceId(Context context) {
		// Uses the context it is given rather than the stored activity, so it does not depend on
		// init.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	private static ConnectivityManager getConnectivity() {
		return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * The connected active network: "WIFI", "MOBILE", another type's name (e.g. "ETHERNET"), or
	 * "NONE".
	 */
	public static String getNetworkType() {
		NetworkInfo info = getConnectivity().getActiveNetworkInfo();
		// Tested before the switch, so a network that is present but still connecting reports NONE
		// rather than its type.
		if (info == null || !info.isConnected())
			return "NONE";
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return "WIFI";
		case ConnectivityManager.TYPE_MOBILE:
			return "MOBILE";
		default:
			return info.getTypeName();
		}
	}

	public static boolean isNetworkConnected() {
		NetworkInfo info = getConnectivity().getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Whether the Wi-Fi network is connected, whether or not it is the active one.
	 */
	public static boolean isWifiConnected() {
		// Asks for the Wi-Fi network by type, so the answer does not depend on which network is
		// active.
		NetworkInfo info = getConnectivity().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	/**
	 * Whether the active network is Wi-Fi, connected or still connecting.
	 */
	public static boolean isWifiActive() {
		NetworkInfo info = getConnectivity().getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Whether the device is online through Wi-Fi: the active network is Wi-Fi and connected.
	 */
	public static boolean isOnWifi() {
		// Each half reads getActiveNetworkInfo on its own. Together they need the active network
		// to be Wi-Fi and connected.
		return isWifiActive() && isNetworkConnected();
	}

	/**
	 * Whether the Wi-Fi radio is switched on.
	 */
	public static boolean isWifiOn() {
		WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Whether the active network is a connected mobile network of type LTE.
	 */
	public static boolean is4GConnected() {
		NetworkInfo info = getConnectivity().getActiveNetworkInfo();
		// All three must hold. Wi-Fi, a non-LTE mobile subtype, or a connecting network each give
		// false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
	}

	public static boolean isSdCardReady() {
		// Only the fully mounted read-write state counts; MEDIA_MOUNTED_READ_ONLY and every other
		// state give false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Native heap figures in bytes for this process: free, allocated and total, read from Debug on
	 * each call.
	 */
	public static long getNativeHeapFree() {
		return Debug.getNativeHeapFreeSize();
	}

	public static long getNativeHeapAllocated() {
		return Debug.getNativeHeapAllocatedSize();
	}

	public static long getNativeHeapSize() {
		return Debug.getNativeHeapSize();
	}

	/**
	 * The first core's highest frequency in kHz, or 0 when the system file cannot be read.
	 */
	public static int getMaxCpuFreq() {
		// Reads cpu0 only; try-with-resources closes the reader on every path.
		try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
			// A missing file, a null line or a non-number all land in the catch and give 0.
			return Integer.parseInt(reader.readLine().trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getCpuCount() {
		// Counts the processors the runtime may use right now, which can be fewer than the device
		// has.
		return Runtime.getRuntime().availableProcessors();
	}

	public static void openUrl(String url) {
		// ACTION_VIEW lets the system pick the app for the URI; startActivity throws
		// ActivityNotFoundException when none can handle it.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * The update prompt: confirming opens url in the browser, cancelling only closes it. Must run
	 * on the UI thread.
	 */
	public static void showAlertDialog(String title, String message, String confirmText, String cancelText, final String url) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
					// Runs on the confirm click; url is final so this anonymous listener can
					// capture it.
					public void onClick(DialogInterface dialog, int which) {
						openUrl(url);
					}
				})
				.setNegativeButton(cancelText, null)
				.show();
	}

	/**
	 * Nothing in the game shows a loading dialog, so there is nothing to hide.
	 */
	public static void hideLoadingDialog() {
	}
}
