/*
 * Shows a full-screen, non-cancelable waiting overlay with a spinning image over an activity,
 * built from layout, id, style and animation resources looked up by name. Key events on the dialog
 * are passed to the activity, so the game still gets input while the overlay shows. suspend hides
 * a showing dialog, and resume brings it back with the animation restarted. dismiss ends the
 * instance for good. show also removes the splash screen for that activity.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class WaitingDialog {

	private Dialog dialog;
	private ImageView spinner;
	private Activity activity;
	/**
	 * Set by suspend and kept per dialog; dismiss clears it.
	 */
	private boolean resumeOnShow = false;
	
	public WaitingDialog(final Activity currentActivity) {
		LayoutInflater inflater = LayoutInflater.from(currentActivity);
		Resources resources = currentActivity.getResources();
		activity = currentActivity;
		
		// Identifiers are resolved by name at runtime, so each named resource must exist in the
		// app package.
		View rootView = inflater.inflate(resources.getIdentifier("x3dgame_waiting_dialog", "layout", currentActivity.getPackageName()), null);
		LinearLayout layout = rootView.findViewById(resources.getIdentifier("x3dgame_waiting_dialog_layout", "id", currentActivity.getPackageName()));
		spinner = rootView.findViewById(resources.getIdentifier("x3dgame_waiting_img", "id", currentActivity.getPackageName()));
		spinner.startAnimation(AnimationUtils.loadAnimation(currentActivity, resources.getIdentifier("x3dgame_waiting_anim", "anim", currentActivity.getPackageName())));

		dialog = new Dialog(currentActivity, resources.getIdentifier("x3dgame_waiting_dialog", "style", currentActivity.getPackageName()));
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;

		dialog.setContentView(layout, lp);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
		
				switch (event.getAction()) {
					case KeyEvent.ACTION_DOWN:
					currentActivity.onKeyDown(keyCode, event);
					break;
					case KeyEvent.ACTION_UP:
					currentActivity.onKeyUp(keyCode, event);
					break;
					case KeyEvent.ACTION_MULTIPLE:
					currentActivity.onKeyMultiple(keyCode, event.getRepeatCount(), event);
					break;
				}
	
				// Returning false leaves the dialog's own key handling in place after forwarding,
				// and setCancelable(false) keeps the back key from closing it.
				return false;
			}
		});
		dialog.setCancelable(false);
	}


	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// After this, dialog is null, so show must not be called again on this instance; resume
		// does nothing.
		dialog = null;
		resumeOnShow = false;
	}	
	
	public void suspend() {
		// Only a dialog that is actually showing is marked, so a resume after suspending a hidden
		// dialog does nothing.
		if (dialog != null && dialog.isShowing()) {
			resumeOnShow = true;
			dialog.dismiss();
		}
	}
	
	public void resume() {
		if (resumeOnShow) {
			resumeOnShow = false;
			spinner.startAnimation(AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier("x3dgame_waiting_anim", "anim", activity.getPackageName())));
			dialog.show();
		}
	}
	
	public void show() {
		dialog.show();
		SplashManager.getInstance().removeSplash(null, activity);
	}
}
