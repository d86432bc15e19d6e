/*
 * Plain bean that pairs a quiz id string with the list of student answers; both fields start null,
 * and the setter keeps the given list reference.
 */
package com.belterix.cloudclassroom.data;

import java.util.List;

public class QuizInfo {
	
	private String id;
	private List<StudentAnswer> stdAnswerList;

	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<StudentAnswer> getStdAnswerList() {
		return stdAnswerList;
	}

	public void setStdAnswerList(List<StudentAnswer> stdAnswerList) {
		this.stdAnswerList = stdAnswerList;
	}


}
