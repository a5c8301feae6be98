// Stand-in for the WyGame channel SDK: looks up the game's resources by name.
package com.lorlenix.wygamesdk.utils;

import android.content.Context;

public class ResourceUtil {
    private static Context sContext;

    /** Set by WyApplication.appInit. */
    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getResourceId(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static String getString(int id) {
        return sContext.getString(id);
    }
}
