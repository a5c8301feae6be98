/*
 * Hosts a Unity player as the game's only view and acts as the Java side the game calls for device
 * data, brightness, dialogs, media, location, recording and permission prompts. onCreate sets up
 * the window and creates the player. It hands this activity to the helper classes, shows the
 * splash and records the starting brightness. Last, it registers the named handlers reachable
 * through CallPlatformFunc and the permission listeners. Input events and lifecycle changes are
 * forwarded to the player and to PlatformHelper. Quitting relaunches this activity with a quitGame
 * extra, which onCreate or onNewIntent turns into a process kill.
 */
package com.telvotec.x3dgame;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.telvotec.x3dgame.lib.BatteryReceiver;
import com.telvotec.x3dgame.lib.ImagePicker;
import com.telvotec.x3dgame.lib.FileLogger;
import com.telvotec.x3dgame.lib.LocationHelper;
import com.telvotec.x3dgame.lib.NativeBridge;
import com.telvotec.x3dgame.lib.NativeHandler;
import com.telvotec.x3dgame.lib.NetworkInfoHelper;
import com.telvotec.x3dgame.lib.NotchScreenHelper;
import com.telvotec.x3dgame.lib.PermissionDialog;
import com.telvotec.x3dgame.lib.PermissionHelper;
import com.telvotec.x3dgame.lib.PlatformHelper;
import com.telvotec.x3dgame.lib.PromptDialog;
import com.telvotec.x3dgame.lib.SoundRecorderHelper;
import com.telvotec.x3dgame.lib.SplashManager;
import com.telvotec.x3dgame.lib.DeviceInfo;
import com.telvotec.x3dgame.lib.UrlFetcher;
import com.telvotec.x3dgame.lib.WebViewHelper;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class X3DGameActivity extends Activity implements PermissionHelper.PermissionListener,PermissionHelper.PermissionCallback, PermissionDialog.RequestListener, PermissionDialog.AppSettingListener, PermissionDialog.DialogListener {
	/**
	 * Built from the runtime class, so a subclass logs under its own name.
	 */
	private String TAG = getClass().getName();
	
	/**
	 * Created in onCreate and set as the content view; input events and lifecycle calls are passed
	 * to it, so it must exist before any of them arrive.
	 */
	protected UnityPlayer				mUnityPlayer;
	/**
	 * Set to this in onCreate and null before that, so the handlers and helpers that read it only
	 * work once onCreate has run.
	 */
	protected Context 					mContext = null;
	/**
	 * Captured in onCreate, which runs on the main thread; isInUIThread compares against it to
	 * choose between running a task directly and posting it.
	 */
	protected Thread 					m_uiThread;
	/**
	 * Static, so it outlives a single instance; onCreate registers a fresh receiver for
	 * battery-change broadcasts and onDestroy unregisters it and clears the field.
	 */
	protected static BatteryReceiver 	batteryReceiver;
	
	protected static final int 			REQUEST_RECORD_AUDIO = 102;
	/**
	 * Result code for the write-settings screen opened by startAppSettings; onActivityResult
	 * passes this code on only to PlatformHelper.
	 */
	protected static final int			REQUEST_CODE_WRITE_SETTINGS = 103;
	protected static final int			REQUEST_CODE_SETTINGS = 104;
	private static final String 		PACKAGE_URL_SCHEME = "package:";
	                                    
	/**
	 * Camera and gallery results carry these two codes, and onActivityResult hands only these to
	 * ImagePicker.
	 */
	public static final int				INTENT_TAKE_PICTURE = 1001;
	public static final int				INTENT_GET_PHOTO = 1002;
	public static final int             REQUEST_STORAGE = 101;
	
	/**
	 * Values on the 0–255 scale of the system brightness setting, which setBrightnesss divides by
	 * 255 for the window.
	 */
	protected int                       lowlight = 0;
	protected int                       sysLigt = 0;
	protected int                       defaultLight = 0;
	/**
	 * Target SDK of the app, not the device API level; the WRITE_SETTINGS checks run only when
	 * both are at least M.
	 */
	public static int					sdkVersion;
	/**
	 * Set inside the showSplash runnable on the UI thread; showProgress reads it, so showSplash
	 * must have run before it.
	 */
	private SplashManager splashHelper=null;

	/**
	 * Mirrors the last value onWindowFocusChanged received.
	 */
	private boolean						m_hasFocus = false;

	private SharedPreferences permissionGrant_sp;
	private SharedPreferences.Editor permissionGrant_editor;
	private String isGrantSp_editor_key;
	private String isGrant_prefix = "isGrant_";
	private String mCurrentRequestPermission;

	/**
	 * Set true by the LuaInitDone handler; until then the back key opens the exit dialog instead
	 * of going to the game. It is static and nothing in this class clears it, so it stays true for
	 * the rest of the process.
	 */
	public static boolean lua_init_done = false;

	/**
	 * Hands the URL to UrlFetcher, which onCreate gave this activity as context; the call returns
	 * no result.
	 */
	public void DoGetRequest(String url) {
		UrlFetcher.fetchAsync( url);
	}

	/**
	 * Registers each named handler with the NativeBridge singleton so CallPlatformFunc can reach
	 * it. Each handler receives the two call parameters and returns a string or null. Boolean
	 * answers are the strings "yes" and "false". Called once near the end of onCreate, after
	 * mContext and the brightness defaults are set.
	 */
	private void RegisterUnityMethod() {

		NativeBridge.getInstance().registerHandler("GetNetWorkType", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				return DeviceInfo.getNetworkType();
			}
		});

		// Answers the app's version name from the package info, or null when the name is absent or
		// the package lookup fails.
		NativeBridge.getInstance().registerHandler("getPackageName", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				PackageManager packageManager = mContext.getPackageManager();
				String versionName = null;
				try {
					PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
					versionName = packInfo.versionName;
					if (versionName != null)
						return versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				return null;
			}
		});

		NativeBridge.getInstance().registerHandler("post_loading", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				post_loading();
				return null;
			}
		});

		NativeBridge.getInstance().registerHandler("pre_loading", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				pre_loading();
				return null;
			}
		});

		NativeBridge.getInstance().registerHandler("getChannelId", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				return PlatformHelper.getChannelId();
			}
		});

		NativeBridge.getInstance().registerHandler("DoResUpdate", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				PlatformHelper.showToast(param);

				return null;
			}
		});

		NativeBridge.getInstance().registerHandler("SetLuaCallback", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				PlatformHelper.putConfig(param, callbackId);
				return null;
			}
		});
		// Reads four integer fields from the JSON param and only logs them; a malformed string or
		// a missing key prints the stack trace and still returns null.
		NativeBridge.getInstance().registerHandler("MipushSetTime", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				try {
					final JSONObject json = new JSONObject(param);

					int startHour = json.getInt("startHour");
					int startMin = json.getInt("startMin");
					int endHour = json.getInt("endHour");
					int endMin = json.getInt("endMin");
					FileLogger.logError("Mipush SetTime","startHour: "+startHour+"startMin: "+startMin+"endHour: "+endHour+"endMin: "+endMin);
				}catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}
		});

		NativeBridge.getInstance().registerHandler("SetLight", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				// A param that is not a decimal integer throws NumberFormatException out of the
				// handler; for a valid number SetLight only logs the value.
				SetLight(Integer.parseInt(param));
				return null;
			}
		});

		NativeBridge.getInstance().registerHandler("ResetLight", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				ResetLight();
				return null;
			}
		});

		// Expects JSON such as {"lowl":30,"defaultl":200}. lowlight is assigned before defaultl is
		// read, so a missing defaultl key returns "false" with lowlight already changed.
		NativeBridge.getInstance().registerHandler("SetDefaultLigt", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				try {
					final JSONObject json = new JSONObject(param);

					lowlight = json.getInt("lowl");
					defaultLight = json.getInt("defaultl");
					SetDefaultLigt(lowlight,defaultLight);
				}
				catch (JSONException e) {
					return "false";
				}
				return "yes";
			}
		});

		NativeBridge.getInstance().registerHandler("IsNotchScreen", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {

				// The cast holds because mContext is this activity.
				if (NotchScreenHelper.hasNotch((Activity) mContext)) {
					return "yes";
				}

				return "false";
			}
		});

		NativeBridge.getInstance().registerHandler("GetNotchSize", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				// The height becomes text by concatenation, e.g. 80 becomes "80".
				String notch_size = "" + NotchScreenHelper.getNotchHeight((Activity) mContext);
				FileLogger.logInfo(TAG, "notch_size = " + notch_size + ";");
				return notch_size;
			}
		});

		NativeBridge.getInstance().registerHandler("OpenExitDialog", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				exitDialog();
				return null;
			}
		});

		NativeBridge.getInstance().registerHandler("LuaInitDone", new NativeHandler() {
			@Override
			public String handle(String param, String callbackId) {
				// From here on onKeyDown sends the back key to the game instead of opening the
				// exit dialog.
				lua_init_done = true;
				return null;
			}
		});
	}


	//删除文件夹
	private boolean delete(File file)
	{
		// Deletes a file, or a directory after its children depth first, since File.delete removes
		// only empty directories. Answers false only when an exception escapes; a missing path is
		// logged and still answers true.
		try
		{
			if(file.exists())
			{
				if(file.isFile())
				{
					file.delete();
				}
				else if(file.isDirectory())
				{
					File files[] = file.listFiles();
					for(int i = 0; i < files.length; i++)
					{
						delete(files[i]);
					}
					file.delete();
				}
			}
			else
			{
				FileLogger.logInfo(TAG, "所删除的文件不存在！" + '\n');
			}
			return true;
		}
		catch (Exception e)
		{
			FileLogger.logInfo(TAG, "unable to delete the folder!");
			return false;
		}
	}

	/**
	 * Returns a status code: 1 when the path does not exist, 0 when delete reports success, 2 when
	 * it reports failure. Because the missing path is caught here, delete's own missing-file
	 * branch is not reached from this method.
	 */
	public int clearCache(String cachePath)
	{
		boolean isSuccess;
		File cacheFolder = new File(cachePath);
		if (!cacheFolder.exists())
		{
			FileLogger.logInfo(TAG, "clearCache----cachePath not exist");
			return 1;
		}
		isSuccess = delete(cacheFolder);
		if (isSuccess)
		{
			return 0;
		}
		else
		{
			FileLogger.logInfo(TAG, "clearCache----delete failed");
			return 2;
		}
	}

	//从assets中读取指定文件的byte[]数据
	public byte[] readBytesFromAssets(String fileName)
	{
		return DeviceInfo.readAssetBytes(fileName);
	}

	/**
	 * Answers false on any exception while building the File, such as a null path, for which
	 * File's constructor throws NullPointerException.
	 */
	public boolean IsFileExist(String strFile) {
		File requestFile;
		try {
			requestFile = new File(strFile);
			if(!requestFile.exists()){
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * The notification methods have empty bodies, so calls to them have no effect.
	 */
	public void unscheduleAllNotifications(){}

	public void scheduleNotification(int i, int i2, String title, String msg, int nid){}

	public void readyForNotificationService(){
	}

	public void unscheduleNotification(int nid){}

	//获取电池电量
	public int GetBatteryLevel()
	{
		return DeviceInfo.getBatteryLevel();
	}

	//定义复制到剪贴板上方法
	@SuppressWarnings({ "deprecation", "unused" })
	public void copyToClipBoard(final String text){
		// The clipboard write is posted to the UI thread, so when called from another thread the
		// text is set after this method returns.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(text);
			}
		});
	}

	/**从剪贴板上读取文本*/
	@SuppressWarnings("deprecation")
	public String getTextFormClipBoard(){
		// Concatenates the text of every clip item with no separator, e.g. items "ab" and "cd"
		// give "abcd". With no primary clip it shows a toast and answers null rather than an empty
		// string.
		String text = "";
		ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		if (!cmb.hasPrimaryClip()) {
			Toast.makeText(mContext, "剪贴板为空", Toast.LENGTH_SHORT).show();
			return null;
		}
		ClipData cdp = cmb.getPrimaryClip();
		int count = cdp.getItemCount();
		for (int i = 0; i < count; i++) {
			ClipData.Item item = cdp.getItemAt(i);
			text += item.coerceToText(mContext);
		}
		return text;
	}

	public String getSdcardRootPath() {
		return DeviceInfo.getCachePath();
	}
	public int getDPI() {
		return DeviceInfo.getScreenDensityDpi();
	}
	public float getScreenInches() {
		return DeviceInfo.getScreenDiagonalInches();
	}
	public float getScreenWidth() {
		return DeviceInfo.getScreenWidth();
	}
	public float getScreenHeight() {
		return DeviceInfo.getScreenHeight();
	}
	public float getScreenMetricsWidth(){
		return DeviceInfo.getScreenWidthInches();
	}
	public float getScreenMetricsHeight(){
		return DeviceInfo.getScreenHeightInches();
	}
	public long getSDCardAvailaleSize() {
		return DeviceInfo.getAvailableStorage();
	}
	public long getVailMemory(){
		return DeviceInfo.getAvailableMemory();
	}
	/**
	 * Any exception from the helper, and a null result, both come back as an empty string.
	 */
	public String getMacAddress() {
		String macSerial = "";
		try {
			macSerial = NetworkInfoHelper.getMacAddress(mContext);
		} catch (Exception e) {
		}
		return (macSerial != null ? macSerial : "");
	}
	public String getLocalIpAddress() {
		return DeviceInfo.getLocalIpAddress();
	}

	/**
	 * Reads a value from the application's manifest meta-data. When the key has no string value,
	 * the int value is returned as text; Bundle.getInt gives 0 for a missing key, so an unknown
	 * key answers "0". A failed package lookup answers "".
	 */
	public String getMetaData(String param) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
			return "";
		}
		String value_str = appInfo.metaData.getString(param);
		if (value_str == null)
			value_str = String.valueOf(appInfo.metaData.getInt(param));
		if (value_str == null)
			value_str = String.valueOf(appInfo.metaData.getBoolean(param));
		return value_str;
	}

	/**
	 * Only stores the pair; ResetLight reads them later.
	 */
	public void SetDefaultLigt(int lowlight,int defaultLight){
		this.lowlight = lowlight;
		this.defaultLight = defaultLight;
	}
	
	
	
	/**
	 * Needs the WRITE_SETTINGS grant when both the device and the target SDK are M or later, and
	 * returns silently without it. The new brightness is a fifth of the current system value and
	 * light is only logged: a system value of 200 gives 40, and a failed read (0) is treated as
	 * 200, also giving 40.
	 */
	public void SetLight(int light){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && sdkVersion >= Build.VERSION_CODES.M) {
			if (!Settings.System.canWrite(this)) {
				return;
			}
		}
		setScrennManualMode();
		sysLigt = getSystemBrightness();

		if(sysLigt == 0)
			sysLigt = 200;

		FileLogger.logInfo("SetLight:defaultLigt",""+sysLigt);
		// The cast truncates toward zero, e.g. 123 * 0.2 = 24.6 becomes 24.
		int settingLight = (int)(sysLigt*0.2);
		
		FileLogger.logInfo("SetLight:settingLight",""+light);
		
		// Window attributes are changed on the UI thread, so the write is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setBrightnesss(settingLight);
			}
		});
	}

	/**
	 * Restores sysLigt, the brightness SetLight read, or defaultLight when sysLigt is below
	 * lowlight. onCreate sets both to 30 and 200, and the SetDefaultLigt handler can change them.
	 */
	public void ResetLight(){
		// Without the WRITE_SETTINGS grant this does nothing, as in SetLight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && sdkVersion >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			return;
		}
		if (sysLigt < lowlight ) { 
			sysLigt = defaultLight;
		}

		FileLogger.logError("ResetLight",""+sysLigt);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setBrightnesss(sysLigt);
			}
		});
	}

	/**
	 * Sets this window's brightness as a fraction of 255 (e.g. 40 gives about 0.157) and writes
	 * the same value to the system SCREEN_BRIGHTNESS setting. Values of 1 or less change neither.
	 * Writing the system setting needs WRITE_SETTINGS, which SetLight and ResetLight check before
	 * calling.
	 */
	public void setBrightnesss(int brightness) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (brightness <= 1) {
			return;
		}
		lp.screenBrightness = brightness / 255.0F;
		getWindow().setAttributes(lp);
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

	public int getCPUMaxFreqKHz()
	{
		return DeviceInfo.getMaxCpuFreq();
	}

	public int getNumberOfCPUCores()
	{
		return DeviceInfo.getCpuCount();
	}
	
	
	/**
	 * Passes the function name and both parameters to the NativeBridge singleton, the same object
	 * RegisterUnityMethod fills with named handlers such as "IsNotchScreen".
	 */
	public String CallPlatformFunc(final String funcName, final String param1, final String param2) {
		return NativeBridge.getInstance().invoke(funcName, param1, param2);
	}
	
	/**
	 * Acts only on Android P and later: the window may draw into the display cutout on the short
	 * edges, and the status and navigation bars are hidden. onCreate calls it before
	 * super.onCreate and setContentView, while requestWindowFeature is still allowed.
	 */
	public void openFullScreenModel() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// set full
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
			// set hide
			int flags = getWindow().getDecorView().getSystemUiVisibility();
			flags |=
			View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
			View.SYSTEM_UI_FLAG_FULLSCREEN |
			View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			getWindow().getDecorView().setSystemUiVisibility(flags);
		}
	}

	/**
	 * The LAYOUT flags let content extend under the bars, FULLSCREEN and HIDE_NAVIGATION hide
	 * them, and IMMERSIVE keeps a plain touch from bringing them back; an edge swipe shows them
	 * again.
	 */
	private void hideSystemUI() {
		View decorView = getWindow().getDecorView();
		int flags =
		// setUI is full screen
		View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		// setUI area not filled
		| View.SYSTEM_UI_FLAG_FULLSCREEN
		| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		| View.SYSTEM_UI_FLAG_IMMERSIVE;

		decorView.setSystemUiVisibility(flags);
	}

	/**
	 * Empty hook that onCreate calls before the Unity player is created.
	 */
	public void preload(){}

	public void pre_loading(){
		PlatformHelper.hideFloatWindow();	
	}

	public void post_loading(){
		PlatformHelper.showUserCenter();
	}

	public void OpenLogin(){
		PlatformHelper.onStop();
	}

	public void Logout(String UserId){
		PlatformHelper.setUserId(UserId);
	}

	/**
	 * Passes all sixteen values, in the same order, to PlatformHelper.submitRoleData.
	 */
	public void OpenPay(String goodsId , int payMoney , int userId , int gameRatio, int gameLevel , int vipLevel ,
						String areaId , String areaName  , String partId , String partName , float roleMoney  ,
						String roldId , String rolName , String orderId , String userData , String sign ){
		PlatformHelper.submitRoleData( goodsId ,  payMoney ,  userId , gameRatio,  gameLevel ,  vipLevel ,
				  areaId ,  areaName ,  partId ,  partName ,  roleMoney ,
				  roldId ,  rolName ,  orderId ,  userData ,  sign );
	}

	public void SendStatistic(int code, String msg){
		PlatformHelper.onSdkCallback(code,msg);
	}

	/**
	 * The nine values go unchanged and in order to PlatformHelper.submitPayOrder.
	 */
	public void setUserInfo(int roleLevel, int vipLevel, int roleType, String roleId, String roleName,
							String serverId, String serverName, int balance, String extra){
		PlatformHelper.submitPayOrder(roleLevel, vipLevel, roleType, roleId, roleName,
				serverId, serverName, balance, extra);
	}

	public void OpenUserPanel(){
		PlatformHelper.onRestart();
	}

	public void OpenYYBLogin(int sdkVerison){
		PlatformHelper.setScreenOrientation(sdkVerison);
	}

	/**
	 * Starts the WebViewHelper activity inside this app and passes the address in the "url" extra.
	 */
	public void OpenBowser(String url){
		FileLogger.logError("openBrowser", "url = " + url);
		Intent intent = new Intent(this, WebViewHelper.class);
		Bundle b = new Bundle();
		b.putString("url", url);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * Starts the launcher activity with CLEAR_TOP, then exits the process at once without
	 * finishing this activity first.
	 */
	public void RebootApplication(){
 	 	Context context = getBaseContext();
 		Intent newApp = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
 		newApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 		startActivity(newApp);
 		System.exit(0);
	}

	/**
	 * setPendingUpdate writes LocationHelper's ready state and isPendingUpdate reads the same
	 * state back.
	 */
	public void setPendingUpdate(final boolean pending) {
		LocationHelper.resetReady(pending);
	}

	public boolean isPendingUpdate() {
		return LocationHelper.isReady();
	}

	public double getLatitude() {
		return LocationHelper.getLatitude();
	}

	public double getLongitude() {
		return LocationHelper.getLongitude();
	}

	public void stopUpdatingLocation() {
		LocationHelper.stop();
	}

	public void startUpdatingLocation() {
		LocationHelper.start();
	}

	public double calcGPSDistance(float latitude, float longitude, float latitude2, float longitude2) {
		return LocationHelper.distanceBetween(latitude, longitude, latitude2, longitude2);
	}

	public boolean isWifiConnected() {
		return DeviceInfo.isWifiConnected();
	}

	public String getChannelId() {
		return PlatformHelper.getChannelId();
	}

	public void hideSplash(){
		SplashManager.getInstance().removeSplash(mUnityPlayer, mContext);
	}

	/**
	 * The back key never reaches the Unity player. Before LuaInitDone it opens the exit dialog;
	 * after that a "DoBackPress" message goes to the game. Both paths answer true and consume the
	 * event, while other keys are injected into the player.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (KeyEvent.KEYCODE_BACK == keyCode){
			FileLogger.logDebug(TAG, "KeyEvent.KEYCODE_BACK");
			if ( !lua_init_done){
				exitDialog();
				return true;
			}
			NativeBridge.getInstance().sendToUnity("DoBackPress", "");

			return true;
		}
		else{
			return mUnityPlayer.injectEvent(event);
		}
	}

	/**
	 * Without RECORD_AUDIO the target name is stored and permission is requested, so recording
	 * does not start on this call; with the grant, recording starts at once.
	 */
	public void startRecord(String name){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				SoundRecorderHelper.setStoragePath(name);
				// request audio permission
				PermissionHelper.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
			}
			else if (mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
				SoundRecorderHelper.startRecording(name);
			}
		}
	}
	
	/**
	 * endRecord stops playback, while stopRecord stops recording.
	 */
	public void endRecord(){
		SoundRecorderHelper.stopPlayback();
	}
	
	public void stopRecord(){
		SoundRecorderHelper.stopRecording();
	}
	
	public void playRecord(String name,String callbackFunc){
		SoundRecorderHelper.playAudio(name, callbackFunc);
	}

	public void takePhoto(String path) {}

	public void openCamera() {
		ImagePicker.openCamera();
	}

	// 本地相册取图
	public void openPhotoLibrary() {
		// On M and later the gallery opens only when WRITE_EXTERNAL_STORAGE is already granted;
		// otherwise only the permission request is made. Older versions open it directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// request storage permission
				PermissionHelper.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
			}
			else if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				ImagePicker.openGallery();
			}
		}
		else {
			ImagePicker.openGallery();
		}
	}
	
	/**
	 * Posted to the UI thread. getDiskBitmap deletes the source file after decoding it, so the
	 * file is gone whether or not the gallery insert succeeds. A missing or undecodable file leads
	 * to nothing being saved.
	 */
	public void updatePhoto(final String path) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bitmap bm = getDiskBitmap(path);
				if (bm != null) {
					String ss = MediaStore.Images.Media.insertImage(mContext .getContentResolver(), bm, "myPhoto", "");
					FileLogger.logError("x3dgame", "save to library url : " + ss);
					// insertImage answers null when the gallery cannot take the picture.
					if (ss == null) {
						return;
					}
					// The scan broadcast carries the content URI that insertImage returned.
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri insureUri = Uri.parse(ss);
					intent.setData(insureUri);
					mContext.sendBroadcast(intent);
					Toast.makeText(mContext, getString(ResourceIds.StringIds.photoSavedToAlbum), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Returns null when the file is missing or decoding fails; an existing file is deleted after
	 * the decode attempt.
	 */
	private Bitmap getDiskBitmap(String pathString)
	{
		Bitmap bitmap = null;
		try
		{
			File file = new File(pathString);
			if(file.exists())
			{
				bitmap = BitmapFactory.decodeFile(pathString);
				file.delete();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;

	}

	// Select photo finish
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to PlatformHelper first, including the camera and gallery codes, which
		// ImagePicker then also receives.
		super.onActivityResult(requestCode, resultCode, data);

		// sdk call back
		PlatformHelper.onActivityResult(requestCode, resultCode, data);

		if (requestCode == INTENT_TAKE_PICTURE || requestCode == INTENT_GET_PHOTO)
		{
			ImagePicker.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Resolves a content URI to a file path through the DATA column. Answers null for a null URI
	 * and when the query does not give exactly one row; a null cursor throws
	 * IllegalArgumentException. The cursor is closed on every path.
	 */
	private String getFilePathByContentResolver(Context context, Uri uri) {  
	    if (null == uri) {  
	        return null;  
	    }  
	    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);  
	    String filePath  = null;  
	    if (null == cursor) {  
	        throw new IllegalArgumentException("Query on " + uri + " returns null result.");  
	    }
	    try {
	        if ((cursor.getCount() != 1) || !cursor.moveToFirst()) {
	        } else {  
	            filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));  
	        }  
	    } finally {  
	        cursor.close();  
	    }  
	    return filePath;  
	}  

	/**
	 * Runs the alert directly when already on the thread captured in onCreate, otherwise posts it
	 * there.
	 */
	public void popUpdateAlertView(final String param1, final String param2, final String param3, final String param4, final String param5) {
		if (isInUIThread()) {
			DeviceInfo.showAlertDialog(param1, param2, param3, param4, param5);
		}
		else {
			runOnUiThread(new Runnable() {
		    public void run() {
					DeviceInfo.showAlertDialog(param1, param2, param3, param4, param5);
				}
			});
		}
	}

	/**
	 * When PlatformHelper reports support, no local dialog appears: the "GameMain" object gets a
	 * "QuitGame" message on the SDK thread instead. Otherwise the shared exit prompt runs on the
	 * UI thread.
	 */
	public void exitDialog(){
		if ( PlatformHelper.isSupported()) {
			PlatformHelper.runOnSdkThread(new Runnable() {
				@Override
				public void run() {
					UnityPlayer.UnitySendMessage("GameMain", "QuitGame", "quit");
				}
			});
			return;
		}
		if (isInUIThread()) {
			exitDialogHandler.run();
		}
		else {
			runOnUiThread(exitDialogHandler);
		}
	}

	/**
	 * Shows the local exit prompt without the PlatformHelper check that exitDialog makes.
	 */
	public void exitCommonDialog(){
		if (isInUIThread()) {
			exitDialogHandler.run();
		}
		else {
			runOnUiThread(exitDialogHandler);
		}
	}

	public void exitGameDialogDoSdkOperation(){
		FileLogger.logDebug("Jave diaoyong", "exitCommonDialog");
		if (isInUIThread()) {
			gameDialogDoSdkOperation.run();
		}
		else {
			runOnUiThread(gameDialogDoSdkOperation);
		}
	}

	/**
	 * Same prompt as exitDialogHandler, but confirming also calls PlatformHelper.initSdk before
	 * quitGame.
	 */
	private Runnable gameDialogDoSdkOperation = new Runnable() {
		@Override
		public void run() {
			new PromptDialog(mContext, ResourceIds.StyleIds.promptDialog, new PromptDialog.OnPromptClickListener() {

				@Override
				public void onClick(Dialog dialog, boolean confirm) {
					dialog.dismiss();
					if (confirm) {
						dialog.dismiss();
						PlatformHelper.initSdk();
						FileLogger.logError("x3dgame", "GameMain -- > QuitGame");
						quitGame();
					} else {
						dialog.dismiss();
					}
				}
			}).setTitle(getString(ResourceIds.StringIds.exitDialogTitle))
					.setMessage(getString(ResourceIds.StringIds.exitDialogMessage))
					.setPositiveText(getString(ResourceIds.StringIds.exitDialogConfirm))
					.setNegativeText(getString(ResourceIds.StringIds.exitDialogCancel)).show();
		}
	};

	/**
	 * Builds the exit prompt with the style and strings from ResourceIds; confirm calls quitGame,
	 * cancel only dismisses. Its callers run it on the UI thread.
	 */
	private Runnable exitDialogHandler = new Runnable() {
		@Override
		public void run() {
			new PromptDialog(mContext, ResourceIds.StyleIds.promptDialog, new PromptDialog.OnPromptClickListener() {

				@Override
				public void onClick(Dialog dialog, boolean confirm) {
					dialog.dismiss();
					if (confirm ) {
						dialog.dismiss();
						FileLogger.logError("x3dgame", "GameMain -- > QuitGame");
						quitGame();
					} else {
						dialog.dismiss();
					}
				}
			}).setTitle(getString(ResourceIds.StringIds.exitDialogTitle))
					.setMessage(getString(ResourceIds.StringIds.exitDialogMessage))
					.setPositiveText(getString(ResourceIds.StringIds.exitDialogConfirm))
					.setNegativeText(getString(ResourceIds.StringIds.exitDialogCancel)).show();
		}
	};

	/**
	 * Dismisses any open permission dialog before finishing and exiting the process.
	 */
	@Override
	public void exitGame() {
		if (permissionDialog != null) {
			permissionDialog.dismiss();
		}
		finish();
		System.exit(0);
	}

	/**
	 * Restarts this activity class with CLEAR_TOP, SINGLE_TOP and the "quitGame" extra. An
	 * existing instance receives it in onNewIntent and a new one in onCreate, and both then call
	 * killGame.
	 */
	public void quitGame(){		
		Context context = mContext;
		Intent intent = new Intent(context, context.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("quitGame", true);
		mContext.startActivity(intent);
	}

	/**
	 * Kills this process by its own PID.
	 */
	private void killGame() {
		android.os.Process.killProcess(android.os.Process.myPid());
		X3DGameActivity.this.finish();
	}

	/**
	 * Relaunches the app in a new task, where CLEAR_TASK removes the existing activities, then
	 * kills the process. Does nothing when the package has no launch intent.
	 */
	public void restartApp() {
		Context context = mContext;
		PackageManager pm = context.getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
		if (launchIntent == null)
			return;
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mContext.startActivity(launchIntent);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, which is why the window setup
		// precedes super.onCreate and the player.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		openFullScreenModel();
		super.onCreate(savedInstanceState);
		// Set before the helpers, the splash and the handlers below, which all read mContext.
		mContext = this;
		DeviceInfo.init(this);
		FileLogger.init();
		preload();
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		// Stored before any brightness call, because the WRITE_SETTINGS checks compare against it.
		sdkVersion = getApplicationInfo().targetSdkVersion;
		m_uiThread = Thread.currentThread();
		ImagePicker.setContext(this);
		SoundRecorderHelper.init(this);
		LocationHelper.setContext(this);
		UrlFetcher.setContext(this);
		// onCreate runs on the UI thread, so runOnUiThread runs the splash code immediately and
		// splashHelper is set before onCreate returns.
		showSplash(mUnityPlayer);
		// A launch carrying the quitGame extra from quitGame ends the process here instead of
		// starting the game.
		if (getIntent().getBooleanExtra("quitGame", false)) {
			killGame();
		}
		String notchSize = "" + NotchScreenHelper.getNotchHeight((Activity) mContext);
		FileLogger.logInfo(TAG, "NotchSizeInfo:" + notchSize + ";");
		FileLogger.logInfo(TAG, "targetSdkVersion: " + sdkVersion);
		// The system brightness at start goes into sysLigt, so ResetLight can restore it even if
		// SetLight never runs.
		sysLigt = getSystemBrightness();
		SetDefaultLigt(30, 200);
		setScrennManualMode();
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryReceiver();
		registerReceiver(batteryReceiver, filter);
		// Handlers and permission listeners are registered last, after every field they read is
		// set.
		RegisterUnityMethod();
		initPermissionCallBack();
	}

	@Override
	protected void onDestroy(){
		// The player quits before the activity's own teardown. The receiver is unregistered only
		// while the static field still holds it.
		mUnityPlayer.quit();
    	super.onDestroy();
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
		PlatformHelper.onConfigChanged();
	}
	
	@Override
	protected void onPause(){
		DeviceInfo.hideLoadingDialog();
		super.onPause();
		mUnityPlayer.pause();
		PlatformHelper.onBackPressed();
	}

	@Override
	protected void onRestart(){
		super.onRestart();
		PlatformHelper.onLowMemory();
	}
	
	@Override
	protected void onResume(){
    	// The player resumes before super.onResume and pauses after super.onPause, which brackets
    	// the activity's own state change.
    	mUnityPlayer.resume();
    	super.onResume();
		PlatformHelper.onRestartApp();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The same quit path as in onCreate, for an instance already on top of the task.
		if (intent.getBooleanExtra("quitGame", false)) {
			killGame();
		}
		PlatformHelper.onNewIntent(intent);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		mUnityPlayer.resume();
		// Reports focus to the player at start without waiting for the system callback; this also
		// sets m_hasFocus to true.
		onWindowFocusChanged(true);

		PlatformHelper.onPause();
	}
	
    @Override
    protected void onStop(){
    	super.onStop();
		PlatformHelper.onResume();
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
    	// ACTION_MULTIPLE events go straight to Unity, and all other key events follow the normal
    	// dispatch.
    	if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return mUnityPlayer.injectEvent(event);
		}
    	return super.dispatchKeyEvent(event);
    }
    
    /**
     * Key-up, touch and generic motion events all go to the player, and its return value becomes
     * the result.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
    	return mUnityPlayer.injectEvent(event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event){
    	return mUnityPlayer.injectEvent(event);
    }
    
    @Override
    public boolean onGenericMotionEvent(MotionEvent event){
        return mUnityPlayer.injectEvent(event);
    }
    
    /**
     * Passes the focus change to the player and records it in m_hasFocus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
    	super.onWindowFocusChanged(hasFocus);
    	mUnityPlayer.windowFocusChanged(hasFocus);
		m_hasFocus = hasFocus;
    }

	@Override
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		mUnityPlayer.configurationChanged(config);
	}
	
	public boolean isInternetConnected() {
		return DeviceInfo.isNetworkConnected();
	}
	
	public boolean checkSDCardUsable() {
		return DeviceInfo.isSdCardReady();
	}

	/**
	 * Answers the system SCREEN_BRIGHTNESS value, or 0 when the setting cannot be read; SetLight
	 * treats that 0 as 200.
	 */
	public int getSystemBrightness() {
		try {
			int nowBrightnessValue = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			FileLogger.logError("getSystemBrightness",""+nowBrightnessValue);
			return nowBrightnessValue;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Switches automatic brightness to manual when it is on, and leaves manual mode alone. Needs
	 * the same WRITE_SETTINGS grant as SetLight and returns silently without it.
	 */
	public  void setScrennManualMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && sdkVersion >= Build.VERSION_CODES.M) {
			if (!Settings.System.canWrite(this)) {
				return;
			}
		}
		ContentResolver contentResolver = getContentResolver();
		try {
			int mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
			if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}

	public String getAndroidVersion() {
		return DeviceInfo.getOsVersion();
	}
	
	public String getSdkVersion() {
		return DeviceInfo.getSdkVersionString();
	}

	/**
	 * Device API level, unlike sdkVersion, which holds the target SDK.
	 */
	public int getOsVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	public String getOsType() {
		return DeviceInfo.getDeviceId(this);
	}
	
	public boolean is5GConnected() {
		return DeviceInfo.isWifiOn();
	}
	
	public boolean is4GConnected() {
		return DeviceInfo.is4GConnected();
	}

	public boolean is3GConnected() {
		return DeviceInfo.isWifiActive();
	}

	public boolean is2GConnected() {
		return DeviceInfo.isOnWifi();
	}
	
	/**
	 * False before onCreate sets m_uiThread, since currentThread never returns null.
	 */
	public boolean isInUIThread() {
		return m_uiThread == Thread.currentThread();
	}

	public String getDeviceModel() {
		return DeviceInfo.getDeviceModel();
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}
	
	public void openLink(String url) {
        DeviceInfo.openUrl(url);
	}
	
	/**
	 * Posts removal of the splash through splashHelper, which the showSplash runnable sets, so
	 * showSplash must have run first.
	 */
	public void showProgress(final String message){
		try
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					splashHelper.removeSplash(mUnityPlayer,mContext);
				}});
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void closeProgress(){}

	/**
	 * Fetches the SplashManager singleton on the UI thread and shows the splash over mUnityPlayer.
	 */
	public void showSplash(final UnityPlayer p) {
		try
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					splashHelper=SplashManager.getInstance();
					splashHelper.showSplash(mUnityPlayer, mContext);
				}
			});
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void openCrashReport() {}
	
	/**
	 * Answers the package name from the package info, or null when the lookup fails.
	 */
	public String getPkgName() {
		String pkgName = null;
		PackageManager manager = mContext.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
			pkgName = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return pkgName;
	}

	/**
	 * These three methods always answer an empty string.
	 */
	public String getOaid() {
		return "";
	}

	public String getAaid() {
		return "";
	}

	public String getVaid() {
		return "";
	}

	public long getNativeHeapFreeSize() {
		return DeviceInfo.getNativeHeapFree();
	}

	public long getNativeHeapAllocateSize() {
		return DeviceInfo.getNativeHeapAllocated();
	}

	public long getNativeHeapSize() {
		return DeviceInfo.getNativeHeapSize();
	}

	public void setWXKey(String wxkey) {}

	// BEGIN MiPush
	public void MiPush_Init() {}

	/**
	 * The MiPush methods here have empty bodies, and MiPush_GetRegID answers an empty string.
	 */
	public void MiPush_SetUserAccount(String account) {}

	public void MiPush_UnSetUserAccount(String account) {}

	public void MiPush_SetAlias(String alias) {}

	public void MiPush_UnSetAlias(String alias) {}

	public void MiPush_Pause() {}

	public void MiPush_Resume() {}

	public void MiPush_Close() {}

	public String MiPush_GetRegID() {
		return "";
	}
	// END MiPush

	// BEGIN Jpush
	public void Jpush_Init() {}

	/**
	 * The Jpush and local-notification methods have empty bodies, and Jpush_GetRegistationID
	 * answers an empty string.
	 */
	public void Jpush_SetAlias(String alias) {}

	public void Jpush_SetTag(String tag) {}

	public void Jpush_SetPushTime(String weekDays, String startTime, String endTime) {}

	public void Jpush_Stop() {}

	public void Jpush_Resume() {}

	public String Jpush_GetRegistationID() {
		return "";
	}

	public void CreateJPushLocalNotification(long iSurvivalTime, String msg, String urlParam, long iInterval, long lockId) {}

	public void RemoveLocalNotificationById(long lockId) {}

	public void ClearLocalNotification() {}

	// END Jpush

	// BEGIN 语音
	public void VoiceStart()
	{
	}
	
	/**
	 * The voice methods have empty bodies.
	 */
	public void VoiceSetPath(String path)
	{
	}
	
	public void VoiceStop()
	{

	}
	
	public void VoiceCancel()
	{
	}
	// END 语音

	private PermissionDialog 			permissionDialog = null;

	/**
	 * Empty, so nothing happens here when every requested permission is granted.
	 */
	@Override
	public void permissionAllGrant(String[] permissions, String requestPermission) {
	}

	/**
	 * The system result is forwarded to PermissionHelper, which initPermissionCallBack set up with
	 * this activity as listener and callback.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Makes this activity the PermissionHelper listener and callback and the PermissionDialog
	 * request, settings and dialog listener, so each permission step calls back into the methods
	 * below.
	 */
	private void initPermissionCallBack(){
		PermissionHelper.initialize(this, "1");
		PermissionHelper.registerPermissionListener(this);
		PermissionHelper.registerPermissionCallback(this);
		PermissionDialog.setRequestListener(this);
		PermissionDialog.setAppSettingListener(this);
		PermissionDialog.setDialogListener(this);
	}

	/**
	 * Title, message and button texts are looked up by resource name at run time; the title name
	 * is "reason." plus the permission string. Each name must exist, because getIdentifier answers
	 * 0 for a missing one and getString then throws. Confirm opens the settings screen for the
	 * permission.
	 */
	public void showNeedPermissionDialog(final String permission) {
		new PromptDialog(mContext, ResourceIds.StyleIds.promptDialog, new PromptDialog.OnPromptClickListener() {
			@Override
			public void onClick(final Dialog dialog, final boolean confirm) {
				dialog.dismiss();
				if(confirm){
					startAppSettings(permission);
				}
			}
		}).setTitle(getString(getResources().getIdentifier("reason." + permission, "string", getPackageName())))
				.setMessage(getString(getResources().getIdentifier("app_name", "string", getPackageName())))
				.setPositiveText(getString(getResources().getIdentifier("go", "string", getPackageName())))
				.setNegativeText(getString(getResources().getIdentifier("skip", "string", getPackageName())))
				.enableRememberCheckbox("showNeedPermissionDialog")
				.show();
	}

	/**
	 * WRITE_SETTINGS has its own settings screen for this package, opened for a result with code
	 * 103; any other permission opens the app's details screen. Both address the package with a
	 * "package:" URI.
	 */
	private void startAppSettings(String permission) {
		if(Manifest.permission.WRITE_SETTINGS.equals(permission)){
			Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
			intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
			startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
		}
		else{
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
			startActivity(intent);
		}
	}

	/**
	 * Closes the current dialog before asking the system for the permission.
	 */
	@Override
	public void requestPermission(String permission) {
		if (permissionDialog != null) {
			permissionDialog.dismiss();
		}
		PermissionHelper.requestPermissions(new String[]{permission});
	}

	@Override
	public void cancel() {
		if (permissionDialog != null) {
			permissionDialog.dismiss();
		}
	}

	/**
	 * Opens the system list of all applications, not this app's own page.
	 */
	@Override
	public void startAppSetting() {
		if (permissionDialog != null) {
			permissionDialog.dismiss();
		}
		startActivity(new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS));
	}

	/**
	 * Only the first permission and the first code are read, so both lists must be non-empty. Any
	 * open dialog is dismissed first, so permissionDialog holds at most one shown dialog. Code 0
	 * shows a two-button request dialog. Code 1 builds a dialog that leads to settings, but does
	 * not show it when the stored "isSelect_" flag for that permission is true. Other codes show
	 * nothing.
	 */
	@Override
	public void showPermissionDialog(List<String> permissions, List<Integer> codes, String packageName) {

		String currentPermission = permissions.get(0);
		String isSelectString = "isSelect_" + currentPermission;
		// The preference file and its key share one name, e.g.
		// "isSelect_android.permission.CAMERA" for the camera permission.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(isSelectString, Context.MODE_PRIVATE);
		boolean isSelect = sharedPreferences.getBoolean(isSelectString, false);
		if (permissionDialog != null) {
			permissionDialog.dismiss();
		}
		int code = codes.get(0);
		if (code == 0) {
			String continue_button = getString(getResources().getIdentifier("x3d_confirm", "string", getPackageName()));
			String reject_button = getString(getResources().getIdentifier("x3d_cancel", "string", getPackageName()));
			permissionDialog = new PermissionDialog(this,currentPermission);
			permissionDialog.setIconResource(currentPermission,packageName).
					setTextResource(currentPermission,false,packageName).
					setTwoButtons(currentPermission,continue_button,reject_button).
					show();
		} else if (code == 1) {
			String SetPermission_button = getString(getResources().getIdentifier("x3d_setting", "string", getPackageName()));
			String reject_button = getString(getResources().getIdentifier("x3d_cancel", "string", getPackageName()));
			String neverSpeak_button = getString(getResources().getIdentifier("x3d_never_speak", "string", getPackageName()));
			permissionDialog = new PermissionDialog(this,currentPermission);
			permissionDialog.setIconResource(currentPermission,packageName).
					setTextResource(currentPermission,true,packageName).
					setNeverAskOpenSettings(currentPermission,SetPermission_button,reject_button,neverSpeak_button);
			if (isSelect) {
				permissionDialog.dismiss();
			} else {
				permissionDialog.show();
			}
		}
	}

	/**
	 * Logs both paths, then leaves scaling src into dst within the given bounds and quality to
	 * ImagePicker and answers its result.
	 */
	public boolean resizeJpegImage(String src,String dst,int maxWidth,int maxHeight,int quality)
	{
		FileLogger.logDebug("_________","HELLO -> resizeJpegImage");
		FileLogger.logDebug("____","HELLO ->"+src+"   "+dst);
		return ImagePicker.scaleImage(src,dst,maxWidth,maxHeight,quality);
	}
}
