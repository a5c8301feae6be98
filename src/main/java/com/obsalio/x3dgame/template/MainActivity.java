/*
 * Game entry activity: after the base activity is created, it hands the platform layer a
 * TemplateGameCallback bound to itself, so platform events reach that callback.
 */
package com.obsalio.x3dgame.template;

import android.content.Context;
import android.os.Bundle;

import com.telvotec.x3dgame.X3DGameActivity;
import com.telvotec.x3dgame.lib.PlatformHelper;

public class MainActivity extends X3DGameActivity {
    private Context context = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 初始化平台, 使用自定义Callback对象和当前Activity对象的实例传递给平台进行初始化
        PlatformHelper.init(new TemplateGameCallback(this), this);
    }
}
