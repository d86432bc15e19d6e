package com.belterix.cloudclassroom.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogManager {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
