/*
 * Callbacks that put a student into the grouped or ungrouped list, or move an ungrouped student
 * into a group by gid and position.
 */
package com.belterix.cloudclassroom.interfaces;

import android.view.View;

import com.belterix.cloudclassroom.data.UserInfo;

public abstract interface GroupStudentOperation {
	boolean addUserInfo2GroupList(UserInfo child,View view);
	boolean addUserInfo2UnGroupList(UserInfo child,View view);
	boolean moveUnGroupStudent2GroupList(String gid,int position,View view);
}
