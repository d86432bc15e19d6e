/*
 * Holds one pushed record as a serializable bean: a list of users, a creation time kept as a
 * string, a bitmap encoded as a string, and a student group list. It has only getters and setters,
 * which store and return references without any checks.
 */
package com.belterix.cloudclassroom.data;

import java.io.Serializable;
import java.util.ArrayList;

public class PushRecord  implements Serializable{

	private static final long serialVersionUID = 1L;
	private ArrayList<UserInfo> userInfos;
	private String create_time;
	private String bitmapString;
	
	/**
	 * Starts as an empty StudentGroupList rather than null, so getGroupList returns an object
	 * until setGroupList replaces it, possibly with null.
	 */
	private StudentGroupList groupList = new StudentGroupList();
	
	
	public ArrayList<UserInfo> getUserInfos() {
		return userInfos;
	}
	public void setUserInfos(ArrayList<UserInfo> userInfos) {
		this.userInfos = userInfos;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getBitmapString() {
		return bitmapString;
	}
	public void setBitmapString(String bitmapString) {
		this.bitmapString = bitmapString;
	}
	
	public StudentGroupList getGroupList() {
		return groupList;
	}
	public void setGroupList(StudentGroupList groupList) {
		this.groupList = groupList;
	}


	
	
	
}
