package com.belterix.cloudclassroom.data;

import java.io.Serializable;

/**
 * 服务器返回的通用结果：success、msg
 */
public class ResponseCheck implements Serializable {

	private static final long serialVersionUID = -2459357412356178374L;

	private boolean success;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
