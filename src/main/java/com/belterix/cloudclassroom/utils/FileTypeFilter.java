/*
 * Maps a file extension to one of the integer category codes declared at the top. The FileType
 * enum holds each known extension string with a case-insensitive check. typeFilter tests the input
 * against groups of those entries in a fixed order and returns the category of the first group
 * that matches, or UNKNOWN.
 */
package com.belterix.cloudclassroom.utils;

public class FileTypeFilter {
	
	/**
	 * Category codes returned by typeFilter: UNKNOWN (-1) covers null and unrecognised extensions,
	 * and the rest run from 0 to 14.
	 */
	public static final int UNKNOWN = -1;
	public static final int PDF = 0;
	public static final int IMAGE = 1;
	public static final int VIDEO = 2;
	public static final int WORD = 3;
	public static final int PPT = 4;
	public static final int AUDIO = 5;
	public static final int TXT = 6;
	public static final int HTML = 7;
	public static final int EXCEL = 8;
	public static final int FLASH = 9;
	public static final int LINK = 10;
	public static final int YOYA = 11;
	public static final int ZIP = 12;
	public static final int APK = 13;
	public static final int CHM = 14;
	
	/**
	 * 文件类型列表
	 */
	public enum FileType{
		
		/**
		 * Constants whose extension starts with a digit carry a leading underscore, as in _3GP and
		 * _7Z, because a Java identifier cannot begin with a digit.
		 */
		PDF("pdf"),PNG("png"),JPG("jpg"), JPEG("jpeg"), BMP("bmp"), GIF("gif"), MP4("mp4"),WMV("wmv"),DMV("dmv"), FLV("flv"),_3GP("3gp"),F4V("f4v"),
		RMVB("rmvb"), RM("rm"), AVI("avi"),MOV("mov"), MPG("mpg"), MPEG("mpeg"), DOC("doc"),DOCX("docx"), PPT("ppt"), PPTX("pptx"), MP3("mp3"), AMR("amr"),
		WMA("wma"), WAV("wav"),M4A("m4a"), MID("mid"), XMF("xmf"), OGG("ogg"), TXT("txt"), TEXT("text"),HTML("html"), XLS("xls"), XLSX("xlsx"),
		SWF("swf"), LINK("link"), YOYA("yoya"), ZIP("zip"), RAR("rar"), _7Z("7z"), ISO("iso"), CAB("cab"), APK("apk"), CHM("chm");
		private String type;
		private FileType(String type){
			setType(type);
		}
		
		/**
		 * Compares the whole string ignoring case, so "JPG" matches JPG but ".jpg" or "photo.jpg"
		 * does not.
		 */
		public boolean check(String type){
			return getType().equalsIgnoreCase(type);
		}
		
		public String getType() {
			return type;
		}
		
		public void setType(String type) {
			this.type = type;
		}
		
	}
	
	/**
	 * 根据扩展名判断文件类型,进行分类
	 * @param type 扩展名字
	 * @return
	 */
	public static int typeFilter(String type){
		// The caller passes the bare extension. A null value returns UNKNOWN at once, and a string
		// that matches no group falls through to UNKNOWN as well.
		int fileType = UNKNOWN;
		if(type==null) return fileType;
		//pdf
		if(FileType.PDF.check(type)){
			fileType = PDF;
		}
		//图片
		else if(FileType.PNG.check(type)
				||FileType.JPG.check(type)
				||FileType.JPEG.check(type)
				||FileType.BMP.check(type)
				||FileType.GIF.check(type)){
			fileType = IMAGE;
		}
		//视频
		else if(FileType.MP4.check(type)
				||FileType.WMV.check(type)
				||FileType.DMV.check(type)
				||FileType.FLV.check(type)
				||FileType._3GP.check(type)
				||FileType.F4V.check(type)
				||FileType.RMVB.check(type)
				||FileType.RM.check(type)
				||FileType.AVI.check(type)
				||FileType.MOV.check(type)
				||FileType.MPG.check(type)
				||FileType.MPEG.check(type)){
			fileType = VIDEO;
		}
		//word
		else if(FileType.DOC.check(type)
				||FileType.DOCX.check(type)){
			fileType = WORD;
		}
		//ppt
		else if(FileType.PPT.check(type)
				||FileType.PPTX.check(type)){
			fileType = PPT;
		}
		//音频
		else if(FileType.MP3.check(type)
				||FileType.AMR.check(type)
				||FileType.WMA.check(type)
				||FileType.WAV.check(type)
				||FileType.M4A.check(type)
				||FileType.MID.check(type)
				||FileType.XMF.check(type)
				||FileType.OGG.check(type)){
			fileType = AUDIO;
		}
		//text
		else if(FileType.TEXT.check(type)
				||FileType.TXT.check(type)){
			// Both "txt" and "text" land here, so "TEXT" returns 6.
			fileType = TXT;
		}
		//html
		else if(FileType.HTML.check(type)){
			fileType = HTML;
		}
		//excel
		else if(FileType.XLS.check(type)
				||FileType.XLSX.check(type)){
			fileType = EXCEL;
		}
		//flash
		else if(FileType.SWF.check(type)){
			fileType = FLASH;
		}
		//link
		else if(FileType.LINK.check(type)){
			fileType = LINK;
		}
		//yoya
		else if(FileType.YOYA.check(type)){
			fileType = YOYA;
		}
		//压缩包
		else if(FileType.ZIP.check(type)
				||FileType.RAR.check(type)
				||FileType._7Z.check(type)
				||FileType.ISO.check(type)
				||FileType.CAB.check(type)){
			// The archive group accepts rar, 7z, iso and cab as well as zip, so "RAR" also yields
			// 12.
			fileType = ZIP;
		}
		//android
		else if(FileType.APK.check(type)){
			fileType = APK;
		}
		else if(FileType.CHM.check(type)){
			fileType = CHM;
		}
		return fileType;
	}
}
