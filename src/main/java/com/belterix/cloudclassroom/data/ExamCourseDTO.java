package com.belterix.cloudclassroom.data;

/**
 * 试题。answer、options、stdAnswer 的 JSON 类型随题型而变，故为 Object
 */
public class ExamCourseDTO {

	private long id;
	private String title;
	private String questionTitle;
	private String questionType;
	private String type;
	private String analysis;
	private boolean readonly;
	private Object success;
	private Object options;
	private Object answer;
	private Object stdAnswer;
	private Object correctPercent;
	private Object faultCount;
	private Object stdAnswerAttach;
	private String filePath;
	private String transPath;
	private String fileType;
	private String resourceId;
	private String suffix;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	public Object getSuccess() {
		return success;
	}

	public void setSuccess(Object success) {
		this.success = success;
	}

	public Object getOptions() {
		return options;
	}

	public void setOptions(Object options) {
		this.options = options;
	}

	public Object getAnswer() {
		return answer;
	}

	public void setAnswer(Object answer) {
		this.answer = answer;
	}

	public Object getStdAnswer() {
		return stdAnswer;
	}

	public void setStdAnswer(Object stdAnswer) {
		this.stdAnswer = stdAnswer;
	}

	public Object getCorrectPercent() {
		return correctPercent;
	}

	public void setCorrectPercent(Object correctPercent) {
		this.correctPercent = correctPercent;
	}

	public Object getFaultCount() {
		return faultCount;
	}

	public void setFaultCount(Object faultCount) {
		this.faultCount = faultCount;
	}

	public Object getStdAnswerAttach() {
		return stdAnswerAttach;
	}

	public void setStdAnswerAttach(Object stdAnswerAttach) {
		this.stdAnswerAttach = stdAnswerAttach;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getTransPath() {
		return transPath;
	}

	public void setTransPath(String transPath) {
		this.transPath = transPath;
	}

	public String getFileType() {
		return fileType;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getSuffix() {
		return suffix;
	}
}
