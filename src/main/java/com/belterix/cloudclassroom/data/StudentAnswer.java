/*
 * Holds one student's answer and turns it into strings for display or sending. The answer field
 * may hold any object, and getAnswer turns it into text. The other getters replace a null or empty
 * value with an empty string using StringUtil.isEmpty. getAnswerMap gathers these normalized
 * values into a flat string map.
 */
package com.belterix.cloudclassroom.data;

import com.google.gson.Gson;
import com.belterix.cloudclassroom.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentAnswer {

	private Object answer;
	private String dateline;
	private String name;
	private String studentno;
	private String success;
	private List<Annex> attachmentList;

	/**
	 * A String answer is returned as is, and a null answer gives an empty string. Any other object
	 * is serialized with Gson, and a JSON "null" result becomes an empty string.
	 */
	public String getAnswer() {
		String stuAnswer = "";
		if (answer == null) {
			stuAnswer = "";
		}else {
			if (answer instanceof String) {
				stuAnswer = (String)answer;
			}else {
				stuAnswer = new Gson().toJson(answer);
				if (stuAnswer == null || "null".equals(stuAnswer)) {
					stuAnswer = "";
				}else {
					// When Gson produced a quoted JSON string, the outer quotes are cut and every
					// backslash is removed. For example, a Character 'A' serializes to "\"A\"" and
					// comes back as A.
					if (stuAnswer.substring(0, 1).equals("\"")) {
						stuAnswer = stuAnswer.substring(1);
						stuAnswer = stuAnswer.substring(0, stuAnswer.length() - 1).replaceAll("\\\\", "");
					}
				}
			}
		}
		
		return stuAnswer;
	}

	public void setAnswer(Object answer) {
		this.answer = answer;
	}

	public String getDateline() {
		return StringUtil.isEmpty(dateline) ? "" :dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getName() {
		return StringUtil.isEmpty(name) ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStudentno() {
		return StringUtil.isEmpty(studentno) ? "" : studentno;
	}

	public void setStudentno(String studentno) {
		this.studentno = studentno;
	}

	public String getSuccess() {
		return StringUtil.isEmpty(success) ? "" : success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	/**
	 * Both userId and studentno carry the student number. The attachment list is stored as Gson
	 * JSON text, and a null list gives the text "null". If serialization throws, the
	 * attachmentList key is simply left out.
	 */
	public Map<String, String> getAnswerMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("answer", this.getAnswer());
		map.put("dateline", this.getDateline());
		map.put("name", this.getName());
		map.put("userId", this.getStudentno());
		map.put("studentno", this.getStudentno());
		map.put("success", this.getSuccess());
		try {
			map.put("attachmentList", new Gson().toJson(this.getAttachmentList()));
		} catch (Exception e) {}
		return map;
	}

	public List<Annex> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<Annex> attachmentList) {
		this.attachmentList = attachmentList;
	}

}
