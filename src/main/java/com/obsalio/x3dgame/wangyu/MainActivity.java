/*
 * Game activity for the channel build. It initialises the platform layer with a WyGameCallback. It
 * also forwards configuration changes, permission results and window-focus changes to the WyGame
 * SDK after the base class has handled each.
 */
package com.obsalio.x3dgame.wangyu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lorlenix.wygamesdk.common.WyGame;
import com.telvotec.x3dgame.X3DGameActivity;
import com.telvotec.x3dgame.lib.PlatformHelper;

public class MainActivity extends X3DGameActivity {
    private Context context = null;

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // 转发给萬宇渠道SDK
        WyGame.onConfigurationChanged(this, config);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the callback is built, because the WyGameCallback constructor
        // immediately calls WyGame.onCreate and WyGame.init with this activity.
        super.onCreate(savedInstanceState);

        // 初始化平台, 使用自定义Callback对象和当前Activity对象的实例传递给平台进行初始化
        PlatformHelper.init(new WyGameCallback(this), this);

    }


    /**
     * The base class handles the result first, then the SDK receives the same unchanged arrays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 转发给萬宇渠道SDK
        WyGame.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 转发给萬宇渠道SDK
        WyGame.onWindowFocusChanged(this, hasFocus);
    }


}
