/*
 * Drives the wangyu MainActivity under Robolectric the way Unity drives it, and checks the results
 * only through ShadowLog. Calls into WyGame and MiCommplatform, and messages sent to Unity, appear
 * as log lines under the tags "WyGame", "MiSdk" and "Unity". after() returns the text that follows
 * a prefix in the last matching line, so most assertions are string compares. setUp fixes the
 * result codes that MiCommplatform will report and resets statics that outlive any single
 * activity. start() builds a fresh activity and drains the main looper, so that posted work such
 * as login has run before the logs are read.
 */
package com.obsalio.x3dgame.wangyu;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.telvotec.x3dgame.X3DGameActivity;
import com.telvotec.x3dgame.lib.PlatformHelper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.yhmjjs.mi.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WyGame channel calls, driven through the wangyu game activity as Unity drives it. */
@RunWith(RobolectricTestRunner.class)
public class WyGameChannelTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Result codes for the next login, pay and exit; a test that needs another outcome changes
        // the code before calling start().
        MiCommplatform.setLoginResultCode(0);
        MiCommplatform.setPayResultCode(-18003);
        MiCommplatform.setExitResultCode(10001);
        X3DGameActivity.lua_init_done = false;
        WyGameHandler.loginCallBack = null;
        WyGameHandler.payCallBack = null;
        // enteredGame is a private static, so reflection with a null receiver clears it; the
        // role-report tests expect the first report of each test to count as entering the game.
        Field entered = WyGameCallback.class.getDeclaredField("enteredGame");
        entered.setAccessible(true);
        entered.setBoolean(null, false);
    }

    private void start() {
        // setup() takes the activity through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs everything the activity posted to the main thread during startup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rest of the last message under tag that starts with prefix, or null. */
    private static String after(String tag, String prefix) {
        // found is overwritten on each match, so the last match wins, and null means no line
        // matched. For example, "appInit com.yhmjjs.mi" with the prefix "appInit " gives
        // "com.yhmjjs.mi".
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found = item.msg.substring(prefix.length());
            }
        }
        return found;
    }

    private String uid() throws Exception {
        // Parses the JSON of the last LoginResult sent to Unity; it needs a successful login from
        // start() first.
        return new JSONObject(after("Unity", "GameMain.LoginResult ")).getString("uid");
    }

    private void report(int level) {
        // Server 12 and role 345 are fixed; only the level changes, which is how the role tests
        // tell a first report from a level-up.
        activity.setUserInfo(0, 12, 345, "acc", "zone", "S12", "Hero", level, "1000_a_b_c_d_e_f_2000");
    }

    @Test
    public void startInitsTheSdkAndTellsXiaomiTheUserAgreed() {
        start();
        assertEquals("com.yhmjjs.mi", after("WyGame", "appInit "));
        assertNotNull(GameApplication.getMainHandler());
        assertEquals("com.yhmjjs.mi", after("MiSdk", "onUserAgreed "));
        List<String> sdk = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WyGame")) {
            sdk.add(item.msg);
        }
        // indexOf finds the first occurrence. onCreate must not be the first WyGame line (> 0),
        // and init with the app id must come directly after it.
        int onCreate = sdk.indexOf("onCreate");
        assertTrue(onCreate > 0);
        assertEquals(onCreate + 1, sdk.indexOf("init appId=" + activity.getString(R.string.xzg_app_id) + " debug=false"));
    }

    @Test
    public void loginOnStartSendsTheAccountToUnityAndFailuresToThePlayer() throws Exception {
        start();
        JSONObject result = new JSONObject(after("Unity", "GameMain.LoginResult "));
        // The uid handed to Unity must match the uid that MiCommplatform logged for this login.
        assertEquals(after("MiSdk", "miLogin code=0 uid="), result.getString("uid"));
        assertFalse(result.getString("token").isEmpty());
        assertEquals(activity.getString(R.string.xzg_app_id), result.getString("app_id"));
        assertEquals(activity.getString(R.string.xzg_app_secret), result.getString("app_secret"));
        assertEquals("com.yhmjjs.mi", result.getString("packageId"));
        assertEquals(1, result.getInt("errCode"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Clearing the logs first means a null LoginResult shows that this second login, with code
        // -12, sent nothing to Unity; only a toast tells the player.
        ShadowLog.reset();
        MiCommplatform.setLoginResultCode(-12);
        start();
        assertNull(after("Unity", "GameMain.LoginResult"));
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openPayMakesAFusionOrderThenXiaomiPaysItsAmount() throws Exception {
        start();
        String uid = uid();
        // Of all the arguments, only the bill id, the product id, the amount 600 and the logged-in
        // uid are expected in the WyGame pay line.
        activity.OpenPay("gold60", 1, 600, 1, 12, 345, "acc", "cny", "S12", "60 gold", 6f, "Hero", "bill7", "ex", "url", "sign");
        // The pay flow finishes on posted work, so the looper is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bill=bill7 product=gold60 amount=600 uid=" + uid, after("WyGame", "pay "));
        String order = after("WyGame", "fusionSdkPayInit src=xiaomi order=");
        // The order id is "WY" plus the bill id plus an underscore and a suffix. MiCommplatform
        // must then pay that same order for the same uid and amount, reporting the -18003 code set
        // in setUp.
        assertTrue(order.startsWith("WYbill7_"));
        assertEquals(order + " user=" + uid + " amount=600 code=-18003", after("MiSdk", "miUniPay order="));
    }

    @Test
    public void firstRoleReportEntersTheGameAndHigherLevelsCommitTheRole() {
        start();
        report(1);
        assertEquals("server=12 role=345 level=1", after("WyGame", "createRoleInfo "));
        assertEquals("server=12 role=345 level=1", after("WyGame", "enterGame "));
        // The first report also stores create_tag 1 in preferences named after server and role,
        // here "12_345".
        assertEquals(1, activity.getSharedPreferences("12_345", 0).getInt("create_tag", 0));
        ShadowLog.reset();
        // Repeating level 1 commits nothing; only a higher level (2) commits the role, and it does
        // not enter the game again.
        report(1);
        assertNull(after("WyGame", "commitRoleInfo"));
        report(2);
        assertEquals("server=12 role=345 level=2", after("WyGame", "commitRoleInfo "));
        assertNull(after("WyGame", "enterGame"));
    }

    @Test
    public void serverListClickReportsTheServerAndBadJsonNothing() throws Exception {
        start();
        PlatformHelper.sendEvent("clickSeverList", "{\"server_id\":\"12\",\"server_name\":\"S12\"}", "");
        // The server id and name from the event JSON reach selectServer together with the
        // logged-in uid.
        assertEquals("id=12 name=S12 uid=" + uid(), after("WyGame", "selectServer "));
        ShadowLog.reset();
        // Truncated JSON must be swallowed without a report and without an exception.
        PlatformHelper.sendEvent("clickSeverList", "{server_id", "");
        assertNull(after("WyGame", "selectServer"));
    }

    @Test
    public void logoutAndSwitchAccountMakeTheNextReportEnterAgain() {
        start();
        report(1);
        ShadowLog.reset();
        // Logout sends GameMain.logout with an empty argument and logs out of WyGame. The next
        // level-1 report enters the game again but does not recreate the role, because create_tag
        // is already stored.
        activity.Logout("u1");
        assertEquals("", after("Unity", "GameMain.logout "));
        assertEquals("", after("WyGame", "logout"));
        report(1);
        assertEquals("server=12 role=345 level=1", after("WyGame", "enterGame "));
        assertNull(after("WyGame", "createRoleInfo"));

        ShadowLog.reset();
        // Switching account from the SDK side has the same effect as Logout: Unity is told, and
        // the next report enters again.
        WyGame.switchAccount(activity);
        assertEquals("", after("Unity", "GameMain.logout "));
        report(1);
        assertEquals("server=12 role=345 level=1", after("WyGame", "enterGame "));
    }

    @Test
    public void exitClosesTheGameOnlyWhenXiaomiConfirms() {
        start();
        // With exit code 10001 from setUp, the back key hands exit to MiCommplatform, disconnects
        // mqtt, finishes the activity and kills the process; ShadowProcess only records the kill.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("code=10001", after("MiSdk", "miAppExit "));
        assertEquals("", after("WyGame", "mqtt disconnect"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The kill record and logs are cleared so the second half sees only its own effects.
        ShadowProcess.clearKilledProcesses();
        ShadowLog.reset();
        MiCommplatform.setExitResultCode(0);
        start();
        // Exit code 0 on the OpenExitDialog route must leave the game running and must not touch
        // mqtt.
        activity.CallPlatformFunc("OpenExitDialog", "", "");
        assertEquals("code=0", after("MiSdk", "miAppExit "));
        assertNull(after("WyGame", "mqtt"));
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void systemCallbacksReachTheSdk() {
        start();
        ShadowLog.reset();
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        // ORIENTATION_PORTRAIT is 1, which is the value expected in the forwarded log line.
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        // Empty permission arrays are enough, since only the request code 77 is logged.
        activity.onRequestPermissionsResult(77, new String[0], new int[0]);
        controller.windowFocusChanged(false);
        // callOnActivityResult calls onActivityResult directly with request 5 and result -1, which
        // is RESULT_OK.
        shadowOf(activity).callOnActivityResult(5, -1, null);
        controller.newIntent(new Intent("wy.test"));
        assertEquals("orientation=1", after("WyGame", "onConfigurationChanged "));
        assertEquals("77", after("WyGame", "onRequestPermissionsResult "));
        assertEquals("false", after("WyGame", "onWindowFocusChanged "));
        assertEquals("5 -1", after("WyGame", "onActivityResult "));
        assertTrue(after("WyGame", "onNewIntent ").contains("wy.test"));

        ShadowLog.reset();
        // The regex keeps only login and lifecycle names. The asserted list fixes both which
        // lifecycle calls reach WyGame and the order they are logged in, with login run again
        // after onRestart.
        controller.pause().stop().restart().resume().destroy();
        List<String> lifecycle = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WyGame")) {
            if (item.msg.matches("login|on(Start|Restart|Resume|Pause|Stop|Destroy)")) {
                lifecycle.add(item.msg);
            }
        }
        assertEquals(Arrays.asList("onPause", "onRestart", "login", "onStop", "onResume"), lifecycle);
    }
}
