package com.belterix.cloudclassroom.mqtt;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class Notify {

	/**
	 * 显示一条 Toast
	 */
	static void toast(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
