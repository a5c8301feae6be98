/*
 * Connects the fusion SDK's FusionSupport hooks to the MiCommplatform channel SDK for login,
 * payment, exit and activity creation, and leaves most other hooks empty. Login runs
 * MiCommplatform's login first. The channel uid and session then go through xxLogin to
 * WyGame.fusionSdkLogin, whose result reaches WyGameHandler.loginCallBack. Payment first creates a
 * fusion order with WyGame.fusionSdkPayInit, then starts miUniPay with the returned order id and
 * maps its result codes onto WyGameHandler.payCallBack. Results arrive later through listeners, so
 * the boolean returns only mean a request was started.
 */
package com.lorlenix.wygamesdk.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.cp.LoginInfo;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.cp.RoleInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginUserOauthUser;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.result.ICallBack;
import com.lorlenix.wygamesdk.result.IResult;
import com.lorlenix.wygamesdk.result.OnExitListener;
import com.lorlenix.wygamesdk.subscribe.WyMqttService;
import com.lorlenix.wygamesdk.utils.ToastUtil;
import com.lorlenix.wygamesdk.utils.ResourceUtil;
import com.lorlenix.wygamesdk.view.WyActivityManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Map;

/**
 * A single instance is shared through getInstance, and its public fields are read each time login
 * and payment requests are built, so changing them affects every later call.
 */
