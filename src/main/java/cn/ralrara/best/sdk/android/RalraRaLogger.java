package cn.ralrara.best.sdk.android;

import android.util.Log;

/**
 * SDK log. i writes only while showLog is true; e always writes.
 */
public class RalraRaLogger {
	public static final String TAG = "RalraRa";
	public static boolean showLog = true;

	public static void i(String msg) {
		if (showLog) {
			Log.i(TAG, msg);
		}
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
