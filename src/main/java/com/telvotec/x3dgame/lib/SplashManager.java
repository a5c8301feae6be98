/*
 * A lazily created singleton keeps the ImageView it last added to a Unity player. showSplash
 * builds the view and attaches it; removeSplash detaches it from its parent and forgets it.
 */
package com.telvotec.x3dgame.lib;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

/**
 * A full-size splash image over the Unity view. The drawable "x3dgame_splash" is looked up by name
 * in the app package. Both calls must run on the UI thread.
 */
public class SplashManager {
	private static SplashManager instance;
	private ImageView splashView;

	public static synchronized SplashManager getInstance() {
		if (instance == null)
			instance = new SplashManager();
		return instance;
	}

	public void showSplash(UnityPlayer player, Context context) {
		splashView = new ImageView(context);
		splashView.setImageResource(context.getResources().getIdentifier("x3dgame_splash", "drawable", context.getPackageName()));
		// FIT_XY stretches the image to fill the view, without keeping its aspect ratio.
		splashView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Added after the player's existing children, so it draws above the Unity view.
		player.addView(splashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Removes the splash from whatever holds it, so player and context may be null. Does nothing
	 * when no splash is shown.
	 */
	public void removeSplash(UnityPlayer player, Context context) {
		if (splashView != null && splashView.getParent() != null)
			((ViewGroup) splashView.getParent()).removeView(splashView);
		// Cleared even when the view had no parent, so a later call finds nothing to do.
		splashView = null;
	}
}
