/*
 * Wraps one SharedPreferences file opened in private mode. Each instance opens the file by name
 * once, then reads and writes ints by key.
 */
package com.telvotec.x3dgame.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integers kept in the private preferences file of the given name.
 */
public class LocalStorage {
	private SharedPreferences prefs;

	public LocalStorage(String name, Context context) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defaultValue) {
		// defaultValue comes back when the key is missing; a non-int value stored under that key
		// makes getInt throw ClassCastException.
		return prefs.getInt(key, defaultValue);
	}

	/**
	 * Written at once (commit), so a new LocalStorage of the same name reads it straight away.
	 */
	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}
}
