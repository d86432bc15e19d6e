package com.belterix.cloudclassroom.data;

import java.io.Serializable;

/**
 * 课时的助教
 */
public class AssistentInfo implements Serializable {

	private static final long serialVersionUID = -6914466360427532181L;

	private String uid;

	public String getUid() {
		return uid;
	}
}
