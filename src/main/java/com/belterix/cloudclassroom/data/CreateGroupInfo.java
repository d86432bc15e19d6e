package com.belterix.cloudclassroom.data;

/**
 * 创建分组的结果，id 为新分组的 id
 */
public class CreateGroupInfo extends ResponseCheck {

	private String id;

	public String getId() {
		return id;
	}
}
