// Stand-in for the WyGame channel SDK: tracks the game's open activities (registered by
// WyApplication.appInit) and finishes them all when the game exits.
package com.lorlenix.wygamesdk.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WyActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final WyActivityManager sInstance = new WyActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static WyActivityManager getInstance() {
        return sInstance;
    }

    public void appExit(Context context) {
        Log.i("WyGame", "appExit " + activities.size() + " activities of " + context.getPackageName());
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
