/*
 * Writes info and error lines under one shared tag, and writes nothing when BuildConfig.DEBUG is
 * false.
 */
package com.selritra.zy64gua.utils;

import android.util.Log;

import com.selritra.zy64gua.BuildConfig;

/**
 * Logs only in debug builds. Callers may pass null, which is logged as "null".
 */
public class Logs {
	private static final String TAG = "zhouyi";

	public static void i(String msg) {
		if (BuildConfig.DEBUG)
			Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		if (BuildConfig.DEBUG)
			Log.e(TAG, String.valueOf(msg));
	}
}
