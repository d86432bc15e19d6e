package com.belterix.cloudclassroom.data;

/**
 * 优芽微课播放地址
 */
public class YoyaWeikePlayUrl extends ResponseCheck {

	private String url;

	public String getUrl() {
		return url;
	}
}
