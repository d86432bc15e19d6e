package com.belterix.cloudclassroom.data;

import java.io.Serializable;
import java.util.List;

/**
 * 课时
 */
public class Subject implements Serializable {

	private static final long serialVersionUID = 4730906517520781693L;

	private long id;
	private String name;
	private List<AssistentInfo> assistant;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<AssistentInfo> getAssistant() {
		return assistant;
	}
}
