package com.belterix.cloudclassroom.data;

/**
 * 附件，由 AttachmentDTO、HomeworkAttachmentDTO 转换而来
 */
public class Attachment {

	public enum Type {
		DOC, PPT, XLS, TXT, ZIP
	}

	private String id;
	private String name;
	private String resModuleId;
	private String suffix;
	private String text;
	private String url;
	private float size;
	private long duration;
	private int clicks;
	private Type type;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResModuleId(String resModuleId) {
		this.resModuleId = resModuleId;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public void setType(Type type) {
		this.type = type;
	}
}
