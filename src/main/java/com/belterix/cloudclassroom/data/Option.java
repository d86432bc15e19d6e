package com.belterix.cloudclassroom.data;

/**
 * 弹出菜单的一个选项，点击时执行 onOptionClick
 */
public abstract class Option {

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public abstract void onOptionClick();
}
