/*
 * Keeps a static registry of BaseActivity instances so they can be finished together or found by
 * class name; every method walks the same shared list.
 */
package com.belterix.cloudclassroom.system;

import android.app.Activity;

import com.belterix.cloudclassroom.BaseActivity;

import java.util.ArrayList;

public class ActivityManagerUtil {

	
	public static ArrayList<BaseActivity> arrayList = new ArrayList<>();

	public static void addActivity(BaseActivity activity) {
		// Adding the same instance again leaves a single entry.
		if (!arrayList.contains(activity)) {
			arrayList.add(activity);
		}
	}

	public static void finishActivity() {

		for (int i = arrayList.size() - 1; i >= 0; i--) {
			Activity act = arrayList.get(i);
			if (act != null) {
				act.finish();
			}
		}
	}

	public static void finishOtherZctivity(Activity activity) {
		for (int i = arrayList.size() - 1; i >= 0; i--) {
			Activity act = arrayList.get(i);
			if (act != null && act != activity) {
				act.finish();
			}
		}
	}

	/**
	 * Compares fully qualified class names and returns the first match, or null when nothing
	 * matches.
	 */
	public static BaseActivity getActivity(String name) {
		BaseActivity baseActivity = null;
		for (BaseActivity activity : arrayList) {
			if (activity.getClass().getName().equals(name)) {
				baseActivity = activity;
				break;
			}
		}
		return baseActivity;
	}
}
