/*
 * Plain holder for a quiz: its id, owning course id, dateline, exam name, release status and the
 * ExamCourseDTO entries it contains. Each accessor reads or writes its field directly.
 */
package com.belterix.cloudclassroom.bean;

import com.belterix.cloudclassroom.data.ExamCourseDTO;

import java.util.List;

/**
 * 练习信息实体类
 */
public class QuizBean {

	private long id;
	private long courseId;
	private long dateline;
	private String examName;//考试名称
	/**
	 * Kept as a long rather than a boolean, and stored exactly as set.
	 */
	private long releaseStatus;//是否发布
	/**
	 * Null until setQuizList is called.
	 */
	private List<ExamCourseDTO> quizList;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public long getDateline() {
		return dateline;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public long getReleaseStatus() {
		return releaseStatus;
	}

	public void setReleaseStatus(long releaseStatus) {
		this.releaseStatus = releaseStatus;
	}

	public List<ExamCourseDTO> getQuizList() {
		return quizList;
	}

	public void setQuizList(List<ExamCourseDTO> quizList) {
		this.quizList = quizList;
	}

}
