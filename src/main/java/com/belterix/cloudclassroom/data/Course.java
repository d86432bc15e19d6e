package com.belterix.cloudclassroom.data;

import java.util.List;

/**
 * 课程，lessons 为其课时
 */
public class Course {

	private String name;
	private List<Subject> lessons;

	public String getName() {
		return name;
	}

	public List<Subject> getLessons() {
		return lessons;
	}
}
