/*
 * Serializable description of one course resource element: identity, names, paths and URLs for
 * viewing or playing, size and time values, sharing and payment flags, and download status. Most
 * accessors read or write their field directly. getDownloadStateInfo is different: the first time
 * it is read with none set, it creates and keeps a default failed-download state.
 */
package com.belterix.cloudclassroom.data;

import com.belterix.cloudclassroom.utils.download.DownloadState;
import com.belterix.cloudclassroom.utils.download.DownloadStateInfo;

import java.io.Serializable;

public class CourseElement implements Serializable {

	/**
	 * Changing this value makes previously serialized elements fail to deserialize.
	 */
	private static final long serialVersionUID = -8239896418496155568L;

	/**
	 * getDownloadStateInfo turns this id into the key of its default state. Set the id before that
	 * first read, or the default keeps the key "0".
	 */
	private long id;
	private String name;
	private String url;
	private String type;
	private String source;
	private String source_id;
	private String attach_id;
	private String moduleType;
	private long resourceId;
	private String attach_type;
	private String attach_name;
	private String attach_size;// 大小
	private String attach_source;
	private String viewId;
	private String transPath;
	private String pdfPath;       //用于pdf预览
	private String playUrl;
	private String yoyaPlayUrl;
	/**
	 * Numeric size held apart from the string attach_size; nothing here keeps the two in step.
	 */
	private long size;
	private long dateline;
	/**
	 * shared and isNew are ints, stored exactly as given with no conversion to boolean.
	 */
	private int shared;
	private int isNew;
	private String fileType;
	private String picPath;
	private String plan_id;
	private String bak_path;
	/**
	 * Serialized with the element, so any DownloadStateInfo set here must itself be serializable.
	 */
	private DownloadStateInfo downloadStateInfo;
	/**
	 * Independent of downloadStateInfo; setting one does not change the other.
	 */
	private boolean downLoad;
	/**
	 * isVip is an int while needPay is a boolean; both are plain stored values.
	 */
	private int isVip;
	private boolean needPay;
	/**
	 * Defaults to false and is exposed through isForcePdf and setForcePdf.
	 */
	private boolean isForcePdf = false;
	
	public String getAttach_size() {
		return attach_size;
	}

	public void setAttach_size(String attach_size) {
		this.attach_size = attach_size;
	}

	public String getAttach_id() {
		return attach_id;
	}
	
	public void setAttach_id(String attach_id) {
		this.attach_id = attach_id;
	}

	public String getPlan_id() {
		return plan_id;
	}

	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}

	public String getAttach_name() {
		return attach_name;
	}

	public void setAttach_name(String attach_name) {
		this.attach_name = attach_name;
	}

	public String getAttach_type() {
		return attach_type;
	}

	public void setAttach_type(String attach_type) {
		this.attach_type = attach_type;
	}

	public String getBak_path() {
		return bak_path;
	}

	public void setBak_path(String bak_path) {
		this.bak_path = bak_path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAttach_source() {
		return attach_source;
	}

	public void setAttach_source(String attach_source) {
		this.attach_source = attach_source;
	}

	public String getSource_id() {
		return source_id;
	}

	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public int getShared() {
		return shared;
	}

	public void setShared(int shared) {
		this.shared = shared;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getDateline() {
		return dateline;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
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

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getTransPath() {
		return transPath;
	}

	public void setTransPath(String transPath) {
		this.transPath = transPath;
	}

	public String getPdfPath() {
		return pdfPath;
	}

	public void setPdfPath(String pdfPath) {
		this.pdfPath = pdfPath;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public DownloadStateInfo getDownloadStateInfo() {
		if (downloadStateInfo==null) {
			// The default is keyed by the id as a string, with a null second argument and the FAIL
			// state code; for example, id 42 gives "42". It is stored, so later reads return this
			// same object until setDownloadStateInfo replaces it.
			downloadStateInfo = new DownloadStateInfo(""+id, null, DownloadState.FAIL.getStateCode());
		}
		return downloadStateInfo;
	}

	/**
	 * Passing null makes the next read create a fresh FAIL-state default.
	 */
	public void setDownloadStateInfo(DownloadStateInfo downloadStateInfo) {
		this.downloadStateInfo = downloadStateInfo;
	}

	public boolean isDownLoad() {
		return downLoad;
	}

	public void setDownLoad(boolean downLoad) {
		this.downLoad = downLoad;
	}

	public String getYoyaPlayUrl() {
		return yoyaPlayUrl;
	}

	public void setYoyaPlayUrl(String yoyaPlayUrl) {
		this.yoyaPlayUrl = yoyaPlayUrl;
	}

	public boolean isForcePdf() {
		return isForcePdf;
	}

	public void setForcePdf(boolean isForcePdf) {
		this.isForcePdf = isForcePdf;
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
