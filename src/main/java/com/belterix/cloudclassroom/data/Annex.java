package com.belterix.cloudclassroom.data;

import java.io.Serializable;

/**
 * 附件（作业、答案、评语）
 */
public class Annex implements Serializable {

	private static final long serialVersionUID = 3328459251961426387L;

	private long id;
	private String name;
	private String resourceName;
	private String suffix;
	private String resSuffix;
	private String fileType;
	private String type;
	private String content;
	private long size;
	private long duration;
	private String rid;
	private String filepath;
	private String transPath;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getSuffix() {
		return suffix;
	}

	public String getResSuffix() {
		return resSuffix;
	}

	public String getFileType() {
		return fileType;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public long getSize() {
		return size;
	}

	public long getDuration() {
		return duration;
	}

	public String getRid() {
		return rid;
	}

	public String getFilepath() {
		return filepath;
	}

	public String getTransPath() {
		return transPath;
	}
}
