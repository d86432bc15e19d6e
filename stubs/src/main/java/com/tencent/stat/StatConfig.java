/* Stand-in for Tencent MTA (analytics): its settings are kept, nothing is sent anywhere. */
package com.tencent.stat;

public class StatConfig {

	private static int sendPeriodMinutes;
	private static boolean debugEnable;
	private static boolean autoExceptionCaught;

	// 定时发送的时间间隔
	public static void setSendPeriodMinutes(int minutes) {
		sendPeriodMinutes = minutes;
	}

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	// 错误的自动捕获
	public static void setAutoExceptionCaught(boolean caught) {
		autoExceptionCaught = caught;
	}
}
