/* Stand-in for Tencent MTA (analytics): page, session and event statistics that send nothing. */
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

import java.util.Properties;

public class StatService {

	/**
	 * Starts the statistics service; the stand-in has nothing to start and reports success.
	 */
	public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
		return true;
	}

	public static void setContext(Context context) {
		// nothing is collected
	}

	public static void registerActivityLifecycleCallbacks(Application application) {
		// nothing is collected
	}

	public static void onResume(Context context) {
		// nothing is collected
	}

	public static void onPause(Context context) {
		// nothing is collected
	}

	public static void trackBeginPage(Context context, String pageName) {
		// nothing is collected
	}

	public static void trackEndPage(Context context, String pageName) {
		// nothing is collected
	}

	public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
		// nothing is sent
	}
}
