/*
 * Runs one app start under Robolectric for a person to read rather than to assert on. The first
 * activity is chosen from the app property, the looper and other threads are given time to settle,
 * and then the activity window and any dialog still showing are drawn into one bitmap, both
 * sources feeding printTexts. For the wangyu app the agreement server is started first and the
 * JVM's HTTP proxy properties point at it.
 */
package com.yhmjjs.mi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalio.x3dgame.wangyu.X3dPrivacyActivity;
import com.obsalio.x3dgame.wangyu.server.AgreementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one app as Android would: the manifest's Application, then the app's first activity, then
 * its main looper runs. Choose it with -Dapp=wangyu (X3dPrivacyActivity, with the agreement server
 * stand-in serving through the JVM proxy settings) or -Dapp=template (the template MainActivity).
 * Prints the texts the screen shows and the messages sent to Unity, and saves target/<app>-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Any value other than "wangyu" starts the template MainActivity, not only "template".
        String app = System.getProperty("app", "wangyu");
        AgreementServer server = null;
        Class<? extends Activity> first = com.obsalio.x3dgame.template.MainActivity.class;
        if (app.equals("wangyu")) {
            server = new AgreementServer(AgreementServer.DEFAULT_DIR);
            // The port is read back with getPort below rather than assumed.
            server.start(0);
            // The standard http.proxyHost and http.proxyPort properties send plain HTTP made
            // through Java's URL connections to the local server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + server.getPort());
            first = X3dPrivacyActivity.class;
        }
        // a device has these settings; Robolectric's starts without them
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Activity activity = Robolectric.buildActivity(first).setup().get();
        // Twenty rounds of idling the looper, with a 100 ms pause after each, give about two
        // seconds in which work finishing on other threads can post back to the main thread and be
        // run.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        System.out.println("== " + app + ": " + activity.getClass().getName());
        // The activity is drawn first so that the dialog is painted over it.
        screen.draw(canvas);
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog on the screen: a 320-pixel-wide screen and a 280-pixel-wide
            // dialog give a shift of 20.
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            // Removes the shift so that any later drawing uses screen coordinates again.
            canvas.restore();
            printTexts(top);
        }
        // Whatever the app logged under the tag "Unity" is read back from Robolectric's log store.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity <- " + item.msg);
        }
        // The path is relative to the working directory, so the target folder must already exist,
        // or FileOutputStream throws.
        File png = new File("target/" + app + "-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getPath());
        // The server is stopped only when the run gets this far without an exception.
        if (server != null) {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with no text are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
