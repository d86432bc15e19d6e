package com.belterix.cloudclassroom.data;

/**
 * 班级（不是学生）：显示为 level + name，selected 为选择状态
 */
public class Student {

	private long id;
	private String level;
	private String name;
	private boolean selected;

	public long getId() {
		return id;
	}

	public String getLevel() {
		return level;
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
