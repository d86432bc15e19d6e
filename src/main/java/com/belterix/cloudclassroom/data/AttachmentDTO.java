/*
 * Describes one attachment resource and converts it into an Attachment. getSize, getDuration and
 * getClicks turn null into zero. getText builds a display name from name plus a suffix, and
 * getSuffix yields a dot-free extension. The is* checks compare, ignoring case, either the type
 * field or that normalized suffix. toAttachment uses the suffix checks to pick the Attachment
 * type.
 */
package com.belterix.cloudclassroom.data;

import com.belterix.cloudclassroom.utils.StringUtil;

public class AttachmentDTO {

	/**
	 * DOC through M_7Z are matched against getSuffix(), while IMAGE, VIDEO, AUDIO and OFFICE are
	 * matched against the type field.
	 */
	public static final String DOC = "doc";
	public static final String DOCX = "docx";
	public static final String PPT = "ppt";
	public static final String PPTX = "pptx";
	public static final String XLS = "xls";
	public static final String XLSX = "xlsx";
	public static final String TXT = "txt";
	public static final String IMAGE = "image";
	public static final String VIDEO = "video";
	public static final String AUDIO = "audio";
	public static final String ZIP = "zip";
	public static final String RAR = "rar";
	public static final String M_7Z = "7z";
	public static final String OFFICE = "office";
	/**
	 * 资源路径
	 */
	private String resPath;
	/**
	 * 资源名称
	 */
	private String resName;
	/**
	 * 资源后缀
	 */
	private String resSuffix;
	/**
	 * 资源缩略图后缀
	 */
	private String thumbSuffix;

	private String id;
	private String resModuleId;
	/**
	 * 文件名
	 */
	private String name;
	/**
	 * 文件类型
	 */
	private String type;
	/**
	 * 大小
	 */
	private Float size;
	/**
	 * 音频、视频时长
	 */
	private Long duration;
	/**
	 * 点击量
	 */
	private Integer clicks;
	private String text;
	private String url;


	public String getResPath() {
		return resPath;
	}

	public void setResPath(String resPath) {
		this.resPath = resPath;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getResSuffix() {
		return resSuffix;
	}

	public void setResSuffix(String resSuffix) {
		this.resSuffix = resSuffix;
	}

	public String getThumbSuffix() {
		return thumbSuffix;
	}

	public void setThumbSuffix(String thumbSuffix) {
		this.thumbSuffix = thumbSuffix;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResModuleId() {
		return resModuleId;
	}

	public void setResModuleId(String resModuleId) {
		this.resModuleId = resModuleId;
	}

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

	public Float getSize() {
		// Null becomes 0 and is written back, so the field is non-null after the first call;
		// getDuration and getClicks work the same way.
		if (size == null) {
			size = 0F;
		}
		return size;
	}

	public void setSize(Float size) {
		this.size = size;
	}

	public Long getDuration() {
		if (duration == null) {
			duration = 0L;
		}
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public Integer getClicks() {
		if (clicks == null) {
			clicks = 0;
		}
		return clicks;
	}

	public void setClicks(Integer clicks) {
		this.clicks = clicks;
	}

	public String getText() {
		// Built only when text is empty, then cached in the field, so later changes to name,
		// resSuffix or type are not reflected until text is set again.
		if (StringUtil.isEmpty(text)) {
			// resSuffix wins over type, and a dot is added only if the chosen suffix has none. For
			// example, name "notes" with resSuffix "pdf" or ".pdf" both give "notes.pdf".
			String suffix = StringUtil.isEmpty(getResSuffix()) ? type : getResSuffix();
			if (!StringUtil.isEmpty(suffix) && !suffix.contains(".")) {
				suffix = "." + suffix;
			}
			text = StringUtil.isEmpty(suffix) ? name : name + suffix;
		}
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Calling equalsIgnoreCase on the constant means a null type gives false rather than throwing.
	 */
	public boolean isImage() {
		return IMAGE.equalsIgnoreCase(type);
	}

	public boolean isAudio() {
		return AUDIO.equalsIgnoreCase(type);
	}

	public boolean isVideo() {
		return VIDEO.equalsIgnoreCase(type);
	}
	
	/**
	 * 是office文件
	 * **/
	public boolean isOfficeFile() {
		return OFFICE.equalsIgnoreCase(type);
	}

	public boolean isDoc() {
		return DOC.equalsIgnoreCase(getSuffix()) || DOCX.equalsIgnoreCase(getSuffix());
	}

	public boolean isPPT() {
		return PPT.equalsIgnoreCase(getSuffix()) || PPTX.equalsIgnoreCase(getSuffix());
	}

	public boolean isXls() {
		return XLS.equalsIgnoreCase(getSuffix())
				|| XLSX.equalsIgnoreCase(getSuffix());
	}

	public boolean isTxt() {
		return TXT.equalsIgnoreCase(getSuffix());
	}

	public boolean isZip() {
		return ZIP.equalsIgnoreCase(getSuffix())
				|| RAR.equalsIgnoreCase(getSuffix())
				|| M_7Z.equalsIgnoreCase(getSuffix());
	}
	
	public String getSuffix(){
		// Uses the same source order as getText, resSuffix then type, but removes every dot with
		// an escaped-dot regex. For example, ".DOCX" becomes "DOCX", which isDoc still matches
		// because the comparison ignores case.
		String suffix = StringUtil.isEmpty(getResSuffix()) ? getType() : getResSuffix();
		if (!StringUtil.isEmpty(suffix) && suffix.contains(".")) {
			suffix = suffix.replaceAll("\\.", "");
		}
		return suffix;
	}

	public Attachment toAttachment() {
		Attachment attachment = new Attachment();

		// Going through the getters means null counters arrive as 0 and text is computed, and
		// cached here, before copying. resPath, resName and thumbSuffix are not copied.
		attachment.setClicks(getClicks());
		attachment.setDuration(getDuration());
		attachment.setId(getId());
		attachment.setName(getName());
		attachment.setResModuleId(getResModuleId());
		attachment.setSize(getSize());
		attachment.setText(getText());
		attachment.setSuffix(getSuffix());
		// The first match wins, in the order doc, ppt, xls, txt, zip; if none matches, setType is
		// never called. For example, resSuffix "pptx" fails isDoc and passes isPPT, giving
		// Type.PPT.
		if (isDoc()) attachment.setType(Attachment.Type.DOC);
		else if (isPPT()) attachment.setType(Attachment.Type.PPT);
		else if (isXls()) attachment.setType(Attachment.Type.XLS);
		else if (isTxt()) attachment.setType(Attachment.Type.TXT);
		else if (isZip()) attachment.setType(Attachment.Type.ZIP);

		attachment.setUrl(getUrl());

		return attachment;
	}

}
