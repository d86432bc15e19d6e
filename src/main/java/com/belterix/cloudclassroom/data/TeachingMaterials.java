package com.belterix.cloudclassroom.data;

/**
 * 教材：学生用书与教师用书
 */
public class TeachingMaterials {

	private String url;
	private String teacherbook_url;
	private String levelName;
	private String gradeName;
	private String subjectName;
	private String versionName;
	private String resourceId;
	private String textbookImg;
	private String teacherbookResourceId;
	private String teacherbookImg;
	private String bookId;
	private String teacherBookId;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTeacherbook_url() {
		return teacherbook_url;
	}

	public void setTeacherbook_url(String teacherbook_url) {
		this.teacherbook_url = teacherbook_url;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getTextbookImg() {
		return textbookImg;
	}

	public void setTextbookImg(String textbookImg) {
		this.textbookImg = textbookImg;
	}

	public String getTeacherbookResourceId() {
		return teacherbookResourceId;
	}

	public void setTeacherbookResourceId(String teacherbookResourceId) {
		this.teacherbookResourceId = teacherbookResourceId;
	}

	public String getTeacherbookImg() {
		return teacherbookImg;
	}

	public void setTeacherbookImg(String teacherbookImg) {
		this.teacherbookImg = teacherbookImg;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getTeacherBookId() {
		return teacherBookId;
	}

	public void setTeacherBookId(String teacherBookId) {
		this.teacherBookId = teacherBookId;
	}
}
