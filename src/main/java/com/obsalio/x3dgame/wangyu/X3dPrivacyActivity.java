/*
 * Launcher screen that gates the game behind consent. On first run it shows ProtocolDialog;
 * agreeing saves a flag, dismisses the dialog and shows an announcement image. It then starts
 * MainActivity after 2000 ms through the application's main Handler. Later launches read the flag
 * and go straight to the image and the delayed start. Refusing only shows a toast, and back is
 * blocked, so the only way forward is agreeing.
 */
package com.obsalio.x3dgame.wangyu;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.telvotec.x3dgame.lib.LocalStorage;
import com.yhmjjs.mi.R;

public class X3dPrivacyActivity extends Activity implements ProtocolDialog.ProtocolListener {

    private LocalStorage protocolStore;
    private ProtocolDialog protocolDialog = null;
    private ImageView splashImage;
    private int splashResId;
    private Runnable goToMainTask;

    /**
     * finish removes this screen, so back from the game does not return to it.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    private void initStore() {
        // 初始化本地持久化存储，保存用户是否已同意协议
        protocolStore = new LocalStorage(ProtocolConstants.PROTOCOL_PREFS, this);
    }

    private void bindSplash() {
        // 获取公告图控件
        splashImage = findViewById(R.id.x3dgame_splash_gonggao);
    }

    private void showSplash() {

        if (protocolDialog != null) {
            protocolDialog.dismiss();
        }

        // Looked up by name at runtime. If x3d_gonggao is missing, the id is 0 and
        // setImageResource(0) leaves the view without an image.
        splashResId = getResources().getIdentifier(
                "x3d_gonggao",
                "drawable",
                getPackageName()
        );
        splashImage.setImageResource(splashResId); // 直接设置资源
        goToMainTask = new Runnable() {
            @Override
            public void run() {
                goToMain();
            }
        };
        // Posted on the application Handler, which outlives this activity; that is why onDestroy
        // must remove the task.
        GameApplication.getMainHandler().postDelayed(goToMainTask, 2000 );
    }


    @Override
    public void onRefuse() {
        Toast.makeText(this, "拒绝将无法正常进行游玩", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAgree() {
        // The agreement is saved before the splash starts, so even if the two-second wait is
        // interrupted, the next launch skips the dialog.
        protocolStore.putInt(ProtocolConstants.PROTOCOL_AGREED_KEY, 1);
        showSplash();
    }

    /**
     * Applies only on API 28 and up. Below that the window keeps its title and system bars.
     * requestWindowFeature must run before setContentView, which is why onCreate calls this first.
     */
    public void setFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // SHORT_EDGES lets the layout extend into the display cutout area along the short
            // edges.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed within the two seconds, e.g. recreated on rotation, starts no game.
        GameApplication.getMainHandler().removeCallbacks(goToMainTask);
    }

    @Override
    public void onBackPressed() {
        // 空实现，屏蔽返回按钮
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();

        setContentView(R.layout.x3dgame_privacy);
        bindSplash();
        initStore();
        // 已同意过协议则直接显示公告
        if (protocolStore.getInt(ProtocolConstants.PROTOCOL_AGREED_KEY, 0) == 1) {
            showSplash();
        } else {
            // 否则显示协议对话框
            protocolDialog = new ProtocolDialog(this, this);
            protocolDialog.show();
        }
    }
}
