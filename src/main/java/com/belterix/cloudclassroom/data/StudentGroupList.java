/*
 * Serializable response bean, extending ResponseCheck, that carries a list of student groups and a
 * flag telling whether they are the class default.
 */
package com.belterix.cloudclassroom.data;

import java.io.Serializable;
import java.util.List;

public class StudentGroupList extends ResponseCheck implements Serializable {
	
	private static final long serialVersionUID = 6236485070138913333L;
	
	/**
	 * Defaults to true, so a new instance counts as the class default until setClassDefault
	 * changes it.
	 */
	private boolean classDefault = true;//是否是班级默认
	private List<StudentGroupInfo> list;
	
	
	public List<StudentGroupInfo> getList() {
		return list;
	}

	public void setList(List<StudentGroupInfo> list) {
		this.list = list;
	}

	public boolean isClassDefault() {
		return classDefault;
	}

	public void setClassDefault(boolean classDefault) {
		this.classDefault = classDefault;
	}
	
}
