/*
 * Both public checks go through getCutout. It returns null below API 28 or when the decor view has
 * no root insets yet. hasNotch tests for that null, and getNotchHeight takes the largest safe
 * inset.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Reads the window's display cutout (API 28+). Before the window is attached there are no insets
 * yet, so the answer is false / 0, as on screens without a cutout.
 */
public class NotchScreenHelper {
	public static boolean hasNotch(Activity activity) {
		return getCutout(activity) != null;
	}

	/**
	 * The cutout's depth in pixels: the largest safe inset, whichever edge the notch is on.
	 */
	public static int getNotchHeight(Activity activity) {
		DisplayCutout cutout = getCutout(activity);
		if (cutout == null)
			return 0;
		// An 80 px top notch with the other insets 0 gives 80. Turned to landscape, the same notch
		// sits left or right and still gives 80.
		return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
				Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
	}

	private static DisplayCutout getCutout(Activity activity) {
		// DisplayCutout arrived in API 28, so older devices always get no notch.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
			return null;
		WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
		return insets != null ? insets.getDisplayCutout() : null;
	}
}
