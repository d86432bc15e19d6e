package com.belterix.cloudclassroom.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 用户：登录的教师，也是每个学生。
 * id 为学生 id（相等比较用它），userId 为账号 id（主题、接口路径），uid 为分组返回中的成员 id。
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 2601745238960517154L;

	private String id;
	private String userId;
	private String uid;
	private String name;
	private String loginName;
	private String loginPwd;
	private String username;
	private String role;
	private UserConfig configs;
	private String classId;
	private String className;
	private String schoolId;
	private String schoolName;
	private String vfsUrl;
	private String currDate;
	private String licenseCode;
	private String licenseEndTime;
	private boolean online;
	private boolean locked;
	private boolean casting;
	private boolean submit;
	private boolean selected;
	private String time;
	private String pushTime;
	private String bitmapString;
	/**
	 * 学生推送的板书图片，不序列化
	 */
	private transient Bitmap bitmap;

	public UserInfo() {
	}

	public UserInfo(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getUsername() {
		return username;
	}

	public String getRole() {
		return role;
	}

	public UserConfig getConfigs() {
		return configs;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getVfsUrl() {
		return vfsUrl;
	}

	public String getCurrDate() {
		return currDate;
	}

	public String getLicenseCode() {
		return licenseCode;
	}

	public String getLicenseEndTime() {
		return licenseEndTime;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isCasting() {
		return casting;
	}

	public void setCasting(boolean casting) {
		this.casting = casting;
	}

	public boolean isSubmit() {
		return submit;
	}

	public void setSubmit(boolean submit) {
		this.submit = submit;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getBitmapString() {
		return bitmapString;
	}

	public void setBitmapString(String bitmapString) {
		this.bitmapString = bitmapString;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Equal when the ids are equal, so a probe with only id finds the cached user.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		UserInfo other = (UserInfo) o;
		return id == null ? other.id == null : id.equals(other.id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
