/*
 * Placeholder platform callback for builds without a channel SDK: it reports no support and leaves
 * every event handler empty. Its only state is the activity reference, which the constructor sets
 * through attachActivity. The wangyu package fills in these same overrides with SDK calls.
 */
package com.obsalio.x3dgame.template;

import android.app.Activity;
import android.content.Intent;

import com.telvotec.x3dgame.X3DGameActivity;
import com.telvotec.x3dgame.lib.UnityCallbackBase;

public class TemplateGameCallback extends UnityCallbackBase{
    private static final String TAG = TemplateGameCallback.class.getName();
    private X3DGameActivity activity = null;
    
    // 初始化的时候传递一个Activity实例
    public TemplateGameCallback(Activity activity) {
        attachActivity(activity);
    }
    
    /**
     * false marks this callback as having no channel SDK, unlike WyGameCallback, which returns
     * true.
     */
    @Override 
    public boolean isSupported() {
        // 支持渠道SDK那么填写true,否则false
        return false;
    }
    
    /**
     * Reassigning replaces the stored activity; nothing else here reads it.
     */
    @Override
    public void attachActivity(Activity value) {
        // 使用传递进来的Activity对象来转换为X3DGameActivity类
        activity = (X3DGameActivity)value;
    }
    
    @Override
    public void runOnMain(Runnable action) {
    }
    
    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onWindowFocus() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onConfigChange() {
    }

    @Override
    public void onKeyEvent() {
    }

    @Override
    public void onTouchEvent() {
    }
    
    @Override
    public void onPayEvent(String jsonData, String signature) {
    }
    
    @Override
    public void onMessageEvent(String key, String data, String extra) { 
    }
    
    @Override
    public void onDestroyEvent() {
    }
    
    @Override
    public void onUrlEvent(String url) {
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    
    @Override
    public void onSwitchEvent() {
    }
    
    @Override
    public void onPauseEvent() {
    }
    
    @Override
    public void onResumeEvent() {
    }
    
    @Override
    public void onReportEvent(int step, int serverId, int roleId, String accountName, String zoneName,
            String serverName, String roleName, int roleLevel, String extraData) {
    }
    
    @Override
    public void onLevelEvent(int roleLevel) {
    }
    
    @Override
    public void onPurchaseEvent(String productId, int count, int amount, int vipLevel, int serverId,
            int roleId, String accountId, String currency, String serverName, String productName,
            float price, String roleName, String cpBillNo, String extraInfo, String notifyUrl,
            String remark) {
       
    }
    
    @Override
    public void onBackEvent() {
    }
}
