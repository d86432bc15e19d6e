package com.belterix.cloudclassroom.data;

import com.google.gson.annotations.SerializedName;

/**
 * 分组列表中的一项。type -1 为班级
 */
public class GroupInfo {

	private String id;
	private String name;
	private int type;
	private int count;

	/**
	 * The JSON key is the Java keyword "default". 1 = default group.
	 */
	@SerializedName("default")
	private int Default;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getDefault() {
		return Default;
	}

	public void setDefault(int aDefault) {
		Default = aDefault;
	}
}
