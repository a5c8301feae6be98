/*
 * Drives X3dPrivacyActivity under Robolectric against an AgreementServer that serves agreement
 * texts from a folder. The http proxy system properties point at that server, so the activity's
 * http requests land there. Each test starts the activity, takes the dialog it shows, and reads
 * what appears once loading ends through shown. The tests cover tab switching, load failure and
 * retry, refusal, agreeing, and the stored flag that skips the dialog. tearDown stops the server
 * and clears the proxy so one test's server cannot answer another.
 */
package com.obsalio.x3dgame.wangyu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.x3dgame.wangyu.server.AgreementServer;
import com.yhmjjs.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementScreenTest {
    private AgreementServer server;

    private void serve(String dir) throws Exception {
        server = new AgreementServer(dir);
        // Port 0 lets the system choose a free port, read back with getPort for the proxy setting.
        server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Requests made over http through the JVM's default proxy handling reach this server,
        // whatever host they name.
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    @Before
    public void setUp() throws Exception {
        serve(AgreementServer.DEFAULT_DIR);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so the proxy does not carry into other tests in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static String text(String name) throws Exception {
        // Trimmed, since the shown content must equal the file without surrounding whitespace.
        return new String(Files.readAllBytes(Paths.get(AgreementServer.DEFAULT_DIR, name)), "UTF-8").trim();
    }

    private static Activity start() {
        // setup() runs create, start and resume, so the dialog is already showing when this
        // returns.
        return Robolectric.buildActivity(X3dPrivacyActivity.class).setup().get();
    }

    /** Waits for the loader, then answers "tips|content". */
    private static String shown(Dialog d) throws Exception {
        // Polls at most 250 times, 20 ms apart (about 5 s), while the progress view is visible.
        // Each pass idles the main looper so posted results get applied.
        for (int i = 0; i < 250 && d.findViewById(R.id.x3dgame_loading_progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Returns tips|content even when loading never ended, so a timeout shows up as a text
        // mismatch.
        return ((TextView) d.findViewById(R.id.x3dgame_protocol_tv_current_watch_tips)).getText() + "|"
                + ((TextView) d.findViewById(R.id.x3dgame_protocol_tv_protocol_content)).getText();
    }

    private static void assertGoesToMain(Activity a) {
        // Nothing has started at 1900 ms. 100 ms more reaches 2000 ms, by which time MainActivity
        // must have started and this activity be finishing, which pins the delay between 1.9 and 2
        // s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstLaunchShowsEachTabItsOwnText() throws Exception {
        start();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("您正在浏览用户协议|" + text("user_agreement.txt"), shown(d));
        d.findViewById(R.id.x3dgame_protocol_tv_privacy).performClick();
        // A tab switch at once shows the loader and hides the old content, before any reply
        // arrives.
        assertEquals(View.VISIBLE, d.findViewById(R.id.x3dgame_loading_progress).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.x3dgame_protocol_tv_protocol_content).getVisibility());
        assertEquals("您正在浏览隐私政策|" + text("user_privacy.txt"), shown(d));
        d.findViewById(R.id.x3dgame_protocol_tv_user).performClick();
        assertEquals("您正在浏览用户协议|" + text("user_agreement.txt"), shown(d));
    }

    @Test
    public void failedLoadShowsErrorAndTabClickRetries() throws Exception {
        // With the server stopped, the first load fails and shows the error text.
        server.stop();
        start();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您正在浏览用户协议|加载异常", shown(d));
        // An empty folder serves no files, so this retry still fails.
        serve(Files.createTempDirectory("empty").toString());
        d.findViewById(R.id.x3dgame_protocol_tv_user).performClick();
        assertEquals("您正在浏览用户协议|加载异常", shown(d));
        server.stop();
        serve(AgreementServer.DEFAULT_DIR);
        // The user tab is already selected, yet clicking it loads again, which is how a failed
        // load gets retried.
        d.findViewById(R.id.x3dgame_protocol_tv_user).performClick();
        assertEquals("您正在浏览用户协议|" + text("user_agreement.txt"), shown(d));
    }

    @Test
    public void refuseToastsAndBackDoesNothing() throws Exception {
        Activity a = start();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.x3dgame_protocol_tv_refuse).performClick();
        assertEquals("拒绝将无法正常进行游玩", ShadowToast.getTextOfLatestToast());
        // The dialog consumes back, and neither it nor the activity's back handling closes
        // anything.
        assertTrue(d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        a.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void agreeStoresFlagShowsNoticeThenGame() throws Exception {
        Activity a = start();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.x3dgame_protocol_tv_confirm).performClick();
        // Agreeing stores 1 under the agreed key in the protocol preferences file.
        assertEquals(1, a.getSharedPreferences(ProtocolConstants.PROTOCOL_PREFS, Context.MODE_PRIVATE)
                .getInt(ProtocolConstants.PROTOCOL_AGREED_KEY, 0));
        assertFalse(d.isShowing());
        // After agreeing, the notice image is shown before the move to MainActivity.
        assertNotNull(((ImageView) a.findViewById(R.id.x3dgame_splash_gonggao)).getDrawable());
        assertGoesToMain(a);
    }

    @Test
    public void laterLaunchSkipsDialog() {
        // The same value agreeing writes, stored before start, so the activity takes the path that
        // skips the dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences(ProtocolConstants.PROTOCOL_PREFS, Context.MODE_PRIVATE)
                .edit().putInt(ProtocolConstants.PROTOCOL_AGREED_KEY, 1).commit();
        Activity a = start();
        // No dialog was created at all, not merely hidden.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(((ImageView) a.findViewById(R.id.x3dgame_splash_gonggao)).getDrawable());
        assertGoesToMain(a);
    }
}
