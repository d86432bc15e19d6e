/*
 * Builds the app's storage paths. The constants are locations relative to the storage root from
 * FileUtils.getRoot(). Each build method prefixes that root, creates the directory when it is
 * missing, and returns the path with a trailing separator. The capture and push-list paths add the
 * current user's id from AppClassClient, so a user must be logged in before those methods are
 * called.
 */
package com.belterix.cloudclassroom.utils;

import com.belterix.cloudclassroom.AppClassClient;

import java.io.File;

public class DirManager {
	/**存储图片的根目录*/
	public static final String TEMP = "cloudclassroom";
	/**
	 * Most of these relative paths have no trailing separator, but CANVAS_SNAP, CAPTURE and
	 * PUSH_LIST_DIRECTORY end with one, so callers must append file names accordingly.
	 */
	public static final String BOARD_SAVE = TEMP + "/save";
	/**相册*/
	public static final String IMAGES = "images";
	/**联系人头像路径*/
	public static final String PHOTOS = "photos";
	/**摄像头*/
	public static final String CAMERA = "camera";
	/**音频文件夹*/
	public static final String AUDIOS = "audios";
	/** Word/PPT/Excel等预览缓存文件夹*/
	public static final String FILE_OFFICE_HTML = TEMP + "/temp/temp_html";
	/**记录Canvas的Snap二进制的保存目录*/
	public static final String CANVAS_SNAP = TEMP + "/canvassnap/";
	/**白板文档的Snap二进制的保存路径*/
	public static final String BLANKBOARD_DOCUMENT_SAVE = TEMP + "/blankboard/save";
	/**白板临时的Snap二进制的保存路径*/
	public static final String BLANKBOARD_TEMP_UPLOAD = TEMP + "/blankboard/temp";
	public static final String JC_FILE_PATH = TEMP+"/jc";//放置精彩时刻视频目录
	
	/**老师版应用基本的文件路径*/
	public static final String COURSEELEMENT_ETERN_AUTH_TCHR = TEMP + "/courseelement/tcr";
	/**教师端编辑作业视频录制和图片路径*/
	public static final String CAPTURE = COURSEELEMENT_ETERN_AUTH_TCHR + File.separator + "capture" + File.separator;
	/**作业批语视频录制和图片路径*/
	public static final String PUSH_LIST_DIRECTORY = COURSEELEMENT_ETERN_AUTH_TCHR + "/pushlist" + File.separator;
	/**存放教师端apk的文件的目录*/
	public static final String TEACHER_APK_DIR_PATH = TEMP + "/teaApk";
	/**此dir是老师端的作业的路径*/
	public static final String HOME_WORK_LIST_DIRECTORY = FileUtils.getRoot() + "cloudclassroom/homeworktcr/";

	
	/**
	 * 联系人头像的存放目录,不存在时创建
	 * @return
	 */
	public static String buildContactPhotoPath() {
		// This yields getRoot() followed by "cloudclassroom/images/photos/", and mkdirs below also
		// creates any missing parent folders.
		String filePath = FileUtils.getRoot() + TEMP + "/" + IMAGES + "/" + PHOTOS + "/";
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return filePath;
	}
	/**
	 * 存放摄像头的图片
	 * @return
	 */
	public static String buildImagePath() {
		String filePath = FileUtils.getRoot() + TEMP + "/" + CAMERA + "/";
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return filePath;
	}
	
	/**
	 * 当前用户的视频录制目录,不存在时创建
	 * @return
	 */
	public static String buildVideoRecordPath(){
		String uid = AppClassClient.getInstance().getUserInfo().getUserId();
		// The result is root + "cloudclassroom/courseelement/tcr/capture/" + uid + "/", so each
		// user gets a separate folder.
		String pathDirectory = FileUtils.getRoot()+CAPTURE+uid+File.separator;
		File dir = new File(pathDirectory);
		if(!dir.exists()){
			dir.mkdirs();
		}
		return pathDirectory;
	}
	
	
	/**
	 * 创建Push消息时临时存放的文件夹
	 * @return
	 */
	public static String buildPushRecordPath(){
		String uid = AppClassClient.getInstance().getUserInfo().getUserId();
		// Same layout as the capture path but under "pushlist", giving root + ".../tcr/pushlist/"
		// + uid + "/".
		String pathDirectory = FileUtils.getRoot()+PUSH_LIST_DIRECTORY+uid+File.separator;
		File dir = new File(pathDirectory);
		if(!dir.exists()){
			dir.mkdirs();
		}
		return pathDirectory;
	}
 
}
