/*
 * Defines callback hooks that do nothing or return a fixed default: null for strings, 0 for ints
 * and false for isSupported. Subclasses override only the hooks they need, and calling any hook on
 * this base has no effect. The protected constants are integer codes for subclasses, and some
 * names share a value, such as CODE_NEG_TWO and ERROR_TWO, both -2.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.content.Intent;

public class UnityCallbackBase
{
  protected static final int CODE_NEG_EIGHT = -8;
  protected static final int CODE_NEG_FIVE = -5;
  protected static final int CODE_NEG_FOUR = -4;
  protected static final int CODE_NEG_ONE = -1;
  protected static final int CODE_NEG_SEVEN = -7;
  protected static final int CODE_NEG_SIX = -6;
  protected static final int CODE_NEG_THREE = -3;
  protected static final int CODE_NEG_TWO = -2;
  protected static final int ERROR_THREE = -3;
  protected static final int ERROR_TWO = -2;
  protected static final int ERROR_UNKNOWN = -1;
  protected static final int FLAG_ONE = 1;
  protected static final int FLAG_TWO = 2;
  protected static final int MODE_ONE = 1;
  protected static final int MODE_THREE = 3;
  protected static final int MODE_TWO = 2;
  protected static final int STATE_BUSY = 2;
  protected static final int STATE_DONE = 3;
  protected static final int STATE_NONE = 0;
  protected static final int STATE_READY = 1;

  public void attachActivity(Activity activity)
  {
  }

  public String getChannelName()
  {
    return null;
  }

  /**
   * Returns 0 for every key, just as getConfigValue and getStringValue return null, so callers
   * must treat these defaults as absent values.
   */
  public int getConfigCode(String key)
  {
    return 0;
  }

  public String getConfigValue(String key)
  {
    return null;
  }

  public String getStringValue(String key)
  {
    return null;
  }

  public String getUserId()
  {
    return null;
  }

  public boolean isSupported()
  {
    return false;
  }

  /**
   * Activity results are ignored unless a subclass overrides this.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  public void onBackEvent()
  {
  }

  public void onCheckUpdateEvent()
  {
  }

  public void onCodeEvent(int code, String message)
  {
  }

  public void onConfigChange()
  {
  }

  public void onDestroyEvent()
  {
  }

  public void onEventRecord(String category, String action, String label, Object value)
  {
  }

  public void onExitEvent()
  {
  }

  public void onInitEvent()
  {
  }

  public void onKeyEvent()
  {
  }

  public void onLevelEvent(int level)
  {
  }

  public void onLoginEvent()
  {
  }

  public void onLowMemory()
  {
  }

  public void onMessageEvent(String key, String data, String extra)
  {
  }

  public void onNewIntent(Intent intent)
  {
  }

  public void onPauseEvent()
  {
  }

  public void onPayEvent(String jsonData, String signature)
  {
  }

  /**
   * All sixteen parameters are ignored in this base.
   */
  public void onPurchaseEvent(String orderId, int amount, int count, int price, int type, int status, String productId, String productName, String productDesc, String currency, float money, String roleId, String roleName, String serverId, String serverName, String extra)
  {
  }

  public void onReportEvent(int type, int code, int value, String key, String name, String text, String extra, int count, String data)
  {
  }

  public void onResumeEvent()
  {
  }

  public void onRestartEvent()
  {
  }

  public void onStartEvent()
  {
  }

  public void onStopEvent()
  {
  }

  public void onSwitchEvent()
  {
  }

  public void onTouchEvent()
  {
  }

  public void onUrlEvent(String url)
  {
  }

  public void onWindowFocus()
  {
  }

  /**
   * The action is not run here; work that must reach the main thread needs a subclass that
   * overrides this.
   */
  public void runOnMain(Runnable action)
  {
  }
}
