package com.belterix.cloudclassroom.data;

import java.util.List;

/**
 * 作业内容
 */
public class HomeworkOver {

	private String content;
	private String score;
	private String referenceAnswer;
	private List<Annex> referenceAnswerAttachs;
	private List<Annex> resList;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getReferenceAnswer() {
		return referenceAnswer;
	}

	public void setReferenceAnswer(String referenceAnswer) {
		this.referenceAnswer = referenceAnswer;
	}

	public List<Annex> getReferenceAnswerAttachs() {
		return referenceAnswerAttachs;
	}

	public void setReferenceAnswerAttachs(List<Annex> referenceAnswerAttachs) {
		this.referenceAnswerAttachs = referenceAnswerAttachs;
	}

	public List<Annex> getResList() {
		return resList;
	}

	public void setResList(List<Annex> resList) {
		this.resList = resList;
	}
}
