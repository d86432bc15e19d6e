package com.belterix.cloudclassroom.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装，所有调用者共用同一个文件
 */
public class ShareUtils {

	/** 配置文件名 */
	public static final String SHARE_NAME = "cloudclassroom_config";

	private SharedPreferences sp;

	public ShareUtils(Context context) {
		sp = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void saveString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void saveInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}
}
