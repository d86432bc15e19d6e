package com.belterix.cloudclassroom.data;

/**
 * 应用列表中的一项
 */
public class AppBeans {

	private String name;
	private String type;
	private String appKey;
	private String url;
	private int drawRes;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDrawRes() {
		return drawRes;
	}

	public void setDrawRes(int drawRes) {
		this.drawRes = drawRes;
	}
}
