package com.belterix.cloudclassroom.adapter;

import com.belterix.cloudclassroom.data.StudentGroupInfo;

import java.util.List;

/**
 * 固定分组结束时发给学生的分组数据（转成 JSON 发送）
 */
public class FixedGroupEndDataDTO {

	private String groupName;
	private List<StudentGroupInfo> data;

	/**
	 * @param groups 各小组及其学生
	 * @param groupName 分组名称
	 */
	public void setData(List<StudentGroupInfo> groups, String groupName) {
		this.data = groups;
		this.groupName = groupName;
	}
}
