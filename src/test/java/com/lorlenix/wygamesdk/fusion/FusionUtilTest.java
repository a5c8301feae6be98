/*
 * Runs FusionUtil under Robolectric against a MiCommplatform whose login, pay and exit result
 * codes the test sets in advance. setUp points the login and pay callbacks at one recorder, which
 * appends every success result or failure message to got. Each case compares got with the expected
 * list and then clears it. Log checks read ShadowLog by tag: WyGame for FusionUtil's own lines,
 * MiSdk for the SDK calls with their arguments and codes.
 */
package com.lorlenix.wygamesdk.fusion;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.result.ICallBack;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.yhmjjs.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** FusionUtil's answers to the Xiaomi SDK's codes, and its checks. */
@RunWith(RobolectricTestRunner.class)
public class FusionUtilTest {
    /**
     * The shared singleton, so a channelNum set by one test carries over; setUp puts "3" back each
     * time.
     */
    private final FusionUtil fusion = FusionUtil.getInstance();
    private final List<String> got = new ArrayList<>();
    private Activity activity;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        // Defaults for every test: login 0, pay -18003, exit 10001. Each test overrides only the
        // code it exercises.
        MiCommplatform.setLoginResultCode(0);
        MiCommplatform.setPayResultCode(-18003);
        MiCommplatform.setExitResultCode(10001);
        fusion.channelNum = "3";
        ICallBack recorder = new ICallBack() {
            @Override
            public void onSuccess(Object result) {
                // String.valueOf turns a null result into "null" instead of failing.
                got.add(String.valueOf(result));
            }

            @Override
            public void onFail(String msg) {
                got.add(msg);
            }
        };
        WyGameHandler.loginCallBack = recorder;
        WyGameHandler.payCallBack = recorder;
        // The listener only logs, which lets the exit test see in the WyGame log that it ran and
        // in what order.
        WyGame.sOnExitListener = () -> Log.i("WyGame", "exit listener");
        // create() runs onCreate, giving an activity whose isFinishing the exit test can check.
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // Drops log lines written while the activity was built.
        ShadowLog.reset();
    }

    private PaymentInfo payment(String amount) {
        PaymentInfo payment = new PaymentInfo();
        payment.setCpBillNo("b1");
        payment.setUid("u1");
        payment.setOrderAmount(amount);
        return payment;
    }

    /**
     * Keeps only each line's message, in logged order.
     */
    private static List<String> log(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void loginCodesReachTheLoginCallbackWithTheirMessages() {
        String fail = activity.getString(R.string.wy_login_fail);
        // -102 and -1 both expect the resource failure text; -12 and -18006 each have a fixed
        // message of their own.
        int[] codes = {-102, -12, -18006, -1};
        String[] messages = {fail, "取消登录", "正在执行，请不要重复操作", fail};
        for (int i = 0; i < codes.length; i++) {
            MiCommplatform.setLoginResultCode(codes[i]);
            // fusionLogin returns true whatever the code; the outcome shows only in the recorded
            // callback.
            assertTrue(fusion.fusionLogin(activity));
            // Exactly one message per login, so the list holds that single entry.
            assertEquals(Arrays.asList(messages[i]), got);
            got.clear();
        }
    }

    @Test
    public void payCodesReachThePayCallbackWithTheirMessagesAndOthersWithNothing() {
        // -18004 and -12 expect the same message, and -1 has no message at all.
        int[] codes = {0, -102, -18004, -12, -18005, -18006, -18003, -1};
        String[] messages = {"支付成功", "您还没有登录，请先登录", "取消购买", "取消购买", "您已经购买过，无需购买",
                "正在执行，不要重复操作", activity.getString(R.string.wy_pay_fail), null};
        for (int i = 0; i < codes.length; i++) {
            MiCommplatform.setPayResultCode(codes[i]);
            assertTrue(fusion.fusionPayAction(activity, payment("6")));
            // A null expectation means an empty list: the pay callback was never called for that
            // code.
            assertEquals(messages[i] == null ? Arrays.asList() : Arrays.asList(messages[i]), got);
            got.clear();
        }
    }

    @Test
    public void payAmountIsTruncatedAndMustBeANumber() {
        // Amounts are cut, not rounded: 6.99 gives 6 and 0.5 gives 0.
        String[][] cases = {{"6.99", "6"}, {"0.5", "0"}};
        for (String[] c : cases) {
            ShadowLog.reset();
            fusion.fusionPayAction(activity, payment(c[0]));
            // The order number is not fixed, so it is taken from the first WyGame line and must
            // then appear unchanged in the MiSdk line.
            String order = log("WyGame").get(0).replace("fusionSdkPayInit src=xiaomi order=", "");
            // The MiSdk line carries the uid, the truncated amount and the pay code -18003 from
            // setUp.
            assertEquals(Arrays.asList("miUniPay order=" + order + " user=u1 amount=" + c[1] + " code=-18003"), log("MiSdk"));
        }
        ShadowLog.reset();
        // A non-numeric amount throws before any SDK call, which is why the MiSdk log stays empty.
        assertThrows(NumberFormatException.class, () -> fusion.fusionPayAction(activity, payment("six")));
        assertTrue(log("MiSdk").isEmpty());
    }

    @Test
    public void onlyExitCode10001RunsTheListenerThenClosesTheGame() {
        // Codes other than 10001 are only logged by the SDK; the listener does not run and the
        // activity keeps going.
        for (int code : new int[]{0, 10002}) {
            MiCommplatform.setExitResultCode(code);
            assertTrue(fusion.exitGame(activity));
        }
        assertEquals(Arrays.asList("miAppExit code=0", "miAppExit code=10002"), log("MiSdk"));
        assertTrue(log("WyGame").isEmpty());
        assertFalse(activity.isFinishing());

        MiCommplatform.setExitResultCode(10001);
        assertTrue(fusion.exitGame(activity));
        List<String> sdk = log("WyGame");
        // The exit listener runs before the disconnect line. The third line is only checked by
        // prefix, since its ending varies.
        assertEquals(Arrays.asList("exit listener", "mqtt disconnect"), sdk.subList(0, 2));
        assertTrue(sdk.get(2).startsWith("appExit "));
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void packageSdkAndFunctionChecks() {
        // channelNum "3" from setUp counts as a channel package, "0" as the original one, and "1"
        // as neither.
        assertTrue(fusion.isChannelPackage());
        assertFalse(fusion.isOriginalPackage());
        fusion.channelNum = "0";
        assertTrue(fusion.isOriginalPackage());
        assertFalse(fusion.isChannelPackage());
        fusion.channelNum = "1";
        assertFalse(fusion.isOriginalPackage() || fusion.isChannelPackage());
        // A real SDK class name passes; an unknown name in the same package fails.
        assertTrue(fusion.isChannelSdk("com.xiaomi.gamecenter.sdk.MiCommplatform"));
        assertFalse(fusion.isChannelSdk("com.xiaomi.gamecenter.sdk.NoSuchSdk"));
        // fusionLogin is supported, while another prefix or an unknown name is not.
        assertTrue(fusion.isSupportFunction("fusionLogin"));
        assertFalse(fusion.isSupportFunction("xxLogin"));
        assertFalse(fusion.isSupportFunction("noSuchFunction"));
        // No other channel id is configured, so the empty string comes back.
        assertEquals("", fusion.getOtherChannelId(activity));
    }
}
