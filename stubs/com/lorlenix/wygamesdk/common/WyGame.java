// Stand-in for the WyGame channel SDK: the game's entry point. As the SDK does for a channel
// package, it hands login, pay, exit, role reports and the activity lifecycle on to the channel's
// fusion plug-in (FusionUtil), and it runs the fusion login and fusion order itself. Each call is
// logged under the tag "WyGame".
package com.lorlenix.wygamesdk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.lorlenix.wygamesdk.bean.cp.LoginInfo;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.cp.RoleInfo;
import com.lorlenix.wygamesdk.fusion.FusionSupport;
import com.lorlenix.wygamesdk.fusion.FusionUtil;
import com.lorlenix.wygamesdk.result.ICallBack;
import com.lorlenix.wygamesdk.result.IResult;
import com.lorlenix.wygamesdk.result.OnExitListener;
import com.lorlenix.wygamesdk.result.SwitchAccountListener;
import com.lorlenix.wygamesdk.utils.ResourceUtil;

import java.util.Map;
import java.util.UUID;

public class WyGame {
    private static final String TAG = "WyGame";
    public static OnExitListener sOnExitListener;
    private static SwitchAccountListener sSwitchAccountListener;
    private static RoleInfo sRole;
    private static int sOrderCount;

    private static FusionSupport fusion() {
        return FusionUtil.getInstance();
    }

    private static <T> ICallBack<T> adapt(final IResult<T> result) {
        return new ICallBack<T>() {
            @Override
            public void onSuccess(T t) {
                result.onSuccess(t);
            }

            @Override
            public void onFail(String msg) {
                result.onFail(msg);
            }
        };
    }

    public static void init(String appId, String appSecret, Activity activity, boolean debug, IResult<String> result) {
        Log.i(TAG, "init appId=" + appId + " debug=" + debug);
        fusion().fusionAfterInit();
        result.onSuccess(appId);
    }

    /** The package id the SDK was installed under: the game's application id. */
    public static String getWyPackageId() {
        return ResourceUtil.getContext().getPackageName();
    }

    public static void login(Activity activity, IResult<LoginInfo> result) {
        Log.i(TAG, "login");
        WyGameHandler.loginCallBack = adapt(result);
        fusion().fusionLogin(activity);
    }

    /** The fusion login: a channel's signed-in uid and session give the game's uid and token. */
    public static void fusionSdkLogin(String src, String appId, String uid, String sessionID, Map<String, String> extra, IResult<LoginInfo> result) {
        Log.i(TAG, "fusionSdkLogin src=" + src + " appId=" + appId + " uid=" + uid);
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sessionID)) {
            result.onFail("渠道登录信息无效");
            return;
        }
        String token = UUID.nameUUIDFromBytes((src + ":" + appId + ":" + uid + ":" + sessionID).getBytes()).toString().replace("-", "");
        result.onSuccess(new LoginInfo(uid, token));
    }

    public static void pay(Activity activity, PaymentInfo payment, IResult<String> result) {
        Log.i(TAG, "pay bill=" + payment.getCpBillNo() + " product=" + payment.getSubjectId() + " amount=" + payment.getOrderAmount() + " uid=" + payment.getUid());
        WyGameHandler.payCallBack = adapt(result);
        fusion().fusionPayAction(activity, payment);
    }

    /** The fusion order: its id is made from the game's bill number and a running count. */
    public static void fusionSdkPayInit(String src, PaymentInfo payment, Map<String, String> extra, IResult<String> result) {
        String orderId;
        synchronized (WyGame.class) {
            orderId = "WY" + payment.getCpBillNo() + "_" + (++sOrderCount);
        }
        Log.i(TAG, "fusionSdkPayInit src=" + src + " order=" + orderId);
        result.onSuccess(orderId);
    }

    public static void createRoleInfo(RoleInfo role) {
        report("createRoleInfo", role);
        fusion().fusionCreateRole(role);
    }

    public static void enterGame(RoleInfo role) {
        report("enterGame", role);
        fusion().fusionEnterGame(role);
    }

    public static void commitRoleInfo(RoleInfo role) {
        report("commitRoleInfo", role);
        fusion().fusionSendRoleInfo(role);
    }

    private static void report(String what, RoleInfo role) {
        Log.i(TAG, what + " server=" + role.getGameServerId() + " role=" + role.getRoleId() + " level=" + role.getRoleLev());
        sRole = role;
    }

    /** Passes on the last reported role's id and level with the chosen server. */
    public static void selectServer(String serverId, String serverName, String uid) {
        Log.i(TAG, "selectServer id=" + serverId + " name=" + serverName + " uid=" + uid);
        fusion().fusionSelectServer(sRole == null ? "" : sRole.getRoleId(), serverId, sRole == null ? "" : sRole.getRoleLev());
    }

    public static void logout() {
        Log.i(TAG, "logout");
        sRole = null;
        fusion().fusionLogout();
    }

    public static void setSwitchAccountListener(SwitchAccountListener listener) {
        sSwitchAccountListener = listener;
    }

    /** The SDK's own switch-account action (its account panel): logs out and tells the game. */
    public static void switchAccount(Activity activity) {
        Log.i(TAG, "switchAccount");
        sRole = null;
        fusion().fusionSwitchAccount(activity);
        if (sSwitchAccountListener != null) {
            sSwitchAccountListener.onLogout();
        }
    }

    public static void exit(Activity activity, OnExitListener listener) {
        Log.i(TAG, "exit");
        sOnExitListener = listener;
        fusion().exitGame(activity);
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
        fusion().fusionOnCreate(activity);
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
        fusion().fusionOnStart(activity);
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
        fusion().fusionOnRestart(activity);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
        fusion().fusionOnResume(activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
        fusion().fusionOnPause(activity);
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
        fusion().fusionOnStop(activity);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
        fusion().fusionOnDestroy(activity);
    }

    public static void onConfigurationChanged(Activity activity, Configuration config) {
        Log.i(TAG, "onConfigurationChanged orientation=" + config.orientation);
        fusion().fusionOnConfigurationChanged(activity, config);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
        fusion().fusionOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
        fusion().fusionOnWindowFocusChanged(activity, hasFocus);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
        fusion().fusionOnActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
        fusion().fusionOnNewIntent(activity, intent);
    }
}
