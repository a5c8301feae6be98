/*
 * Turns each battery-changed broadcast into a percentage held in a static field, which DeviceInfo
 * reads.
 */
package com.telvotec.x3dgame.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Registered for ACTION_BATTERY_CHANGED. Keeps the battery level of the last broadcast as a
 * percentage, which DeviceInfo.getBatteryLevel reads; it is 0 until the first broadcast arrives.
 */
public class BatteryReceiver extends BroadcastReceiver {
	static int level = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		// Without a scale extra, 100 is used, so raw is then taken as the percentage itself.
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Multiplying before dividing keeps integer math exact enough: raw 45 on scale 50 gives
		// 45*100/50 = 90.
		level = raw * 100 / scale;
	}
}
