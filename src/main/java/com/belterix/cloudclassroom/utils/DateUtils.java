package com.belterix.cloudclassroom.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * 计时显示：毫秒转为"mm:ss"，满一小时为"HH:mm:ss"
	 */
	public static String formatCounterTimeStr(int millis) {
		int totalSeconds = millis / 1000;
		int hours = totalSeconds / 3600;
		int minutes = totalSeconds % 3600 / 60;
		int seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** 毫秒时间转为"yyyy-MM-dd HH:mm" */
	public static String getDateToStr(long millis) {
		return formatDate(new Date(millis), "yyyy-MM-dd HH:mm");
	}
}
