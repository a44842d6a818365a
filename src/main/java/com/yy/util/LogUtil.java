/*
 * Logging helpers under the app tag: debug and info write only when isDebug is true, and error
 * always writes.
 */
package com.yy.util;

import android.util.Log;

public class LogUtil {

	public static boolean isDebug = false;

	private static final String TAG = "app";

	public static void log(String tag, String msg) {
		if (isDebug) {
			// String.valueOf turns a null message into the text null.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void debug(String msg) {
		log(TAG, msg);
	}

	public static void info(String msg) {
		if (isDebug) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
