/*
 * Holds the state of one download: source URL, target directory, file name, expected size and the
 * bytes received so far. The CourseElement constructor fills all of these from the element and
 * creates the directory under the SD-card root. The no-argument constructor leaves them to the
 * setters. DownloadFile reads the URL, path and name, and advances complete_size as it writes.
 */
package com.belterix.cloudclassroom.utils.download;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.utils.FileUtils;

import org.apache.commons.lang3.StringUtils;

public class DownloadInfo {
	
	private long id;
	private String url;
	private String filePath;
	private long fileSize;
	private long complete_size = 0;
	private String fileName;
	/**
	 * Stays null when no SD card is present at construction; initFilePath tries to create it
	 * again.
	 */
	private FileUtils fu=null;
	
	public DownloadInfo(){
		try {
			fu = new FileUtils();
		} catch (FileUtils.NoSdcardException e) {
			e.printStackTrace();
		}
	}
	
	public DownloadInfo(CourseElement element) {
		// Runs the no-argument constructor first, so fu is set before initFilePath uses it.
		this();
		buildUrl(element);
		initFileName(element);
		initFilePath(element);
		setFileSize(initFileSize(element));
	}
	
	private void initFilePath(CourseElement element){
		try {
			// A fixed folder relative to the SD-card root. If there is still no card, filePath
			// stays null.
			String path="cloudclassroom/courseelement/"+ "tcr";
			if (fu == null) {
				fu = new FileUtils();
			}
			fu.creatSDDir(path);
			filePath = fu.getSDCardRoot() + path;	
		} catch (FileUtils.NoSdcardException e) {
			e.printStackTrace();
		}
	}
	
	private void initFileName(CourseElement element){
		// The element id becomes the file name. Id 42 gives "42.pdf" when a PDF is forced,
		// otherwise the extension comes from FileOpeningHelper.
		if(element.isForcePdf()){
			setFileName(element.getId()+".pdf");
		}else{
			setFileName(element.getId()+"."+FileOpeningHelper.getTransFileType(element));
		}
	}
	
	private long initFileSize(CourseElement element){
		return element.getSize();
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getComplete_size() {
		return complete_size;
	}

	public void setComplete_size(long complete_size) {
		this.complete_size = complete_size;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * True only when all three hold: server build, element state code equals COMPLETE, and the
	 * configured vsf URL is not blank.
	 */
	private boolean isDownloadFromServer(CourseElement element) {
		return  AppClassClient.IS_SERVER_VERSION &&
				element.getDownloadStateInfo().getState() == DownloadState.COMPLETE.getStateCode() &&
				StringUtils.isNotBlank(AppClassClient.getInstance().getUserInfo().getConfigs().getVsfurl());
	}

	/**
	 * DownloadManager also calls this again just before submitting a server-build task, so the URL
	 * reflects the element's current state.
	 */
	public void buildUrl(CourseElement element) {
		if(isDownloadFromServer(element)){
			String filePath = element.getDownloadStateInfo().getFilePath();
			if (StringUtils.isBlank(filePath)) {
				// With no recorded path, the element id as a string is used as the path.
				filePath = "" + element.getId();
			}
			url = DownloadUtil.buildVfsDownloadUrlIfNeed(filePath);
		}else if (element.isForcePdf()) {
			url = DownloadUtil.buildVfsDownloadUrlIfNeed(element.getPdfPath());
		}else{
			url = DownloadUtil.buildCDNDownladUrl(element);
		}
	}
}
