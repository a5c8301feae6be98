/*
 * Robolectric checks that each app starts from what its manifest declares. For wangyu, the
 * agreement server is served through the JVM proxy properties, the application class and launcher
 * activity are read from the manifest, and a dialog must be showing once the launch intent has
 * started the activity. For the template, the Unity player must be the first content view, and
 * CallPlatformFunc must answer a known name with a string and an unknown name with null.
 */
package com.yhmjjs.mi;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.obsalio.x3dgame.wangyu.GameApplication;
import com.obsalio.x3dgame.wangyu.X3dPrivacyActivity;
import com.obsalio.x3dgame.wangyu.server.AgreementServer;
import com.telvotec.x3dgame.X3DGameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each app starts from its manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void wangyuStartsAtTheAgreementDialog() throws Exception {
        AgreementServer server = new AgreementServer(AgreementServer.DEFAULT_DIR);
        server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        // Robolectric creates the Application named in the manifest, so this checks that the
        // manifest names GameApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // The launcher entry in the manifest supplies the intent, just as a home screen would use
        // it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(X3dPrivacyActivity.class.getName(), launch.getComponent().getClassName());
        // The activity is built with the launch intent, so it receives what a real launch would
        // pass it.
        Robolectric.buildActivity(X3dPrivacyActivity.class, launch).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The proxy properties are cleared so that they do not reach other tests in the same JVM;
        // this only happens when the assertions above pass.
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void templateStartsTheGameActivity() {
        X3DGameActivity activity = Robolectric.buildActivity(com.obsalio.x3dgame.template.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the content frame is what setContentView installed, which must be the
        // Unity player.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals("false", activity.CallPlatformFunc("IsNotchScreen", "", ""));
        // An unknown function name gives null rather than an exception.
        assertNull(activity.CallPlatformFunc("NoSuchFunc", "", ""));
    }
}
