/*
 * Modal consent dialog with two tabs, the user agreement and the privacy policy. It fetches each
 * text over HTTP on first view and caches it in a field. state records which tab is showing, so a
 * fetch that finishes late updates only its cache. A failed fetch stores a fixed failure text,
 * which is shown and makes the next visit to that tab fetch again. Agree and refuse are only
 * reported to the listener; the dialog never dismisses itself.
 */
package com.obsalio.x3dgame.wangyu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yhmjjs.mi.R;

public class ProtocolDialog extends Dialog {

    private ProtocolListener listener = null;
    private TextView userLink;
    private TextView privacyLink;
    private TextView confirmButton;
    private TextView refuseButton;
    private TextView watchTips;
    private TextView contentView;
    private ProgressBar loadingBar;
    /**
     * Set only by showUser and showPrivacy before any fetch starts; loader results compare against
     * it on the UI thread.
     */
    private ProtocolState state = ProtocolState.NONE;
    private Context context;
    /**
     * An empty string means not fetched yet. The failure text means the last fetch failed. Either
     * value makes the tab refetch when shown.
     */
    private String userText = "";
    private String privacyText = "";

    public interface ProtocolListener {
        void onRefuse();
        void onAgree();
    }
    enum ProtocolState {
        PRIVACY,
        USER,
        NONE,
        ERROR_USER,
        ERROR_PRIVACY
    }

    /**
     * Opens on the user agreement. setSelected(true) on the tip text is a common way to start a
     * marquee on a TextView.
     */
    private void showInitialTab() {
        showUser();
        watchTips.setSelected(true);
    }

    private void bindViews() {
        userLink = findViewById(R.id.x3dgame_protocol_tv_user);
        privacyLink = findViewById(R.id.x3dgame_protocol_tv_privacy);
        confirmButton = findViewById(R.id.x3dgame_protocol_tv_confirm);
        refuseButton = findViewById(R.id.x3dgame_protocol_tv_refuse);
        watchTips = findViewById(R.id.x3dgame_protocol_tv_current_watch_tips);
        contentView = findViewById(R.id.x3dgame_protocol_tv_protocol_content);
        loadingBar = findViewById(R.id.x3dgame_loading_progress);
    }

    private void onRefuseClicked(View view) {
        if (listener != null) {
            listener.onRefuse();
        }
    }

    private void onConfirmClicked(View view) {
        if (listener != null) {
            listener.onAgree();
        }
    }

    private void onUserClicked(View view) {
        showUser();
    }

    private void onPrivacyClicked(View view) {
        showPrivacy();
    }

    /**
     * Example: the first tap finds privacyText empty, shows the progress bar and starts a fetch.
     * Later taps find cached text and render it at once, with no network. If the fetch failed, the
     * stored failure text forces a new fetch on the next tap.
     */
    private void showPrivacy() {
        state = ProtocolState.PRIVACY;
        if (TextUtils.isEmpty(privacyText) || privacyText.equals("加载异常")) {
            setLoading(true);
            PrivacyTextLoader loader = new PrivacyTextLoader();
            loader.execute(ProtocolConstants.PRIVACY_POLICY_URL);
        } else {
            setLoading(false);
            contentView.setText(Html.fromHtml(privacyText));
            watchTips.setText("您正在浏览隐私政策");
        }
    }

    private void showUser() {
        state = ProtocolState.USER;
        if (TextUtils.isEmpty(userText)|| userText.equals("加载异常")) {
            setLoading(true);
            UserTextLoader loader = new UserTextLoader();
            loader.execute(ProtocolConstants.USER_AGREEMENT_URL);
        } else {
            setLoading(false);
            contentView.setText(Html.fromHtml(userText));
            watchTips.setText("您正在浏览用户协议");
        }
    }

    /**
     * 设置加载状态（加载中显示进度条，完成显示内容）
     */
    private void setLoading(Boolean value) {
        if (value) {
            contentView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    }


    /**
     * R.style.x3d_dialog supplies the window theme. A null listener is allowed, since both click
     * handlers check for it.
     */
    public ProtocolDialog(Context context, ProtocolListener listener) {
        super(context, R.style.x3d_dialog);
        this.context = context;
        this.listener = listener;
    }

    private void bindListeners() {
        refuseButton.setOnClickListener(this::onRefuseClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        userLink.setOnClickListener(this::onUserClicked);
        privacyLink.setOnClickListener(this::onPrivacyClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x3dgame_protocol);
        // Together with the back-key listener below, this makes the dialog dismissible only
        // through code.
        setCanceledOnTouchOutside(false);
        bindViews();
        // Order matters: views must be bound before showInitialTab uses them, and the first fetch
        // starts before the click listeners exist.
        showInitialTab();
        bindListeners();

        // 初始化监听器
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截返回按钮
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Re-applies immersive fullscreen whenever the system UI visibility changes, for
                // example when the user swipes the bars in, so they hide again.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }

    /**
     * Inner, non-static class so it can write privacyText and the views. doInBackground runs on a
     * worker thread; onPostExecute runs on the UI thread.
     */
    class PrivacyTextLoader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String text = HttpUtil.fetchText(strings[0]); // 耗时
            // A null from fetchText becomes the failure text, so the cache is never left empty
            // after a fetch and showPrivacy can spot the failure.
            return text == null ? "加载异常" : text;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            privacyText = s;
            // A load that ends after the user has switched to the other tab only keeps its text.
            if (state != ProtocolState.PRIVACY) {
                return;
            }
            setLoading(false);
            contentView.setText(Html.fromHtml(s));
            watchTips.setText("您正在浏览隐私政策");
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    class UserTextLoader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String text = HttpUtil.fetchText(strings[0]); // 耗时
            return text == null ? "加载异常" : text;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            userText = s;
            // Same stale-result check as the privacy loader, this time against USER.
            if (state != ProtocolState.USER) {
                return;
            }
            setLoading(false);
            contentView.setText(Html.fromHtml(s));
            watchTips.setText("您正在浏览用户协议");
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
