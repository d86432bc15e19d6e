package com.belterix.cloudclassroom.data;

/**
 * 抢答的学生：time 为用时（秒），host 为学生端 ip
 */
public class FastAskStu {

	private String id;
	private String stuName;
	private String host;
	private float time;
	private UserInfo userInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
