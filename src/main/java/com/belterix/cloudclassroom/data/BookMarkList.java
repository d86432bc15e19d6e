package com.belterix.cloudclassroom.data;

import java.util.List;

/**
 * 书签列表
 */
public class BookMarkList extends ResponseCheck {

	private List<BookMark> marks;

	public List<BookMark> getMarks() {
		return marks;
	}
}
