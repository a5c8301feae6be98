/*
 * Shows a dialog with a title, message, positive and negative buttons and an optional "remember"
 * checkbox whose state is stored in the default SharedPreferences under rememberKey. Callers
 * configure it through the constructors and the chainable setters before the first show, because
 * setupViews copies these values into the views only once, from onCreate. show consults the stored
 * preference and skips displaying when it is true, so a ticked checkbox saved by either button
 * suppresses later dialogs that use the same key. Button presses and cancels reach the
 * OnPromptClickListener as confirm true or false.
 */
package com.telvotec.x3dgame.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telvotec.x3dgame.ResourceIds;

public class PromptDialog extends Dialog implements View.OnClickListener {
  private TextView titleView;
  private TextView positiveButton;
  private TextView negativeButton;
  private TextView messageView;
  private CheckBox rememberBox;
  private String titleText;
  private String negativeText;
  private String positiveText;
  private String messageText;
  private OnPromptClickListener clickListener;
  private Context context;
  private Dialog dialog;
  private String rememberKey;
  /**
   * Changing cancelable after the dialog is created has no effect, because setupViews applies it
   * only once.
   */
  private Boolean cancelable = true;
  private Boolean showRemember = false;
  /**
   * Every constructor copies showRemember here while it is still false, because
   * enableRememberCheckbox can only run later; the default is therefore unticked.
   */
  private Boolean rememberChecked;
  private DialogInterface.OnCancelListener cancelListener;
  /**
   * Static, so all instances share one preferences object, created lazily from the context of the
   * first dialog that needs it.
   */
  private static SharedPreferences prefs;

  public PromptDialog(Context context) {
    super(context);
    this.rememberChecked = this.showRemember;
    this.context = context;
  }

  public PromptDialog(Context context, int themeResId, OnPromptClickListener clickListener) {
    super(context, themeResId);
    this.rememberChecked = this.showRemember;
    this.context = context;
    this.clickListener = clickListener;
  }

  public PromptDialog(Context context, int themeResId, String titleText) {
    super(context, themeResId);
    this.rememberChecked = this.showRemember;
    this.context = context;
    this.titleText = titleText;
  }

  /**
   * Sets no click listener, so with this constructor the positive button does nothing and the
   * negative button only dismisses.
   */
  protected PromptDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context);
    this.rememberChecked = this.showRemember;
    this.cancelable = cancelable;
    this.cancelListener = cancelListener;
    this.context = context;
  }

  private void setupViews() {
    // Lets the anonymous cancel listener below pass this dialog to the click listener.
    this.dialog = this;
    this.titleView = this.findViewById(ResourceIds.ViewIds.dialogTitle);
    this.messageView = this.findViewById(ResourceIds.ViewIds.dialogMessage);
    this.positiveButton = this.findViewById(ResourceIds.ViewIds.dialogPositive);
    this.positiveButton.setOnClickListener(this);
    this.negativeButton = this.findViewById(ResourceIds.ViewIds.dialogNegative);
    this.rememberBox = this.findViewById(ResourceIds.ViewIds.dialogRemember);
    this.negativeButton.setOnClickListener(this);
    // The title is always applied, even when null; the other texts keep the layout's defaults when
    // empty.
    this.titleView.setText(this.titleText);
    if(!TextUtils.isEmpty(this.positiveText)) {
      this.positiveButton.setText(this.positiveText);
    }

    if(!TextUtils.isEmpty(this.negativeText)) {
      this.negativeButton.setText(this.negativeText);
    }

    if(!TextUtils.isEmpty(this.messageText)) {
      this.messageView.setText(this.messageText);
    }

    // The checkbox shows only after enableRememberCheckbox; otherwise it is GONE and
    // rememberChecked stays false.
    if(this.showRemember) {
      this.rememberBox.setVisibility(View.VISIBLE);
    } else {
      this.rememberBox.setVisibility(View.GONE);
    }

    this.rememberBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PromptDialog.this.rememberChecked = isChecked;
      }
    });
    this.rememberBox.setText(ResourceIds.StringIds.rememberChoice);
    this.setCancelable(this.cancelable);
    // A caller-supplied cancel listener replaces the default one, which reports a cancel to the
    // click listener as confirm false.
    if(this.cancelListener != null) {
      this.setOnCancelListener(this.cancelListener);
    } else {
      this.setOnCancelListener(new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
          if (PromptDialog.this.clickListener != null) {
            PromptDialog.this.clickListener.onClick(PromptDialog.this.dialog, false);
          }
        }
      });
    }

  }

  /**
   * Returns the saved value for rememberKey, or rememberChecked when nothing is saved; for
   * example, if an earlier dialog saved true under "tip", show does nothing.
   */
  private boolean isDismissed() {
    if(this.prefs == null) {
      this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    return this.prefs.getBoolean(this.rememberKey, this.rememberChecked);
  }

  private void saveRememberChoice() {
    if(this.prefs == null) {
      this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    SharedPreferences.Editor editor = this.prefs.edit();
    // Saves the checkbox state whichever button was pressed, and commit writes it synchronously
    // before the listener runs.
    editor.putBoolean(this.rememberKey, this.rememberChecked);
    editor.commit();
  }

  public PromptDialog setTitle(String title) {
    this.titleText = title;
    return this;
  }

  public PromptDialog setNegativeText(String text) {
    this.negativeText = text;
    return this;
  }

  public PromptDialog setPositiveText(String text) {
    this.positiveText = text;
    return this;
  }

  public PromptDialog setMessage(String message) {
    this.messageText = message;
    return this;
  }

  public PromptDialog enableRememberCheckbox(String key) {
    this.showRemember = true;
    this.rememberKey = key;
    return this;
  }

  public void onClick(View v) {
    // The choice is saved only when a listener exists, but the dialog is always dismissed.
    if(v.getId() == ResourceIds.ViewIds.dialogNegative) {
      if(this.clickListener != null) {
        this.saveRememberChoice();
        this.clickListener.onClick(this, false);
      }

      this.dismiss();
    } else if(v.getId() == ResourceIds.ViewIds.dialogPositive && this.clickListener != null) {
      this.saveRememberChoice();
      this.clickListener.onClick(this, true);
    }

  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(ResourceIds.LayoutIds.promptDialog);
    // Outside touches are ignored; the back key still cancels when cancelable is true.
    this.setCanceledOnTouchOutside(false);
    this.setupViews();
    // keep the dialog in immersive fullscreen mode
    this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
      public void onSystemUiVisibilityChange(int visibility) {
        PromptDialog.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      }
    });
  }

  public void show() {
    // Skips super.show whenever the stored or default remember value is true.
    if(!this.isDismissed()) {
      super.show();
    }
  }

  public interface OnPromptClickListener {
    void onClick(Dialog dialog, boolean confirm);
  }
}
