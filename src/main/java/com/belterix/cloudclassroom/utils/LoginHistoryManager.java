package com.belterix.cloudclassroom.utils;

import android.content.Context;

import com.belterix.cloudclassroom.data.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录历史：登录成功的用户(最近的在前)，以json保存在ShareUtils中
 */
public class LoginHistoryManager {

	private static final String KEY_LOGIN_HISTORY = "LOGIN_HISTORY";

	private static LoginHistoryManager instance;

	private final ShareUtils shareUtils;
	private final Gson gson = new Gson();
	private List<UserInfo> users;

	private LoginHistoryManager(Context context) {
		shareUtils = new ShareUtils(context.getApplicationContext());
		users = load();
	}

	public static synchronized LoginHistoryManager getInstance(Context context) {
		if (instance == null) {
			instance = new LoginHistoryManager(context);
		}
		return instance;
	}

	/** 加入历史，已有的同一用户先移除，新的放在最前 */
	public synchronized void addAUserToHistoryCache(UserInfo user) {
		users.remove(user);
		users.add(0, user);
		save();
	}

	/** 历史用户列表的副本 */
	public synchronized List<UserInfo> getUserListFromHistoryCache() {
		return new ArrayList<UserInfo>(users);
	}

	public synchronized void removeAUserFromHistoryCache(UserInfo user) {
		users.remove(user);
		save();
	}

	private List<UserInfo> load() {
		String json = shareUtils.getString(KEY_LOGIN_HISTORY, "");
		List<UserInfo> list = null;
		if (!StringUtil.isEmpty(json)) {
			try {
				list = gson.fromJson(json, new TypeToken<List<UserInfo>>() {
				}.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return list != null ? list : new ArrayList<UserInfo>();
	}

	private void save() {
		shareUtils.saveString(KEY_LOGIN_HISTORY, gson.toJson(users));
	}
}
