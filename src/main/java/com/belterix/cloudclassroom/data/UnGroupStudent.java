package com.belterix.cloudclassroom.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 未分组学生按拼音首字母（header）归类
 */
public class UnGroupStudent {

	private String header;
	private List<UserInfo> list = new ArrayList<UserInfo>();

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public List<UserInfo> getList() {
		return list;
	}
}
