/*
 * Static fields tie one activity, request code, listener and callback together. initialize must
 * run before requestPermissions, and the activity has to forward its permission results to
 * onRequestPermissionsResult here. That method keeps only its own request code and walks the
 * results in step with the permissions. It then reports either full success or the refused subset
 * with a code for each.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions for one activity and sorts the answer: all granted goes to the
 * listener; a refusal goes to the callback with code 0 (the system may still ask again) or code 1
 * ("don't ask again" was chosen, so only the settings screen can grant it).
 */
public class PermissionHelper {
  private static Activity activity;
  /** The request code of this helper's requests; other requests' results are left alone. */
  private static int requestCode;
  private static PermissionListener permissionListener;
  private static PermissionCallback permissionCallback;

  /**
   * requestCode is given as decimal text, e.g. "1".
   */
  public static void initialize(Activity activity, String requestCode) {
    PermissionHelper.activity = activity;
    // Integer.parseInt throws NumberFormatException on text that is not a decimal int.
    PermissionHelper.requestCode = Integer.parseInt(requestCode);
  }

  public static void registerPermissionListener(PermissionListener listener) {
    permissionListener = listener;
  }

  public static void registerPermissionCallback(PermissionCallback callback) {
    permissionCallback = callback;
  }

  public static void requestPermissions(String[] permissions) {
    // The answer arrives later through the activity's result callback, which must pass it to
    // onRequestPermissionsResult.
    activity.requestPermissions(permissions, requestCode);
  }

  public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // An interrupted request answers with empty arrays: nothing was granted or refused.
    if (requestCode != PermissionHelper.requestCode || permissions.length == 0) {
      return;
    }
    List<String> refused = new ArrayList<String>();
    List<Integer> codes = new ArrayList<Integer>();
    // grantResults[i] belongs to permissions[i], so both arrays are read with the same index.
    for (int i = 0; i < permissions.length; i++) {
      if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
        refused.add(permissions[i]);
        // Example: CAMERA refused with rationale true and RECORD_AUDIO refused with false give
        // refused [CAMERA, RECORD_AUDIO] and codes [0, 1]. Granted entries add to neither list.
        codes.add(activity.shouldShowRequestPermissionRationale(permissions[i]) ? 0 : 1);
      }
    }
    if (refused.isEmpty()) {
      // Reached only when every result was granted; permissions[0] exists because the empty case
      // returned above.
      permissionListener.permissionAllGrant(permissions, permissions[0]);
    } else {
      permissionCallback.showPermissionDialog(refused, codes, activity.getPackageName());
    }
  }

  public interface PermissionListener {
    /** requestPermission is the first permission of the granted request. */
    void permissionAllGrant(String[] permissions, String requestPermission);
  }

  public interface PermissionCallback {
    /** codes[i] is 0 or 1 for permissions[i]; packageName is where the dialog's resources are. */
    void showPermissionDialog(List<String> permissions, List<Integer> codes, String packageName);
  }
}
