package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view. It renders nothing and runs no game: it is an empty
 * view for the host activity, and every message for the game is written to the log (tag "Unity")
 * as "Object.Method message", so runs and tests can read what the game would get.
 */
public class UnityPlayer extends FrameLayout {
    public static final String TAG = "Unity";

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + " " + message);
    }

    /**
     * Empty here, as are pause and resume, whereas Unity's own player shuts down, pauses or
     * resumes its engine.
     */
    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration config) {
    }

    /** No engine takes the event, so it is never consumed. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
