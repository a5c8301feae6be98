// Stand-in for the Xiaomi game SDK: sign-in, payment and the exit dialog. Sign-in answers 0 with an
// account made for this device and a new session; payment answers unpaid (-18003); the exit dialog
// answers confirmed (10001). A test's own call may set other codes. Each call is logged under the
// tag "MiSdk".
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiSdk";
    private static final MiCommplatform sInstance = new MiCommplatform();
    private static int sLoginCode = 0;
    private static int sPayCode = -18003;
    private static int sExitCode = 10001;

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    /** For tests only: the code later sign-ins answer (default 0). */
    public static void setLoginResultCode(int code) {
        sLoginCode = code;
    }

    /** For tests only: the code later payments answer (default -18003, unpaid). */
    public static void setPayResultCode(int code) {
        sPayCode = code;
    }

    /** For tests only: the code the exit dialog answers later (default 10001, confirmed). */
    public static void setExitResultCode(int code) {
        sExitCode = code;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed " + activity.getPackageName());
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = sLoginCode;
        MiAccountInfo account = null;
        if (code == 0) {
            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            long uid = UUID.nameUUIDFromBytes((androidId + ":" + activity.getPackageName()).getBytes()).getMostSignificantBits() & Long.MAX_VALUE;
            account = new MiAccountInfo(String.valueOf(uid), UUID.randomUUID().toString());
        }
        Log.i(TAG, "miLogin code=" + code + (account == null ? "" : " uid=" + account.getUid()));
        // The listener is called at once on the calling thread with no sign-in screen, unlike the
        // Xiaomi SDK, which answers after its own login UI.
        listener.finishLoginProcess(code, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        int code = sPayCode;
        Log.i(TAG, "miUniPay order=" + buyInfo.getCpOrderId() + " user=" + buyInfo.getCpUserInfo() + " amount=" + buyInfo.getAmount() + " code=" + code);
        listener.finishPayProcess(code);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = sExitCode;
        Log.i(TAG, "miAppExit code=" + code);
        listener.onExit(code);
    }
}
