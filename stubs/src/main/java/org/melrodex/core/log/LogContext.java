/* Stand-in for the PDF viewer core's LogContext: the viewer's logcat output; debug lines only in a debuggable app. */
package org.melrodex.core.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class LogContext {

	private static final String TAG = "melrodex";
	private static boolean debug;

	public static void init(Context context) {
		debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void d(String msg) {
		if (debug) {
			Log.d(TAG, msg);
		}
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}
}
