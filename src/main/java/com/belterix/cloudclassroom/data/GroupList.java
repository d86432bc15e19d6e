/*
 * ResponseCheck response carrying a list of GroupInfo entries, null until set.
 */
package com.belterix.cloudclassroom.data;

import java.util.List;

public class GroupList extends ResponseCheck {

	private List<GroupInfo> list;

	public List<GroupInfo> getList() {
		return list;
	}

	public void setList(List<GroupInfo> list) {
		this.list = list;
	}

}
