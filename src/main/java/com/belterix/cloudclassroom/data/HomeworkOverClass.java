package com.belterix.cloudclassroom.data;

/**
 * 布置了作业的班级
 */
public class HomeworkOverClass {

	private long id;
	private String gradeClassName;

	public long getId() {
		return id;
	}

	public String getGradeClassName() {
		return gradeClassName;
	}
}
