/*
 * Bean for one micro-lesson item as received, with ids and counters kept as strings.
 * toCourseElement copies its fields into a CourseElement, parsing the ids into longs.
 */
package com.belterix.cloudclassroom.data;

public class WeikeInfo {

	private String id;
	private String resourceId;
	private String resourceName;
	private String suffix;
	private String clicks;
	private String description;
	private String filepath;
	private String playUrl;
	private String picPath;
	private String moduleType;
	/**
	 * Being primitives, needPay defaults to false and isVip to 0 when never set.
	 */
	private boolean needPay;
	private int isVip;

	/**
	 * Each id is parsed with Long.parseLong only when non-null, so "12" becomes 12L, while an
	 * empty or non-numeric id throws NumberFormatException. playUrl fills both url and playUrl,
	 * filepath becomes the source, and suffix becomes the type. clicks, description and picPath
	 * are not copied.
	 */
	public CourseElement toCourseElement(){
		CourseElement courseElement = new CourseElement();
		if(getId()!=null){
			courseElement.setId(Long.parseLong(getId()));
		}
		
		if(getResourceId()!=null){
			courseElement.setResourceId(Long.parseLong(getResourceId()));
		}
		courseElement.setName(getResourceName());
		courseElement.setType(getSuffix());
		courseElement.setSource(getFilepath());
		courseElement.setUrl(getPlayUrl());
		courseElement.setPlayUrl(getPlayUrl());
		courseElement.setModuleType(getModuleType());
		courseElement.setNeedPay(isNeedPay());
		courseElement.setIsVip(getIsVip());
		return courseElement;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getClicks() {
		return clicks;
	}

	public void setClicks(String clicks) {
		this.clicks = clicks;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public boolean isNeedPay() {
		return needPay;
	}

	public void setNeedPay(boolean needPay) {
		this.needPay = needPay;
	}
}
