package com.belterix.cloudclassroom.data;

/**
 * 书签，page 从 1 开始
 */
public class BookMark {

	private int page;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
