/*
 * Holds a static reference to the activity last passed to setCurrentActivity and hands it out as a
 * Context.
 */
package com.belterix.cloudclassroom.utils;

import android.app.Activity;
import android.content.Context;

public class ParamsAutoFillup{
	
	private static Activity mRunningActivity = null;
	
	public static void setCurrentActivity(Activity base){
		mRunningActivity = base;
	}
	
	public static Context getContext(){
		return mRunningActivity;
	}
}
