/* Stand-in for xUtils' LogUtils (fork used by this app): error log to logcat. */
package com.lidroid.xutils.http;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "xUtils";

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, msg != null ? msg : "", tr);
	}
}
