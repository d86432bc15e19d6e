package com.belterix.cloudclassroom.data;

/**
 * 知识点
 */
public class KnowledgeInfo {

	private String id;
	private String name;

	public KnowledgeInfo() {
	}

	public KnowledgeInfo(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
