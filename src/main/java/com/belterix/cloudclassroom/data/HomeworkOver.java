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

	public String getScore() {
		return score;
	}

	public String getReferenceAnswer() {
		return referenceAnswer;
	}

	public List<Annex> getReferenceAnswerAttachs() {
		return referenceAnswerAttachs;
	}

	public List<Annex> getResList() {
		return resList;
	}
}
