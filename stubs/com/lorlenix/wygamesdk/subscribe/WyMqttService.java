// Stand-in for the WyGame channel SDK: its push-message service. It holds no connection; disconnect
// drops the service, so the next getInstance starts a fresh one.
package com.lorlenix.wygamesdk.subscribe;

import android.util.Log;

public class WyMqttService {
    private static WyMqttService sInstance;

    public static synchronized WyMqttService getInstance() {
        if (sInstance == null) {
            sInstance = new WyMqttService();
        }
        return sInstance;
    }

    public void disconnect() {
        Log.i("WyGame", "mqtt disconnect");
        synchronized (WyMqttService.class) {
            sInstance = null;
        }
    }
}
