// Stand-in for the WyGame channel SDK: its short notices to the player.
package com.lorlenix.wygamesdk.utils;

import android.util.Log;
import android.widget.Toast;

public class ToastUtil {
    public static void show(String msg) {
        Log.i("WyGame", "toast " + msg);
        Toast.makeText(ResourceUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
