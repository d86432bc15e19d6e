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

	public String getUserId() {
		return userId;
	}

	public String getUuid() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getOverWorkDate() {
		return overWorkDate;
	}

	public String getContent() {
		return content;
	}

	public String getMyScore() {
		return myScore;
	}

	public String getComment() {
		return comment;
	}

	public String getHomeworkId() {
		return homeworkId;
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

	public List<Annex> getAudioComment() {
		return audioComment;
	}
}
