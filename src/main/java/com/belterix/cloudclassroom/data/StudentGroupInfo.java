package com.belterix.cloudclassroom.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生分组及其成员。id "0" 为整个班级，"-1" 为未分组
 */
public class StudentGroupInfo implements Serializable {

	private static final long serialVersionUID = -3120474693541126869L;

	private String id;
	private String name;
	private String groupName;
	private List<UserInfo> students = new ArrayList<UserInfo>();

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

	public String getGroupName() {
		return groupName;
	}

	public List<UserInfo> getStudents() {
		return students;
	}

	public void setStudents(List<UserInfo> students) {
		this.students = students;
	}

	/**
	 * Equal when the ids are equal, so a probe with only id finds the group.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		StudentGroupInfo other = (StudentGroupInfo) o;
		return id == null ? other.id == null : id.equals(other.id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
