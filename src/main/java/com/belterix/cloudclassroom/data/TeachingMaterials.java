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

	public String getTeacherbook_url() {
		return teacherbook_url;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getTextbookImg() {
		return textbookImg;
	}

	public String getTeacherbookResourceId() {
		return teacherbookResourceId;
	}

	public String getTeacherbookImg() {
		return teacherbookImg;
	}

	public String getBookId() {
		return bookId;
	}

	public String getTeacherBookId() {
		return teacherBookId;
	}
}
