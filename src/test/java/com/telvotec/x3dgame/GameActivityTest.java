/*
 * Exercises the template MainActivity, an X3DGameActivity, under Robolectric. The areas covered
 * are the CallPlatformFunc string dispatcher, the back key and exit dialogs, screen brightness,
 * device and network queries, the clipboard, files and assets, and the update, splash, waiting and
 * prompt dialogs. Messages to Unity are read back from the "Unity" log tag; some effects are read
 * from JavaLog.log in the default cache path. setUp resets the logs and lua_init_done and seeds
 * the brightness settings before the activity is built. click() presses a button of the latest
 * dialog through the shared view ids, then drains the looper so the click's effects have run.
 */
package com.telvotec.x3dgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obsalio.x3dgame.template.MainActivity;
import com.telvotec.x3dgame.lib.DeviceInfo;
import com.telvotec.x3dgame.lib.NativeBridge;
import com.telvotec.x3dgame.lib.PlatformHelper;
import com.telvotec.x3dgame.lib.PromptDialog;
import com.telvotec.x3dgame.lib.WaitingDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ContentResolver cr;

	@Before
	public void setUp() {
		ShadowLog.reset();
		X3DGameActivity.lua_init_done = false;
		cr = RuntimeEnvironment.getApplication().getContentResolver();
		// Seeded before setup(), so any brightness the activity reads at creation is 100; mode 0
		// is manual.
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 100);
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String unity() {
		StringBuilder s = new StringBuilder();
		// Each message is followed by '\n', so expected strings end with a newline.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			s.append(item.msg).append('\n');
		return s.toString();
	}

	private Dialog click(boolean positive) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Precondition: the latest dialog must be showing, otherwise the assertion fails before
		// any click.
		assertTrue(d.isShowing());
		d.findViewById(positive ? ResourceIds.ViewIds.dialogPositive : ResourceIds.ViewIds.dialogNegative).performClick();
		idle();
		return d;
	}

	private float window() {
		// Window brightness is a 0..1 fraction, so tests compare it with a system value divided by
		// 255.
		return activity.getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void callPlatformFuncReachesHandlers() throws Exception {
		// Robolectric's default active network is a connected mobile one, hence "MOBILE".
		assertEquals("MOBILE", activity.CallPlatformFunc("GetNetWorkType", null, null));
		// Through the dispatcher, getPackageName is expected to answer "1.0", not the package id.
		assertEquals("1.0", activity.CallPlatformFunc("getPackageName", null, null));
		assertNull(activity.CallPlatformFunc("getChannelId", null, null));
		// DoResUpdate answers null both before and after PlatformHelper.init is given a null first
		// argument.
		assertNull(activity.CallPlatformFunc("DoResUpdate", "m", null));
		PlatformHelper.init(null, activity);
		assertNull(activity.CallPlatformFunc("DoResUpdate", "before the SDK is set", null));
		assertEquals("false", activity.CallPlatformFunc("IsNotchScreen", null, null));
		assertEquals("0", activity.CallPlatformFunc("GetNotchSize", null, null));
		assertNull(activity.CallPlatformFunc("pre_loading", null, null));
		assertNull(activity.CallPlatformFunc("post_loading", null, null));
		assertNull(activity.CallPlatformFunc("NoSuchFunc", null, null));
		// SetLuaCallback maps showExitDialog to the Unity method OnExit, so showExitDialog("bye")
		// arrives as "GameMain.OnExit bye". sendToUnity shows the plain "GameMain.<method> <arg>"
		// form.
		activity.CallPlatformFunc("SetLuaCallback", "showExitDialog", "OnExit");
		PlatformHelper.showExitDialog("bye");
		NativeBridge.getInstance().sendToUnity("Hello", "x");
		assertEquals("GameMain.OnExit bye\nGameMain.Hello x\n", unity());
		// The parsed hours and minutes are written to JavaLog.log with no separators between the
		// fields.
		activity.CallPlatformFunc("MipushSetTime", "{\"startHour\":8,\"startMin\":5,\"endHour\":22,\"endMin\":0}", null);
		String log = new String(Files.readAllBytes(new File(DeviceInfo.getDefaultCachePath() + "JavaLog.log").toPath()));
		assertTrue(log.contains("startHour: 8startMin: 5endHour: 22endMin: 0"));
		activity.CallPlatformFunc("OpenExitDialog", null, null);
		// OpenExitDialog shows a PromptDialog; clicking its negative button closes it.
		assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
		click(false);
		activity.CallPlatformFunc("LuaInitDone", null, null);
		assertTrue(X3DGameActivity.lua_init_done);
	}

	@Test
	public void backKeyAndExitDialogs() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Before LuaInitDone, the back key is consumed and opens the exit dialog; cancelling
		// starts nothing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(click(false).isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.exitCommonDialog();
		// Confirming restarts MainActivity with quitGame and CLEAR_TOP plus SINGLE_TOP, so the
		// running instance receives it through onNewIntent instead of a new instance being
		// created.
		click(true);
		Intent quit = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), quit.getComponent().getClassName());
		assertTrue(quit.getBooleanExtra("quitGame", false));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, quit.getFlags());
		activity.exitGameDialogDoSdkOperation();
		click(false);
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.exitGameDialogDoSdkOperation();
		click(true);
		assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("quitGame", false));
		// Neither confirmation finishes the activity; it finishes only when the quit intent
		// arrives.
		assertFalse(activity.isFinishing());
		controller.newIntent(quit);
		assertTrue(activity.isFinishing());
		activity.CallPlatformFunc("LuaInitDone", null, null);
		// After LuaInitDone, back sends DoBackPress with an empty argument instead of opening a
		// dialog, and that is the only Unity line in this test.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("GameMain.DoBackPress \n", unity());
	}

	@Test
	public void brightnessWithAndWithoutGrant() throws Exception {
		// Mode 1 is automatic brightness; SetLight is expected to switch it to manual (0).
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		activity.CallPlatformFunc("SetLight", "80", null);
		idle();
		// SetLight "80" is expected to store 20 in settings and to set the window to 20/255.
		assertEquals(20, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(20 / 255f, window(), 1e-6);
		assertEquals(0, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
		// restores what SetLight read, not the default 200
		activity.CallPlatformFunc("ResetLight", null, null);
		idle();
		assertEquals(100, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(100 / 255f, window(), 1e-6);
		// Without defaultl, SetDefaultLigt answers "false"; with it, it answers "yes", and the
		// next ResetLight uses 180.
		assertEquals("false", activity.CallPlatformFunc("SetDefaultLigt", "{\"lowl\":150}", null));
		assertEquals("yes", activity.CallPlatformFunc("SetDefaultLigt", "{\"lowl\":150,\"defaultl\":180}", null));
		activity.CallPlatformFunc("ResetLight", null, null);
		idle();
		assertEquals(180, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
		// With WRITE_SETTINGS denied through AppOps, SetLight changes neither the setting nor the
		// window, which stays at the 180 left by the last reset.
		shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE))
				.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
		activity.CallPlatformFunc("SetLight", "80", null);
		idle();
		assertEquals(180, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(180 / 255f, window(), 1e-6);
		// While the grant is denied, a new default of 90 followed by ResetLight also leaves 180 in
		// place.
		activity.CallPlatformFunc("SetDefaultLigt", "{\"lowl\":250,\"defaultl\":90}", null);
		activity.CallPlatformFunc("ResetLight", null, null);
		idle();
		assertEquals(180, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void deviceQueries() {
		// A level of 37 on a scale of 50 is 37 * 100 / 50 = 74 percent.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50));
		idle();
		assertEquals(74, activity.GetBatteryLevel());
		android.util.DisplayMetrics m = activity.getResources().getDisplayMetrics();
		assertEquals(m.densityDpi, activity.getDPI());
		assertEquals(m.widthPixels, activity.getScreenWidth(), 0);
		// Screen inches is the diagonal: the width and the height are each converted to inches by
		// their own dpi, then combined with hypot.
		assertEquals(Math.hypot(m.widthPixels / m.xdpi, m.heightPixels / m.ydpi), activity.getScreenInches(), 1e-3);
		assertTrue(activity.getSDCardAvailaleSize() > 0);
		assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), activity.getSdcardRootPath());
		assertEquals("35", activity.getSdkVersion());
		assertEquals("com.yhmjjs.mi", activity.getPkgName());
		assertEquals("xiaomi", activity.getMetaData("channel"));
		// A missing meta-data key gives "0", not null.
		assertEquals("0", activity.getMetaData("missing"));
		assertTrue(activity.getNumberOfCPUCores() > 0);
		assertEquals("02:00:00:00:00:00", activity.getMacAddress());
		Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "a1b2");
		// getOsType is expected to return the ANDROID_ID setting.
		assertEquals("a1b2", activity.getOsType());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(activity.checkSDCardUsable());
		// The default mobile network, which has no subtype, counts as connected but as none of 2G,
		// 4G or Wi-Fi.
		assertTrue(activity.isInternetConnected());
		assertFalse(activity.is4GConnected() || activity.isWifiConnected() || activity.is2GConnected());
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The same connected Wi-Fi info is set both as the active network and as the TYPE_WIFI
		// entry. With it, is2G and is3G also answer true.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		assertEquals("WIFI", activity.CallPlatformFunc("GetNetWorkType", null, null));
		assertTrue(activity.isWifiConnected() && activity.is2GConnected() && activity.is3GConnected());
		// A mobile network with the LTE subtype counts as 4G.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		assertTrue(activity.is4GConnected());
		// With no active network, the type is "NONE" and the internet check fails.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("NONE", activity.CallPlatformFunc("GetNetWorkType", null, null));
		assertFalse(activity.isInternetConnected());
	}

	@Test
	public void clipboard() {
		// An empty clipboard gives null and shows a toast.
		assertNull(activity.getTextFormClipBoard());
		assertEquals("剪贴板为空", ShadowToast.getTextOfLatestToast());
		activity.copyToClipBoard("邀请码 42");
		// The copy happens in posted work, so the looper is drained before reading back.
		idle();
		assertEquals("邀请码 42", activity.getTextFormClipBoard());
	}

	@Test
	public void filesAndAssets() throws Exception {
		File dir = new File(activity.getSdcardRootPath(), "res/a");
		assertTrue(dir.mkdirs() && new File(dir, "f").createNewFile());
		assertTrue(activity.IsFileExist(dir.getPath() + "/f"));
		// clearCache returns 0 after deleting the directory tree, and 1 when the path no longer
		// exists.
		assertEquals(0, activity.clearCache(dir.getParent()));
		assertFalse(activity.IsFileExist(dir.getParent()));
		assertEquals(1, activity.clearCache(dir.getParent()));
		// trim drops any trailing newline from the asset; a missing asset gives null instead of
		// throwing.
		assertEquals("x3d asset", new String(activity.readBytesFromAssets("x3d_test.txt")).trim());
		assertNull(activity.readBytesFromAssets("none.txt"));
	}

	@Test
	public void updateAlertSplashWaitingAndLog() throws Exception {
		activity.popUpdateAlertView("新版本", "请更新", "更新", "稍后", "http://127.0.0.1/app");
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("新版本", alert.getTitle());
		assertEquals("请更新", alert.getMessage());
		// The positive button starts an activity carrying the update URL as its data.
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("http://127.0.0.1/app", shadowOf(activity).getNextStartedActivity().getDataString());

		// The first child of the content view is taken as the player container. It starts with one
		// child, which showProgress removes.
		ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, player.getChildCount());
		activity.showProgress("");
		idle();
		assertEquals(0, player.getChildCount());
		// showSplash with null adds no lasting child, before or after hideSplash.
		activity.showSplash(null);
		activity.hideSplash();
		assertEquals(0, player.getChildCount());

		activity.showSplash(null);
		WaitingDialog waiting = new WaitingDialog(activity);
		waiting.show();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(0, player.getChildCount());
		// suspend hides the dialog without ending it, and resume shows it again.
		waiting.suspend();
		assertFalse(d.isShowing());
		waiting.resume();
		assertTrue(d.isShowing());
		waiting.dismiss();
		assertFalse(d.isShowing());
		WaitingDialog other = new WaitingDialog(activity);
		other.show();
		// A resume that comes after dismiss must not bring the dialog back.
		other.suspend();
		other.dismiss();
		other.resume();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		String log = new String(Files.readAllBytes(new File(DeviceInfo.getDefaultCachePath() + "JavaLog.log").toPath()));
		// targetSdkVersion 34 is written to JavaLog.log during startup.
		assertTrue(log.contains("targetSdkVersion: 34"));
	}

	@Test
	public void promptDialogRemembersChoice() {
		// The listener dismisses the dialog on either button, so any suppression comes from the
		// remember key alone.
		PromptDialog.OnPromptClickListener close = (dialog, confirm) -> dialog.dismiss();
		PromptDialog first = new PromptDialog(activity, ResourceIds.StyleIds.promptDialog, close).enableRememberCheckbox("libA.remember");
		first.show();
		// Confirming without ticking the box stores nothing, so the second dialog with the same
		// key still shows.
		click(true);
		new PromptDialog(activity, ResourceIds.StyleIds.promptDialog, close).enableRememberCheckbox("libA.remember").show();
		PromptDialog second = (PromptDialog) ShadowDialog.getLatestDialog();
		assertNotSame(first, second);
		((CheckBox) second.findViewById(ResourceIds.ViewIds.dialogRemember)).setChecked(true);
		// Cancelling with the box ticked remembers the choice, so a later dialog with the same key
		// does not show at all.
		click(false);
		PromptDialog third = new PromptDialog(activity, ResourceIds.StyleIds.promptDialog, close).enableRememberCheckbox("libA.remember");
		third.show();
		assertFalse(third.isShowing());
	}
}
