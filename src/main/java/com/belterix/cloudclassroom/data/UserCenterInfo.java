/*
 * Response bean, extending ResponseCheck, that holds count fields as strings and a list of
 * micro-lesson items. The course, micro, exam and homework count getters return "0" when the value
 * is null or empty, so callers can show or parse them without checks.
 */
package com.belterix.cloudclassroom.data;

import com.belterix.cloudclassroom.utils.StringUtil;

import java.util.List;

public class UserCenterInfo extends ResponseCheck {
	 
	private String courseCount;
	private String microCount;
	private String examCount;
	private String homeworkCount;
	private String resCount;
	private List<WeikeInfo> microList;
	
	public String getCourseCount() {
		return (StringUtil.isEmpty(courseCount)? "0" : courseCount );
	}
	public void setCourseCount(String courseCount) {
		this.courseCount = courseCount;
	}
	public String getMicroCount() {
		return (StringUtil.isEmpty(microCount)? "0" : microCount );
	}
	public void setMicroCount(String microCount) {
		this.microCount = microCount;
	}
	public String getExamCount() {
		return (StringUtil.isEmpty(examCount)? "0" : examCount );
	}
	public void setExamCount(String examCount) {
		this.examCount = examCount;
	}
	public String getHomeworkCount() {
		return (StringUtil.isEmpty(homeworkCount)? "0" : homeworkCount );
	}
	public void setHomeworkCount(String homeworkCount) {
		this.homeworkCount = homeworkCount;
	}
	/**
	 * Returned as stored, so it may be null.
	 */
	public List<WeikeInfo> getMicroList() {
		return microList;
	}
	public void setMicroList(List<WeikeInfo> microList) {
		this.microList = microList;
	}
	/**
	 * Unlike the other counts, resCount gets no "0" default and may be returned null.
	 */
	public String getResCount() {
		return resCount;
	}
	public void setResCount(String resCount) {
		this.resCount = resCount;
	}
	
}
