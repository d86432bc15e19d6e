/* Stand-in for iFlytek's FlowerCollector (analytics): session statistics that send nothing. */
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

	public static void onResume(Context context) {
		// nothing is collected
	}

	public static void onPause(Context context) {
		// nothing is collected
	}
}
