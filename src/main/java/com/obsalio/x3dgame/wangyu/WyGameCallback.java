/*
 * Connects the platform layer's callback hooks to the WyGame channel SDK. attachActivity
 * initialises the SDK with app credentials read from string resources. onPauseEvent runs login,
 * and a successful login stores uid and passes credentials back through PlatformHelper.
 * onReportEvent builds the current RoleInfo and reports role creation, game entry or level-up,
 * depending on enteredGame and a per-role flag in LocalStorage. Purchases and server selection
 * reuse uid and the last reported level. Most SDK calls are posted to the UI thread. The remaining
 * hooks forward to WyGame lifecycle methods.
 */
package com.obsalio.x3dgame.wangyu;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorlenix.wygamesdk.bean.cp.LoginInfo;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.cp.RoleInfo;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.result.IResult;
import com.lorlenix.wygamesdk.result.OnExitListener;
import com.lorlenix.wygamesdk.result.SwitchAccountListener;
import com.telvotec.x3dgame.X3DGameActivity;
import com.telvotec.x3dgame.lib.LocalStorage;
import com.telvotec.x3dgame.lib.PlatformHelper;
import com.telvotec.x3dgame.lib.UnityCallbackBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WyGameCallback extends UnityCallbackBase {

    private static final String TAG = WyGameCallback.class.getName();
    /**
     * Set only by a successful login. It stays null until then, so reports and payments sent
     * earlier carry a null uid.
     */
    private String uid;
    private String appId;
    private String appSecret;
    private RoleInfo roleInfo;
    private X3DGameActivity activity = null;
    private int roleLevel = 0;
    private String serverId;
    private String serverName;
    /**
     * Static, so it is shared by every instance and outlives any single callback. Logout and
     * onUrlEvent reset it so the next report counts as a fresh game entry.
     */
    private static boolean enteredGame;
    private String serverKey = "";

    /**
     * The level recorded on entry. It is not updated on later reports, so every later report above
     * it triggers a level-up commit.
     */
    private int enteredRoleLevel;
    private PaymentInfo payment;

    // 初始化的时候传递一个Activity实例
    public WyGameCallback(Activity activity) {
        attachActivity(activity);
    }

    /**
     * Registers the account-switch listener before logging in, so a logout from inside the SDK
     * clears enteredGame and sends the game back to login.
     */
    @Override
    public void onPauseEvent() {
        WyGame.setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onLogout() {
                enteredGame = false;
                PlatformHelper.relogin();
            }
        });

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WyGame.login(activity, new IResult<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        uid = loginInfo.getUid();
                        String token = loginInfo.getToken();
                        String packageId = WyGame.getWyPackageId();

                        // The array is a flat list of alternating keys and values: uid, token,
                        // app_id, app_secret and packageId each followed by its value.
                        PlatformHelper.sendLoginResultEmpty(new String[]{
                                "uid",
                                uid,
                                "token",
                                token,
                                "app_id",
                                appId,
                                "app_secret",
                                appSecret,
                                "packageId",
                                packageId
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * vipLevel, count, currency, price, notifyUrl, remark and accountId are not placed in the
     * PaymentInfo. The role level comes from the last onReportEvent, not from a parameter, so it
     * is 0 if no report has arrived yet.
     */
    @Override
    public void onPurchaseEvent(String productId, int count, int amount, int vipLevel, int serverId,
                                int roleId, String accountId, String currency, String serverName, String productName,
                                float price, String roleName, String cpBillNo, String extraInfo, String notifyUrl,
                                String remark) {


        payment = new PaymentInfo();
        payment.setServerId("" + serverId);
        payment.setServerName(serverName);
        payment.setSubject(productName);

        payment.setSubjectId(productId);
        payment.setRoleId("" + roleId);
        payment.setRoleLevel("" + this.roleLevel);
        payment.setRoleName(roleName);
        payment.setCpBillNo(cpBillNo);

        // amount is passed as a plain decimal string, for example 600 becomes "600".
        payment.setOrderAmount("" + amount);
        payment.setUid(uid);

        payment.setExtraInfo(extraInfo);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                WyGame.pay(activity, payment, new IResult<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFail(String s) {
                    }
                });
            }
        });
    }


    // 游戏内日志汇报接口
    @Override
    public void onReportEvent(int step, int serverId, int roleId, String accountName,
                              String zoneName, String serverName, String roleName, int roleLevel,
                              String extraData) {

        // extraData must split on "_" into at least eight parts, or indexing [7] throws
        // ArrayIndexOutOfBoundsException before the try below. Part 0 is the role creation time
        // and part 7 the server opening time.
        String[] datas = extraData.split("_");
        String role_create_time = datas[0];// 角色创建时间
        String server_opening_time = datas[7];// 服务器开服时间
        // For example serverId 12 and roleId 3456 give "12_3456". That key names the LocalStorage
        // used for the creation flag, so each role on each server keeps its own flag.
        serverKey = serverId + "_" + roleId;
        this.roleLevel = roleLevel;
        roleInfo = new RoleInfo();
        roleInfo.setUid(uid);
        roleInfo.setGameServerName(serverName);
        roleInfo.setGameServerId("" + serverId);

        roleInfo.setRoleLev("" + roleLevel);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleId("" + roleId);

        Map<String, String> hashMap = new HashMap<>();
        // Appending "000" turns a seconds value into milliseconds as text, for example
        // "1600000000" becomes "1600000000000".
        hashMap.put("serverCreateTime", server_opening_time + "000");
        hashMap.put("roleCreateTime", role_create_time + "000");

        roleInfo.setExtend(hashMap);

        // The try covers only posting the Runnable; exceptions thrown inside run on the UI thread
        // are not caught here.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LocalStorage store = new LocalStorage(serverKey, activity);
                    if (!enteredGame) {
                        enteredGame = true;
                        enteredRoleLevel = WyGameCallback.this.roleLevel;
                        // 读取该角色是否已上报过创建
                        int tag = store.getInt("create_tag", 0);
                        // 0 表示尚未上报创建角色
                        if (WyGameCallback.this.roleLevel == 1 && tag == 0) {
                            store.putInt("create_tag", 1);
                            WyGame.createRoleInfo(roleInfo);
                        }
                        // 进入游戏上报
                        WyGame.enterGame(roleInfo);
                    } else {
                        // 角色升级上报
                        if (WyGameCallback.this.roleLevel > enteredRoleLevel) {
                            WyGame.commitRoleInfo(roleInfo);
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMessageEvent(String key, String data, String extra) {
        // key must be non-null. Only "clickSeverList", spelled as here, is handled.
        if (key.equals("clickSeverList")) {
            try {
                // data must be JSON with string fields server_id and server_name. A parse error or
                // a missing field is swallowed and nothing is reported.
                JSONObject jsonObject = new JSONObject(data);
                String server_id = jsonObject.getString("server_id");
                String server_name = jsonObject.getString("server_name");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //服务器信息上报
                        WyGame.selectServer(server_id, server_name, uid);
                    }
                });

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onPayEvent(String jsonData, String signature) { }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void onDestroyEvent() {

    }

    @Override
    public void onUrlEvent(String url) {
        // Cleared before the UI-thread work runs, so a report arriving in between is already
        // treated as a new entry.
        enteredGame = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformHelper.relogin();
                WyGame.logout();
            }
        });
    }

    @Override
    public void runOnMain(Runnable action) {
        // The action argument is ignored; this hook instead shows the SDK's exit flow, and the
        // exit listener does nothing.
        WyGame.exit(activity, new OnExitListener() {
            @Override
            public void onExit() {

            }
        });

    }

    // 初始化的时候传递一个Activity实例
    @Override
    public void attachActivity(Activity value) {
        // 使用传递进来的Activity对象来转换为X3DGameActivity类
        activity = (X3DGameActivity) value;
        // WyGame.onCreate is called before init, on every attach.
        WyGame.onCreate(activity);

        // getIdentifier returns 0 when the resource is missing, and getString(0) then throws
        // Resources.NotFoundException, which fails construction of the callback.
        appId = activity.getString(activity.getResources().getIdentifier("xzg_app_id", "string", activity.getPackageName()));
        appSecret = activity.getString(activity.getResources().getIdentifier("xzg_app_secret", "string", activity.getPackageName()));
        WyGame.init(appId, appSecret, activity, false, new IResult<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WyGame.onActivityResult(activity, requestCode, resultCode, data);
    }


    @Override
    public void onNewIntent(Intent intent) {
        WyGame.onNewIntent(activity, intent);
    }


    /**
     * These hooks forward to WyGame lifecycle calls under other names: onWindowFocus to onPause,
     * onLowMemory to onRestart, onConfigChange to onResume, onKeyEvent to onStart, onTouchEvent to
     * onStop, and onSwitchEvent to onDestroy. Keep these pairs together when changing either side.
     */
    @Override
    public void onWindowFocus() {
        WyGame.onPause(activity);
    }

    @Override
    public void onLowMemory() {
        WyGame.onRestart(activity);
    }

    @Override
    public void onConfigChange() {
        WyGame.onResume(activity);
    }


    @Override
    public void onKeyEvent() {
        WyGame.onStart(activity);
    }


    @Override
    public void onTouchEvent() {
        WyGame.onStop(activity);
    }


    @Override
    public void onSwitchEvent() {
        WyGame.onDestroy(activity);
    }

    @Override
    public void onBackEvent() {

    }


    @Override
    public void onLevelEvent(int roleLevel) {
    }
}
