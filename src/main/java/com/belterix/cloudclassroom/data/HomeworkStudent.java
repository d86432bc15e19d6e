package com.belterix.cloudclassroom.data;

import java.io.Serializable;
import java.util.List;

/**
 * 学生提交的作业
 */
public class HomeworkStudent implements Serializable {

	private static final long serialVersionUID = -1810287736522046312L;

	private long uid;
	private String userId;
	private String uuid;
	private String name;
	private String time;
	private String overWorkDate;
	private String content;
	private String myScore;
	private String comment;
	private String homeworkId;
	private boolean selected;
	private List<Annex> answers;
	private List<Annex> audioComment;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOverWorkDate() {
		return overWorkDate;
	}

	public void setOverWorkDate(String overWorkDate) {
		this.overWorkDate = overWorkDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMyScore() {
		return myScore;
	}

	public void setMyScore(String myScore) {
		this.myScore = myScore;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getHomeworkId() {
		return homeworkId;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<Annex> getAnswers() {
		return answers;
	}

	public void setAnswers(List<Annex> answers) {
		this.answers = answers;
	}

	public List<Annex> getAudioComment() {
		return audioComment;
	}

	public void setAudioComment(List<Annex> audioComment) {
		this.audioComment = audioComment;
	}
}
