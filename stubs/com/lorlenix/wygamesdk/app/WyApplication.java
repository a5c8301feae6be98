// Stand-in for the WyGame channel SDK: the Application a game using the SDK extends.
package com.lorlenix.wygamesdk.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lorlenix.wygamesdk.utils.ResourceUtil;
import com.lorlenix.wygamesdk.view.WyActivityManager;

public class WyApplication extends Application {
    private static WyApplication sInstance;

    public static WyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /** Keeps the application for the SDK's resources and starts tracking its activities. */
    public void appInit(Context context) {
        Log.i("WyGame", "appInit " + context.getPackageName());
        Application app = (Application) context.getApplicationContext();
        ResourceUtil.setContext(app);
        app.registerActivityLifecycleCallbacks(WyActivityManager.getInstance());
    }
}
