package com.belterix.cloudclassroom.data;

/**
 * 点名列表中的学生，包装 UserInfo
 */
public class RoolCallStu {

	private UserInfo userInfo;
	private boolean selected;

	public RoolCallStu(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getId() {
		return userInfo.getId();
	}

	public String getUserId() {
		return userInfo.getUserId();
	}

	public String getName() {
		return userInfo.getName();
	}

	public boolean isOnline() {
		return userInfo.isOnline();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Equal when the wrapped users are equal, so a fresh wrapper finds the listed one.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		RoolCallStu other = (RoolCallStu) o;
		return userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo);
	}

	@Override
	public int hashCode() {
		return userInfo == null ? 0 : userInfo.hashCode();
	}
}
