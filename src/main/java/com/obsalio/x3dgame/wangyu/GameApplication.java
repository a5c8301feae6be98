/*
 * Application subclass that runs the channel SDK's app-level setup first. It then creates a
 * Handler that screens fetch for delayed work.
 */
package com.obsalio.x3dgame.wangyu;

import android.os.Handler;

import com.lorlenix.wygamesdk.app.WyApplication;

public class GameApplication extends WyApplication {

    /**
     * null until onCreate runs; X3dPrivacyActivity posts its delayed start through it.
     */
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 渠道SDK初始化
        WyApplication.getInstance().appInit(this);

        // A Handler built without a Looper binds to the calling thread, which in
        // Application.onCreate is the main thread.
        mainHandler = new Handler();
    }
}
