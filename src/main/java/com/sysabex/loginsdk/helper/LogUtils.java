/*
 * Debug-gated wrappers around android.util.Log at four levels, all tagged with a fixed
 * package-name tag; nothing is logged when CommonVariables.DEBUG_MODE is false.
 */
package com.sysabex.loginsdk.helper;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "com.sysabex.loginsdk";

	public static void logI(String message) {
		if (CommonVariables.DEBUG_MODE) {
			Log.i(TAG, message);
		}

	}

	public static void logE(String message) {
		if (CommonVariables.DEBUG_MODE) {
			Log.e(TAG, message);
		}
	}

	public static void logW(String message) {
		if (CommonVariables.DEBUG_MODE) {
			Log.w(TAG, message);
		}
	}

	public static void logD(String message) {
		if (CommonVariables.DEBUG_MODE) {
			Log.d(TAG, message);
		}
	}
}
