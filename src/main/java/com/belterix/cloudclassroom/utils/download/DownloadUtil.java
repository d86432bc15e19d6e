/*
 * Sends the download broadcasts that DownloadReceiverHelper listens for. Each carries the view id
 * under "view_id", and progress broadcasts also carry a percentage under "progress". Builds
 * download URLs either as a tokenized server resource URL or as a relative path joined onto a VFS
 * or CDN base URL.
 */
package com.belterix.cloudclassroom.utils.download;

import android.content.Context;
import android.content.Intent;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.DateUtils;
import com.belterix.cloudclassroom.utils.MD5;
import com.belterix.cloudclassroom.utils.StringUtil;

import java.util.Date;

public class DownloadUtil {

	/**
	 * Plain action strings that must match the filter in DownloadReceiverHelper.
	 */
	public static final String UPDATEGRESS = "updateprogress";
	public static final String ENDED = "ended";
	public static final String EXCEPTION = "exception";
	public static final String CANCEL = "cancel";

	public static void sendUpdateBroadCast(Context context, int progress,
                                           String viewId) {
		Intent it = new Intent(UPDATEGRESS);
		it.putExtra("progress", progress);
		it.putExtra("view_id", viewId);
	    context.sendBroadcast(it);
	}
	
	public static void sendEndBroadCast(Context context, String viewId) {
		Intent it=new Intent(ENDED);
		it.putExtra("view_id", viewId);
		context.sendBroadcast(it);
	}
	
	public static void sendExceptionBroadCast(Context context, String viewId) {
		Intent it=new Intent(EXCEPTION);
		it.putExtra("view_id", viewId);
		context.sendBroadcast(it);
	}
	
	public static void sendCancelBroadCast(Context context, String viewId) {
		Intent it=new Intent(CANCEL);
		it.putExtra("view_id", viewId);
		context.sendBroadcast(it);
	}

	public static String buildDownloadUrl(String downloadId) {
		// Gives SERVER/resource/<id>/download?token=<hash>, with the token string adding its own
		// timestamp and random query parameters.
		return Const.SERVER + "/resource/" + downloadId + "/download?token="
				+ buildDownloadToken(downloadId);
	}

	public static String buildDownloadUrl(long downloadId) {
		return buildDownloadUrl(String.valueOf(downloadId));
	}

	public static String buildCDNDownladUrl(CourseElement courseElement) {
		String cdnUrl= AppClassClient.getInstance().getUserInfo().getVfsUrl();
		// The source path on the CDN base is used when both are non-empty. Otherwise a transcoded
		// path is used if FileOpeningHelper allows it, and failing that a direct server URL.
		if(StringUtil.isNotEmpty(cdnUrl)&&StringUtil.isNotEmpty(courseElement.getSource())){
			return buildVfsDownloadUrlIfNeed(cdnUrl,courseElement.getSource());
		}else if(FileOpeningHelper.isFileTransDownload(courseElement)){
			// Here cdnUrl may be empty, and the transcoded path then comes back unchanged.
			return buildVfsDownloadUrlIfNeed(cdnUrl,courseElement.getTransPath());
		}else{
			return buildDownloadUrl(courseElement.getId());
		}
	}

	public static String buildDownloadToken(String downloadId) {
		String random = "100110";
		String timestamp = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
		// The hash input joins the random value, the id, the current date and a fixed suffix.
		// Because the date is day-granular, the token for an id changes daily.
		String tokenSource = random + downloadId + timestamp + "TOKEN_SALT_PLACEHOLDER";
		// MD5 is uppercased, and the date and random value are appended as their own query
		// parameters.
		return MD5.getMD5Str(tokenSource).toUpperCase() + "&timestamp="
				+ timestamp + "&random=" + random;
	}

	public static String buildDownloadToken(long downloadId) {
		return buildDownloadToken(String.valueOf(downloadId));
	}
	
	public static String formatDownloadUrl(String filePath){
		return StringUtil.getRightUrl(AppClassClient.getInstance()
				.getUserInfo().getConfigs().getVsfurl())
				+ "/" + filePath;
	}

	public static String buildVfsDownloadUrlIfNeed(String path) {
		// The server build takes its base from the configs' vsf URL, other builds from the user's
		// vfs URL.
		if (AppClassClient.IS_SERVER_VERSION) {
			return buildVfsDownloadUrlIfNeed(AppClassClient.getInstance()
					.getUserInfo().getConfigs().getVsfurl(), path);
		} else {
			return buildVfsDownloadUrlIfNeed(AppClassClient.getInstance()
					.getUserInfo().getVfsUrl(), path);
		}
	}

	public static String buildVfsDownloadUrlIfNeed(String vfsUrl, String path) {
		if ( !StringUtil.isEmpty(vfsUrl) && !StringUtil.isEmpty(path) && !path.startsWith("http://") && !path.startsWith("https://")) {
			vfsUrl = StringUtil.getRightUrl(vfsUrl);
			// A slash is inserted only when neither side has one: base ".../v" with "a.pdf" gives
			// ".../v/a.pdf", and ".../v/" with "a.pdf" gives the same.
			if(!vfsUrl.endsWith("/") && !path.startsWith("/")) {
				path = vfsUrl + "/" + path;
			}else{
				path = vfsUrl + path;
			}
		}

		return path;
	}
}
