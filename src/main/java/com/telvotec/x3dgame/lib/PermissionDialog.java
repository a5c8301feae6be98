/*
 * Builds its layout in code: an icon above a text above a row of equal-width buttons. Callers then
 * fill it through chained setters that return this. Clicks go to three static listeners, which the
 * host must set before any click reaches them. Because they are static, every PermissionDialog
 * shares the most recently set listeners.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shown after a permission is refused: the permission's icon and reason, then either continue /
 * reject (code 0) or settings / reject / never speak (code 1). Icons and texts are looked up by
 * name in the given package. The buttons report to the static listeners, which close the dialog;
 * only never speak closes it itself. The back key cancels the dialog, which exits the game.
 */
public class PermissionDialog extends Dialog {
  /**
   * Shared by all instances and replaced only through the static setters below.
   */
  private static RequestListener requestListener;
  private static AppSettingListener appSettingListener;
  private static DialogListener dialogListener;

  /**
   * Used for resources, preferences and building the child views.
   */
  private Activity activity;
  private ImageView icon;
  private TextView text;
  private LinearLayout buttons;

  /**
   * Each setter names the permission again and uses the one it is given.
   */
  public PermissionDialog(Activity activity, String permission) {
    super(activity);
    this.activity = activity;
    // requestWindowFeature has to come before content is set, which happens at the end of this
    // constructor.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Touches outside do nothing, so only a button or the back key can close the dialog.
    setCanceledOnTouchOutside(false);
    setOnCancelListener(new DialogInterface.OnCancelListener() {
      public void onCancel(DialogInterface dialog) {
        // Any cancel, including the back key, ends in exitGame, never in the reject path.
        dialogListener.exitGame();
      }
    });
    // 16 dp in pixels: at density 2.0 this is 32 px, used for the root padding and the gaps above
    // and below the text.
    int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
    LinearLayout root = new LinearLayout(activity);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setGravity(Gravity.CENTER_HORIZONTAL);
    root.setPadding(pad, pad, pad, pad);
    icon = new ImageView(activity);
    text = new TextView(activity);
    text.setPadding(0, pad, 0, pad);
    buttons = new LinearLayout(activity);
    root.addView(icon);
    root.addView(text);
    // The row spans the dialog's width so its weighted buttons can split that width.
    root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setContentView(root);
  }

  /**
   * The icon is the drawable "x3d_permission_" plus the permission's last part in lower case,
   * e.g. x3d_permission_record_audio.
   */
  public PermissionDialog setIconResource(String permission, String packageName) {
    // Keeps what follows the last dot and lower-cases it with Locale.ROOT, so the name is the same
    // on every device locale. android.permission.CAMERA gives x3d_permission_camera. A name with
    // no dot is used whole, since lastIndexOf returns -1.
    String name = "x3d_permission_" + permission.substring(permission.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    // getIdentifier returns 0 when packageName has no drawable of that name.
    icon.setImageResource(activity.getResources().getIdentifier(name, "drawable", packageName));
    return this;
  }

  /**
   * The text is the string "reason." plus the permission; after "don't ask again" the string
   * x3d_never_ask_tip follows it.
   */
  public PermissionDialog setTextResource(String permission, boolean neverAsk, String packageName) {
    Resources res = activity.getResources();
    // Unlike the icon, the whole permission string is appended here, not just its last part.
    String reason = res.getString(res.getIdentifier("reason." + permission, "string", packageName));
    if (neverAsk) {
      // Joined with a newline, so the tip shows on its own line below the reason.
      reason += "\n" + res.getString(res.getIdentifier("x3d_never_ask_tip", "string", packageName));
    }
    text.setText(reason);
    return this;
  }

  public PermissionDialog setTwoButtons(final String permission, String continueText, String rejectText) {
    // Continue asks for the permission again; the dialog stays open until a listener closes it.
    addButton(continueText, new View.OnClickListener() {
      public void onClick(View v) {
        requestListener.requestPermission(permission);
      }
    });
    // Added in this order, so continue sits left and reject right in the horizontal row.
    addRejectButton(rejectText);
    return this;
  }

  /**
   * Never speak saves true in the preferences file and key both named "isSelect_" plus the
   * permission, where the activity looks before showing this dialog again.
   */
  public PermissionDialog setNeverAskOpenSettings(final String permission, String settingText, String rejectText, String neverSpeakText) {
    // The row reads left to right: settings, reject, never speak.
    addButton(settingText, new View.OnClickListener() {
      public void onClick(View v) {
        appSettingListener.startAppSetting();
      }
    });
    addRejectButton(rejectText);
    addButton(neverSpeakText, new View.OnClickListener() {
      public void onClick(View v) {
        // One string serves as both file name and key. For android.permission.CAMERA the flag
        // lives in file isSelect_android.permission.CAMERA under that same key.
        String name = "isSelect_" + permission;
        // commit writes synchronously, so the flag is stored before the dialog goes away.
        activity.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(name, true).commit();
        // dismiss, not cancel, so the OnCancelListener and its exitGame do not run.
        dismiss();
      }
    });
    return this;
  }

  private void addRejectButton(String rejectText) {
    addButton(rejectText, new View.OnClickListener() {
      public void onClick(View v) {
        // Hands closing to the listener; Dialog.cancel is not called here, so exitGame does not
        // fire.
        dialogListener.cancel();
      }
    });
  }

  private void addButton(String label, View.OnClickListener listener) {
    Button button = new Button(activity);
    button.setText(label);
    button.setOnClickListener(listener);
    // Width 0 with weight 1 gives each button an equal share of the row: halves for two buttons,
    // thirds for three.
    buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
  }

  public static void setRequestListener(RequestListener listener) {
    requestListener = listener;
  }

  public static void setAppSettingListener(AppSettingListener listener) {
    appSettingListener = listener;
  }

  public static void setDialogListener(DialogListener listener) {
    dialogListener = listener;
  }

  public interface RequestListener {
    /** Asks for the refused permission again. */
    void requestPermission(String permission);
  }

  public interface AppSettingListener {
    /** Opens the system settings, where a "don't ask again" permission can still be granted. */
    void startAppSetting();
  }

  public interface DialogListener {
    /** The reject button: close the dialog and go on without the permission. */
    void cancel();

    /** The dialog was cancelled with the back key: leave the game. */
    void exitGame();
  }
}
