/*
 * Returns the current time as text in the given SimpleDateFormat pattern, so "yyyyMMddHHmmss"
 * yields fourteen digits; an invalid pattern makes the SimpleDateFormat constructor throw.
 */
package com.belterix.cloudclassroom.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Encry {
	
	public static String getCurrentTimeStamp(String formatter){
		Date currentTime = new Date();
		return dateToString(currentTime,formatter);
	}
	
	private static String  dateToString(Date date,String fomatter){
		SimpleDateFormat formatter = new SimpleDateFormat(fomatter);
		String dateString = formatter.format(date);
		return dateString;
	}

}
