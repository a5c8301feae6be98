// Stand-in for the WyGame channel SDK: the base of a channel's fusion plug-in, which the SDK calls
// for login, pay, exit, role reports and the activity lifecycle.
package com.lorlenix.wygamesdk.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.cp.RoleInfo;

public abstract class FusionSupport {
    public abstract void fusionInit(Context context, String src, String app_id, String app_key, String channelNum, String sign);

    public abstract void fusionAssemblyRuleInit(Context context, String gameAliasName, String sign, String keyString, String channelNum, String channelType);

    public abstract void setOaid(String oaid);

    public abstract void xxLogin(String uid, String sessionID);

    public abstract void callBackCp(AccountInfo accountInfo);

    public abstract void fusionEnterGame(RoleInfo cpRoleInfo);

    public abstract void fusionCreateRole(RoleInfo cpRoleInfo);

    public abstract void fusionSendRoleInfo(RoleInfo cpRoleInfo);

    public abstract boolean exitGame(Activity activity);

    public abstract boolean fusionPayAction(Activity activity, PaymentInfo payInfo);

    public abstract void fusionExitGame(Activity activity);

    public abstract boolean fusionLogin(Activity activity);

    public abstract void fusionRegister(String account, String pwd);

    public abstract void fusionLogout();

    public abstract void fusionShowAds(Activity activity, String viewID, String placement);

    public abstract void fusionPayAction(String orderAmount, String orderToken);

    public abstract void fusionSelectServer(String gameRoleId, String gameServerId, String gameRoleLevel);

    public abstract void fusionAfterInit();

    public abstract boolean isOriginalPackage();

    public abstract boolean isChannelPackage();

    public abstract String getOtherChannelId(Context context);

    public abstract boolean isChannelSdk(String clsClassName);

    public abstract boolean isSupportFunction(String methodName);

    public abstract void fusionLogin();

    public abstract void fusionOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void fusionOnWindowFocusChanged(Activity activity, boolean hasFocus);

    public abstract void fusionOnConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void fusionSwitchAccount(Activity activity);

    public abstract void fusionOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void fusionOnCreate(Activity activity);

    public abstract void fusionOnStart(Activity activity);

    public abstract void fusionOnRestart(Activity activity);

    public abstract void fusionOnPause(Activity activity);

    public abstract void fusionOnStop(Activity activity);

    public abstract void fusionOnNewIntent(Activity activity, Intent newIntent);

    public abstract void fusionOnResume(Activity activity);

    public abstract void fusionOnDestroy(Activity activity);
}
