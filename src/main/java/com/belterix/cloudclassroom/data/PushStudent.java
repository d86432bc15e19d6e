package com.belterix.cloudclassroom.data;

/**
 * 推送、答题列表中的学生
 */
public class PushStudent {

	private String id;
	private String name;
	private boolean selected;

	public PushStudent(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
