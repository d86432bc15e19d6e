/*
 * Builds the data for submitting a group: a group id and a comma-separated string of user ids,
 * which appendJSONData extends from lists of UserInfo.
 */
package com.belterix.cloudclassroom.data;

import com.belterix.cloudclassroom.utils.StringUtil;

import java.util.List;

/**
 * 提交分组时使用到的bean
 *
 */
public class SubmitStudentGroupDTO {

	private String groupId = "";
	private String uids = "";

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUids() {
		return uids;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}
	
	/**
	 * Adds the ids after any existing ones and then cuts the trailing comma. For example, uids "1"
	 * with users 2 and 3 becomes "1,2,3," and then "1,2,3". A null or empty list leaves uids
	 * unchanged.
	 */
	public void appendJSONData(List<UserInfo> list){
		
		if(list!= null && !list.isEmpty()) {
			
			if(!StringUtil.isEmpty(uids)){
				uids += ",";
			}
			
			for(UserInfo info : list) {
				uids += info.getId() + ",";
			}
			
			if(!StringUtil.isEmpty(uids)){
				uids = uids.substring(0,uids.lastIndexOf(","));
			}
		}
	}
	
}
