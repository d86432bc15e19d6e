package com.belterix.cloudclassroom.system.vsersion;

/**
 * 版本信息：服务器版本检查的返回，或要下载安装的应用
 */
public class VersionInfo {

	/** 版本号，如"1.2.0" */
	private String version;
	/** apk下载地址 */
	private String url;
	/** 更新说明 */
	private String info;
	/** 发布时间 */
	private String time;
	/** 应用名称 */
	private String downloadname;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDownloadname() {
		return downloadname;
	}

	public void setDownloadname(String downloadname) {
		this.downloadname = downloadname;
	}
}
