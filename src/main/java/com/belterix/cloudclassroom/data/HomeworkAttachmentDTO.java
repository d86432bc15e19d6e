/*
 * Holds one homework attachment's ids, display name, module type and file extension, sorts the
 * file into a kind by that extension, and turns itself into an Attachment. The extension drives
 * both the name that getResourceName returns and the Attachment type that toAttachment picks.
 */
package com.belterix.cloudclassroom.data;

import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.StringUtil;

public class HomeworkAttachmentDTO {
	private String id;
	private String resourceName;
	private String resourceId;
	private String moduleType;
	private String suffix;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Changes the field as it reads it: when both name and suffix are non-empty and the name lacks
	 * ".suffix", the suffix is appended and kept. For example, "notes" with "pdf" becomes
	 * "notes.pdf", and later calls leave it alone. endsWith is case-sensitive, so "notes.PDF" with
	 * "pdf" becomes "notes.PDF.pdf".
	 */
	public String getResourceName() {
		if(!StringUtil.isEmpty(suffix) && !StringUtil.isEmpty(resourceName)){
			if(resourceName.endsWith("." + suffix) == false){
				resourceName += "." + suffix;
			}
		}
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	/** 是否是图片 */
	public boolean isImage(){
		return FileUtils.isImage(suffix);
	}
	
	/** 是否是音频文件 */
	public boolean isAudio(){
		return FileUtils.isAudio(suffix);
	}

	/** 是否是WORD */
	public boolean isDoc() {
		// equalsIgnoreCase on a constant makes these checks case-insensitive and returns false for
		// a null suffix instead of throwing.
		return "doc".equalsIgnoreCase(suffix) || "docx".equalsIgnoreCase(suffix);
	}
	
	/** 是否是PPT */
	public boolean isPPT() {
		return "ppt".equalsIgnoreCase(suffix) || "pptx".equalsIgnoreCase(suffix);
	}
	
	/** 是否是XLS */
	public boolean isXls() {
		return "xls".equalsIgnoreCase(suffix) || "xlsx".equalsIgnoreCase(suffix);
	}
	
	/** 是否是TXT */
	public boolean isTxt() {
		return "txt".equalsIgnoreCase(suffix);
	}
	
	/** 是否是ZIP */
	public boolean isZip() {
		return "zip".equalsIgnoreCase(suffix) || "rar".equalsIgnoreCase(suffix) || "7z".equalsIgnoreCase(suffix);
	}
	
	/**
	 * Gets the name through getResourceName, so the suffix is completed, and copies that name into
	 * text. Size is fixed at 0 and url at null. The type is set only for the doc, ppt, xls, txt
	 * and zip groups, tested in that order; images, audio and other extensions get no type here.
	 */
	public Attachment toAttachment(){
		Attachment attachment = new Attachment();
		attachment.setId(getId());
		attachment.setName(getResourceName());
		attachment.setResModuleId(getResourceId());
		attachment.setSize(0);
		attachment.setSuffix(getSuffix());
		attachment.setText(attachment.getName());
		if(isDoc()){
			attachment.setType(Attachment.Type.DOC);
		}else if(isPPT()){
			attachment.setType(Attachment.Type.PPT);
		}else if(isXls()){
			attachment.setType(Attachment.Type.XLS);
		}else if(isTxt()){
			attachment.setType(Attachment.Type.TXT);
		}else if(isZip()){
			attachment.setType(Attachment.Type.ZIP);
		}
		attachment.setUrl(null);
		return attachment;
	}
}
