package com.belterix.cloudclassroom.utils.download;

import java.io.Serializable;

/**
 * 资源在服务端的准备状态：state 取 DownloadState 的值，filePath 是文件服务器上的路径
 */
public class DownloadStateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String resourceId;
	private String filePath;
	private int state;

	public DownloadStateInfo() {
	}

	public DownloadStateInfo(String resourceId, String filePath, int state) {
		this.resourceId = resourceId;
		this.filePath = filePath;
		this.state = state;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getState() {
		return state;
	}
}
