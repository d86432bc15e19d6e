/*
 * Bound service that forwards download requests to the DownloadManager singleton and lets
 * in-process clients reach it through ServiceBinder. checkServerFile decides what to download.
 * When connected, it asks the server for the resource's download state on the shared executor,
 * attaches that state to the element and starts a download of the element. When the request or
 * parsing fails, or when not connected, it starts a download of a DownloadInfo built from the
 * element instead.
 */
package com.belterix.cloudclassroom.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.gson.Gson;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.LogManager;
import com.belterix.cloudclassroom.utils.download.DownloadInfo;
import com.belterix.cloudclassroom.utils.download.DownloadManager;
import com.belterix.cloudclassroom.utils.download.DownloadStateInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载服务，用来显示何管理所有下载项
 */
public class DownloadService extends Service {
	public static final String TAG = "majie";

	/**
	 * Created in onCreate, so it exists before onBind is called.
	 */
	private Binder mBinder;
	
	@Override
	public IBinder onBind(Intent intent) {
		LogManager.d(TAG, "bind!");
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mBinder = new ServiceBinder();
	}

	/**
	 * Local binder: in-process callers cast the returned IBinder and call getService to use this
	 * service's methods directly.
	 */
	public class ServiceBinder extends Binder {
		public DownloadService getService() {
			return DownloadService.this;
		}
	}

	/**
	 * 开始一个下载
	 * 
	 * @param element
	 *            下载资源
	 * @param viewId
	 *            显示下载状态的视图标识
	 */
	public void startDownload(Context context, CourseElement element, String viewId) {
		DownloadManager.getInstance().startDownload(context, element, viewId);
	}

	public void startDownload(Context context, DownloadInfo element, String viewId) {
		DownloadManager.getInstance().startDownload(context, element, viewId);
	}

	/**
	 * 取消Id对应的下载
	 */
	public void cancelDownload(long threadId) {
		DownloadManager.getInstance().cancelThread(threadId);
	}

	/**
	 * 判断是否存在对应task任务
	 */
	public boolean isExistTask(long threadId) {
		// Checks only whether the manager's thread map has the id as a key.
		return DownloadManager.getInstance().getThreadMap().containsKey(threadId);
	}
	
	/**
	 * 检查服务端文件
	 * 
	 * @param element
	 */
	public void checkServerFile(final Context context, final CourseElement element, final String viewId) {
		if (AppClassClient.CONNECTED) {
			AppClassClient.getExecutorService().execute(new Runnable() {
				@Override
				public void run() {
					// The URL combines the server base and element id. The form sends the current
					// user's uid and role, plus pdfPath when the element is forced to PDF.
					String url = Const.getMqttWsServer() + "/services/apps/school/getResourceInfo/" + element.getId();
					try {
						Map<String, Object> paramsMap = new HashMap<>();
						UserInfo userInfo = AppClassClient.getInstance().getUserInfo();
						paramsMap.put("uid", userInfo.getUserId());
						paramsMap.put("role", userInfo.getRole());
						if (element.isForcePdf()) {
							paramsMap.put("pdfPath", element.getPdfPath());
						}
						String str = HttpUtil.getInstance().httpPostForm(AppClassClient.getInstance(), url, paramsMap);
						Gson gson = new Gson();
						DownloadStateInfo downloadStateInfo = gson.fromJson(str, DownloadStateInfo.class);

						// The resource id comes from the element, not from the response, and is
						// set before the state is attached.
						downloadStateInfo.setResourceId("" + element.getId());
						element.setDownloadStateInfo(downloadStateInfo);
						startDownload(context, element, viewId);

					} catch (Exception e) {
						// Any failure lands here, including a null user, a failed request, or a
						// null parse result that throws on setResourceId. The download then goes
						// ahead from the element alone.
						e.printStackTrace();
						DownloadInfo downloadInfo = new DownloadInfo(element);
						startDownload(context, downloadInfo, viewId);
					}
				}
			});
		} else {
			// Not connected: the server check is skipped and the download starts at once on the
			// calling thread.
			DownloadInfo downloadInfo = new DownloadInfo(element);
			startDownload(context, downloadInfo, viewId);
		}
	}

}
