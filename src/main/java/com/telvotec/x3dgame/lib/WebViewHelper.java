/*
 * Activity that loads the URL passed in the launching Intent's "url" extra into a WebView, with
 * JavaScript and zoom enabled. Followed links load in the same view, and the back key finishes the
 * activity instead of going back through page history.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvotec.x3dgame.ResourceIds;

public class WebViewHelper extends Activity {
  private WebView webView;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is looked up by name at runtime; getIdentifier returns 0 when no layout_webview
    // resource exists.
    int layoutId = this.getResources().getIdentifier("layout_webview", "layout", this.getPackageName());
    this.setContentView(layoutId);
    // Expects the Intent to carry extras that include a "url" string.
    Bundle extras = this.getIntent().getExtras();
    String url = extras.getString("url");
    this.webView = this.findViewById(ResourceIds.ViewIds.webView);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setSupportZoom(true);
    this.webView.loadUrl(url);
    this.webView.setWebViewClient(new WebViewHelper.UrlWebViewClient());
  }

  private void closeActivity() {
    this.finish();
  }

  /**
   * Other keys return false without calling super, so this activity reports them as unhandled.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_BACK) {
      this.closeActivity();
      return true;
    } else {
      return false;
    }
  }

  private class UrlWebViewClient extends WebViewClient {
    /**
     * Loads every link in this same WebView and returns true, so the navigation is not passed on
     * to another app.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }
  }
}
