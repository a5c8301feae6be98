/*
 * Static facade between game script callers and a single UnityCallbackBase registered by init
 * together with a Context. Most methods forward to that sdk only when it is non-null, so calls
 * made before init are silently dropped, and getters return fallback values instead. Login results
 * go back to Unity as one JSON string sent to GameMain.LoginResult. relogin and showExitDialog use
 * NativeBridge and callScript uses a native method, so none of these three depend on init.
 * putConfig fills a shared map that supplies the Unity message name used by showExitDialog.
 */
package com.telvotec.x3dgame.lib;

import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHelper {
  /**
   * Set only by init; every forwarding method tests it for null before use.
   */
  private static UnityCallbackBase sdk;
  private static Context context;
  /**
   * Static and shared by all callers; showExitDialog reads its "showExitDialog" entry, and
   * HashMap.get yields null when putConfig never stored that key.
   */
  private static HashMap<String, String> configMap = new HashMap<>();
  private static final String TAG = PlatformHelper.class.getName();

  public static void onPause() {
    if (sdk != null) {
      sdk.onPauseEvent();
    }
  }

  public static void onResume() {
    if (sdk != null) {
      sdk.onResumeEvent();
    }
  }

  public static void onStop() {
    if (sdk != null) {
      sdk.onStopEvent();
    }
  }

  public static void submitRoleData(String goodsId, int payMoney, int userId, int gameRatio, int gameLevel, int vipLevel, String areaId, String areaName, String partId, String partName, float roleMoney, String roleId, String roleName, String orderId, String userData, String sign) {
    if (sdk != null) {
      sdk.onPurchaseEvent(goodsId, payMoney, userId, gameRatio, gameLevel, vipLevel, areaId, areaName, partId, partName, roleMoney, roleId, roleName, orderId, userData, sign);
    }

  }

  public static void onRestart() {
    if (sdk != null) {
      sdk.onRestartEvent();
    }
  }

  public static void setScreenOrientation(int i) {
    if (sdk != null) {
      sdk.onLevelEvent(i);
    }
  }

  public static void onGameStart() {
    if (sdk != null) {
      sdk.onStartEvent();
    }
  }

  public static void showUserCenter() {
    if (sdk != null) {
      sdk.onLoginEvent();
    }
  }

  public static void hideFloatWindow() {
    if (sdk != null) {
      sdk.onSwitchEvent();
    }
  }

  /**
   * Needs no sdk: it always logs and sends "logout" with an empty payload through NativeBridge.
   */
  public static void relogin() {
    FileLogger.logDebug(TAG, "platformHelper.relogin()");
    NativeBridge.getInstance().sendToUnity("logout", "");
  }

  public static void onSdkCallback(int i, String message) {
    if (sdk != null) {
      sdk.onCodeEvent(i, message);
    }
  }

  public static void showPolicy() {
    if (sdk != null) {
      sdk.onExitEvent();
    }
  }

  public static void checkUpdate() {
    if (sdk != null) {
      sdk.onCheckUpdateEvent();
    }
  }

  public static void submitPayOrder(int roleLevel, int vipLevel, int roleType, String roleId , String roleName, String serverId, String serverName, int balance, String extra) {
    if (sdk != null) {
      sdk.onReportEvent(roleLevel, vipLevel, roleType, roleId , roleName, serverId, serverName, balance, extra);
    }

  }

  public static void setGameParam(String key, String value) {
    if (sdk != null) {
      sdk.onPayEvent(key, value);
    }

  }

  public static void showExitDialog(String message) {
    // The target name comes from configMap, so putConfig("showExitDialog", ...) must run first for
    // a named message to be sent.
    NativeBridge.getInstance().sendToUnity(configMap.get("showExitDialog"), message);
  }

  public static void showToast(String message) {
    if (sdk != null) {
      sdk.getStringValue(message);
    }
  }

  public static void initSdk() {
    if(sdk != null) {
      sdk.onInitEvent();
    }
  }

  public static void putConfig(String k, String v) {
    configMap.put(k, v);
  }

  public static void callScript(int i, String msg) {
    // Goes straight to the native method with no sdk check.
    nativeCallScriptFunc(i, msg);
  }

  public static void sendEvent(String api, String event_key, String ext) {
    if (sdk != null) {
      sdk.onMessageEvent(api, event_key, ext);
    }

  }

  public static void runOnSdkThread(Runnable run) {
    if (sdk != null) {
      sdk.runOnMain(run);
    }
  }

  public static void exitApp() {
    if(sdk != null) {
      sdk.onBackEvent();
    }
  }

  public static String getChannelId() {
    // Falls back to "0" until init has supplied a non-null sdk; getDeviceId uses the same
    // fallback.
    return sdk != null?sdk.getUserId():"0";
  }

  public static String getExtraInfo(String infoTag) {
    return sdk != null?sdk.getConfigValue(infoTag):"[FATAL ERROR] Platform SDK is not inited yet.";
  }

  public static int checkPermission(String permissionId) {
    // Yields -3 while sdk is null, otherwise whatever getConfigCode returns for the id.
    return sdk != null?sdk.getConfigCode(permissionId):-3;
  }

  public static String getDeviceId() {
    return sdk != null?sdk.getChannelName():"0";
  }

  /**
   * Replaces any earlier sdk and context; passing null for unitySdk makes every forwarding method
   * a no-op again.
   */
  public static void init(UnityCallbackBase unitySdk, Context ctx) {
    sdk = unitySdk;
    context = ctx;
  }

  public static boolean isSupported() {
    // False until init has set an sdk, then the sdk's own answer.
    return sdk != null?sdk.isSupported():false;
  }

  public static void callSdk(String functionName, String inParameters, String destroyOnSceneLoad, Object result) {
    if (sdk != null) {
      sdk.onEventRecord(functionName, inParameters, destroyOnSceneLoad, result);
    }

  }

  public static void sendLoginResult(int errCode, String errMsg, String mid, String sessionId, String[] info) {
    sendUnityMessage(errCode, errMsg, mid, sessionId, info);
  }

  public static void sendLoginResultEmpty(String[] info) {
    // Reports errCode 1 with empty errMsg, mid and sessionId, followed by the pairs taken from
    // info.
    sendUnityMessage(1, "", "", "", info);
  }

  public static void setUserId(String userId) {
    if(sdk != null) {
      sdk.onUrlEvent(userId);
    }
  }

  /**
   * Has no effect: noop has an empty body.
   */
  public static void reset() {
    noop();
  }

  private static void noop() {
  }

  private static native void nativeCallScriptFunc(int funcId, String message);

  // The four results and extra's alternating key/value pairs are sent to Unity as one JSON object
  private static void sendUnityMessage(int errCode, String errMsg, String mid, String sessionId, String[] extra) {
    // Built fresh on each call, so nothing from an earlier login result carries over.
    JSONObject json = new JSONObject();

    try {
      json.put("errCode", errCode);
      json.put("errMsg", errMsg);
      json.put("mid", mid);
      json.put("sessionId", sessionId);
      // extra must have an even length, e.g. {"uid","42","lv","3"} adds "uid":"42","lv":"3". A
      // trailing key with no value indexes past the end, which the JSONException handler does not
      // catch; a repeated key keeps its last value.
      for(int i = 0; i < extra.length; i += 2) {
        json.put(extra[i], extra[i + 1]);
      }

      // Sent only after every put has succeeded; a JSONException from any put skips the send, and
      // only the stack trace is printed.
      UnityPlayer.UnitySendMessage("GameMain", "LoginResult", json.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * Forwards unchanged to the sdk, like the lifecycle hooks below, and is ignored before init.
   */
  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (sdk != null) {
      sdk.onActivityResult(requestCode, resultCode, data);
    }
  }

  public static void onConfigChanged() {
    if(sdk != null) {
      sdk.onConfigChange();
    }
  }

  public static void onNewIntent(Intent intent) {
    if(sdk != null) {
      sdk.onNewIntent(intent);
    }
  }

  public static void onBackPressed() {
    if(sdk != null) {
      sdk.onWindowFocus();
    }
  }

  public static void onLowMemory() {
    if(sdk != null) {
      sdk.onLowMemory();
    }
  }

  public static void onRestartApp() {
    if(sdk != null) {
      sdk.onTouchEvent();
    }
  }
}