public class FusionUtil extends FusionSupport {
    private Activity mainActivity;
    /**
     * volatile makes sure a thread that reads a non-null instance in the unlocked check of
     * getInstance also sees it fully constructed.
     */
    private static volatile FusionUtil sInstance;
    public String channelNum = "3";//包的类型，0是原包，3是渠道包
    /**
     * Sent together with src to WyGame.fusionSdkLogin on every channel login.
     */
    public String appId = "YOUR_XIAOMI_APP_ID";
    public String appKey = "YOUR_XIAOMI_APP_KEY";
    /**
     * Names the channel to both WyGame.fusionSdkLogin and WyGame.fusionSdkPayInit.
     */
    public String src = "xiaomi";
    public String fusionSign = "";
    public boolean isShowFloat = false;
    public ResultLoginUserOauthUser resultLoginUserOauthUser = null;
    public static String orderAmount = "";
    public String serverNotifyUrl = "";

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static FusionUtil getInstance() {
        if (sInstance == null) {
            synchronized (FusionUtil.class) {
                if (sInstance == null) {
                    sInstance = new FusionUtil();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void fusionInit(Context context, String src, String app_id, String app_key, String channelNum, String sign) {
    }

    @Override
    public void fusionAssemblyRuleInit(Context context, String gameAliasName, String sign, String keyString, String channelNum, String channelType) {
    }

    @Override
    public void setOaid(String oaid) {
    }

    //渠道登录成功后，用渠道的uid与sessionId进行融合登录
    @Override
    public void xxLogin(String uid, String sessionID) {
        // Exchanges the channel uid and session for a fusion login, using this instance's src and
        // appId; the outcome is forwarded, not stored here.
        WyGame.fusionSdkLogin(src, appId, uid, sessionID, null, new IResult<LoginInfo>() {
            @Override
            public void onFail(String msg) {
                // The handler's callback is read when the response arrives, not when login
                // started, and may be null; the toast with the failure message is shown either
                // way.
                ICallBack<LoginInfo> loginCallBack = WyGameHandler.loginCallBack;
                if (loginCallBack != null) {
                    loginCallBack.onFail(msg);
                }
                ToastUtil.show(msg);
            }

            @Override
            public void onSuccess(LoginInfo loginUserOauthUser) {
                ICallBack<LoginInfo> loginCallBack = WyGameHandler.loginCallBack;
                if (loginCallBack != null) {
                    loginCallBack.onSuccess(loginUserOauthUser);
                }
                ToastUtil.show("登录成功");
            }
        });
    }

    @Override
    public void callBackCp(AccountInfo accountInfo) {

    }

    //进入游戏上报
    @Override
    public void fusionEnterGame(RoleInfo cpRoleInfo) {

    }

    //游戏创建角色
    @Override
    public void fusionCreateRole(RoleInfo cpRoleInfo) {

    }

    //其他操作上报
    @Override
    public void fusionSendRoleInfo(RoleInfo cpRoleInfo) {

    }

    //使用渠道的退出弹窗，确认退出后关闭应用
    @Override
    public boolean exitGame(Activity activity) {
        // The channel SDK shows its own exit dialog; the teardown below runs inside its listener,
        // after exitGame has already returned.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int i) {
                // Only result code 10001 tears the app down; any other code leaves it running.
                if (i == 10001) {
                    OnExitListener exitListener = WyGame.sOnExitListener;
                    if (exitListener != null) {
                        exitListener.onExit();
                    }
                    // Teardown order: notify the game's exit listener, disconnect the MQTT
                    // service, close activities through WyActivityManager, then kill the process.
                    WyMqttService.getInstance().disconnect();
                    WyActivityManager.getInstance().appExit(ResourceUtil.getContext());

                    // Must stay last, because nothing after killing the own process runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
        // Returns true as soon as the dialog is requested, whatever the user later chooses.
        return true;
    }

    //先创建融合订单，成功后调起渠道支付
    @Override
    public boolean fusionPayAction(final Activity activity, final PaymentInfo payInfo) {

        // If creating the fusion order fails, the failure goes to payCallBack and the channel
        // payment is never started.
        WyGame.fusionSdkPayInit(src, payInfo, null, new IResult<String>() {
            @Override
            public void onFail(String msg) {
                ICallBack<String> payCallBack = WyGameHandler.payCallBack;
                if (payCallBack != null) {
                    payCallBack.onFail(msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                // The amount is parsed and then truncated toward zero: "30" gives 30 and "6.99"
                // gives 6; a null or non-numeric amount throws here, inside the success callback.
                int amount = (int) Double.parseDouble(payInfo.getOrderAmount());
                MiBuyInfo miBuyInfo = new MiBuyInfo();
                // The string returned by order creation becomes the channel's CP order id, which
                // ties the channel payment to the fusion order; the payer's uid goes in as user
                // info.
                miBuyInfo.setCpOrderId(msg);
                miBuyInfo.setCpUserInfo(payInfo.getUid());
                miBuyInfo.setAmount(amount);
                MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(int code) {
                        // Each listed channel code becomes one success or failure on payCallBack;
                        // a code not listed here matches no case and no callback is made.
                        switch (code) {
                            case 0:
                                if (WyGameHandler.payCallBack != null) {
                                    WyGameHandler.payCallBack.onSuccess("支付成功");
                                }
                                break;
                            case -102:
                                if (WyGameHandler.payCallBack != null) {
                                    WyGameHandler.payCallBack.onFail("您还没有登录，请先登录");
                                }
                                break;
                            case -18004:
                            // Codes -18004 and -12 both report a cancelled purchase.
                            case -12:
                                if (WyGameHandler.payCallBack != null) {
                                    WyGameHandler.payCallBack.onFail("取消购买");
                                }
                                break;
                            case -18005:
                                if (WyGameHandler.payCallBack != null) {
                                    WyGameHandler.payCallBack.onFail("您已经购买过，无需购买");
                                }
                                break;
                            case -18006:
                                if (WyGameHandler.payCallBack != null) {
                                    WyGameHandler.payCallBack.onFail("正在执行，不要重复操作");
                                }
                                break;
                            case -18003:
                                if (WyGameHandler.payCallBack != null) {
                                    // The message for -18003 is looked up by the resource name
                                    // wy_pay_fail.
                                    WyGameHandler.payCallBack.onFail(ResourceUtil.getString(ResourceUtil.getResourceId("wy_pay_fail", "string")));
                                }
                                break;

                        }
                    }
                });

            }
        });
        // Returns true before the order is even created; the real outcome arrives only through
        // payCallBack.
        return true;
    }

    @Override
    public void fusionExitGame(final Activity activity) {

    }

    @Override
    public boolean fusionLogin(final Activity activity) {
        // Keeps the activity that started the most recent login.
        mainActivity = activity;
        // The result comes back through the shared loginProcessListener field, which continues
        // into xxLogin.
        MiCommplatform.getInstance().miLogin(activity, loginProcessListener);

        return true;
    }

    /**
     * One listener object is reused for every fusionLogin call; it holds no per-call state.
     */
    private OnLoginProcessListener loginProcessListener = new OnLoginProcessListener() {

        @Override
        public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
            switch (code) {
                case 0:// 登录成功
                    String uid = accountInfo.getUid();
                    String sessionId = accountInfo.getSessionId();
                    // Both uid and session id must be non-empty. Otherwise code 0 ends without
                    // calling xxLogin or loginCallBack.
                    if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sessionId)) {
                        xxLogin(uid, sessionId);
                    }
                    break;
                case -102:
                    if (WyGameHandler.loginCallBack != null) {
                        // Code -102 and every unlisted code report the same wy_login_fail resource
                        // string.
                        WyGameHandler.loginCallBack.onFail(ResourceUtil.getString(ResourceUtil.getResourceId("wy_login_fail", "string")));
                    }
                    break;
                case -12:// 取消登录
                    if (WyGameHandler.loginCallBack != null) {
                        WyGameHandler.loginCallBack.onFail("取消登录");
                    }
                    break;
                case -18006:
                    if (WyGameHandler.loginCallBack != null) {
                        WyGameHandler.loginCallBack.onFail("正在执行，请不要重复操作");
                    }
                    break;
                default:// 登录失败
                    if (WyGameHandler.loginCallBack != null) {
                        WyGameHandler.loginCallBack.onFail(ResourceUtil.getString(ResourceUtil.getResourceId("wy_login_fail", "string")));
                    }
                    break;
            }
        }
    };

    //融合申请,没接入不做处理
    @Override
    public void fusionRegister(final String account, final String pwd) {
    }

    //融合登出，没接入不做处理
    @Override
    public void fusionLogout() {
    }

    @Override
    public void fusionShowAds(Activity activity, String viewID, String placement) {
    }

    @Override
    public void fusionPayAction(String orderAmount, String orderToken) {
    }

    @Override
    public void fusionSelectServer(String gameRoleId, String gameServerId, String gameRoleLevel) {
    }

    @Override
    public void fusionAfterInit() {

    }

    @Override
    public boolean isOriginalPackage() {
        // channelNum must not be null, since equals is called on it; with the default "3" this
        // returns false.
        return channelNum.equals("0");
    }

    @Override
    public boolean isChannelPackage() {
        // With the default channelNum of "3" this returns true.
        return channelNum.equals("3");
    }

    @Override
    public String getOtherChannelId(Context context) {
        String channelUniqueId = "";
        if (!TextUtils.isEmpty(channelUniqueId)) {
            return channelUniqueId;
        } else {
            return "";
        }
    }

    @Override
    public boolean isChannelSdk(String clsClassName) {
        try {
            // Class.forName also initializes the class; only ClassNotFoundException is caught, so
            // linkage or initializer errors still propagate.
            Class.forName(clsClassName);
            return true;
        } catch (ClassNotFoundException e) {
            return false;

        }
    }

    /**
     * 根据方法名判断当前类是否有该公开方法（带Map参数或无参数）
     *
     * @param methodName 方法名
     */
    @Override
    public boolean isSupportFunction(String methodName) {

        try {
            // getMethod finds only public methods, inherited ones included. Example: "fusionLogin"
            // has no Map overload but does have a no-argument one, so it gives true, while
            // "xxLogin" takes two Strings and gives false.
            getClass().getMethod(methodName, Map.class);
            return true;
        } catch (NoSuchMethodException e) {
            try {
                getClass().getMethod(methodName);
                return true;
            } catch (NoSuchMethodException e1) {
                return false;
            }
        }
    }

    @Override
    public void fusionLogin() {

    }

    @Override
    public void fusionOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void fusionOnWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void fusionOnConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void fusionSwitchAccount(Activity activity) {
    }

    @Override
    public void fusionOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void fusionOnCreate(Activity activity) {
        // Called on every activity creation, passing that activity to MiCommplatform.onUserAgreed.
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    @Override
    public void fusionOnStart(Activity activity) {

    }

    @Override
    public void fusionOnRestart(Activity activity) {

    }

    @Override
    public void fusionOnPause(Activity activity) {

    }

    @Override
    public void fusionOnStop(Activity activity) {

    }

    @Override
    public void fusionOnNewIntent(Activity activity, Intent newIntent) {

    }

    @Override
    public void fusionOnResume(Activity activity) {

    }

    @Override
    public void fusionOnDestroy(Activity activity) {

    }

}
