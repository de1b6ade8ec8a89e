/*
 * Writes tagged Android log lines, prefixed with the SDK version, but only for calls whose level
 * argument matches the top log level.
 */
package com.brabetia.sdk.tools;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "brabetia";

	private static final String HEAD = "(SDK_" + StatusCode.SDK_VERSION + ")";

	private static final boolean isDebug = StatusCode.isDebug;

	public static void i(int level, String msg) {
		// Only a level equal to LOG_LEVEL_TOP (19) is written; any other level, for example 1, is
		// dropped without output.
		if (level == StatusCode.LOG_LEVEL_TOP) {
			Log.i(TAG, HEAD + msg);
		}
	}

	public static void w(int level, String msg) {
		if (level == StatusCode.LOG_LEVEL_TOP) {
			Log.w(TAG, HEAD + msg);
		}
	}

	public static void e(int level, String msg) {
		if (level == StatusCode.LOG_LEVEL_TOP) {
			Log.e(TAG, HEAD + msg);
		}
	}
}
