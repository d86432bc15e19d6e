package com.belterix.cloudclassroom.utils.bitmap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.interfaces.OnLoadingProgressListener;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 附件下载：下载到 courseelement/tcr 目录，结果通过 handler 通知
 * 100 下载失败(obj=资源id)，101 没有附件(obj=资源id)，102 下载完成(data: id/fileType/filePath/name)
 */
public class AttachAnnexDownlad {

	public static final int DOWNLOAD_FAIL = 100;
	public static final int NO_ANNEX = 101;
	public static final int DOWNLOAD_FINISH = 102;

	private long resourceId;
	private String name;
	private String type;
	/**转码地址，有值时从文件服务器下载*/
	private String transPath;
	private Handler handler;
	private OnLoadingProgressListener onLoadingProgressListener;
	private volatile boolean stopped = false;
	private volatile HttpURLConnection connection;

	public AttachAnnexDownlad(long resourceId, long position, String name, String type, String transPath, Handler handler) {
		this.resourceId = resourceId;
		this.name = name;
		this.type = type;
		this.transPath = transPath;
		this.handler = handler;
	}

	public String getFilePath() {
		return FileUtils.getRoot() + DirManager.COURSEELEMENT_ETERN_AUTH_TCHR + File.separator + name;
	}

	/**
	 * 附件是否已下载到本地
	 */
	public boolean exits() {
		return new File(getFilePath()).exists();
	}

	public void setOnLoadingProgressListener(OnLoadingProgressListener listener) {
		this.onLoadingProgressListener = listener;
	}

	public void startDownload() {
		stopped = false;
		AppClassClient.getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				download();
			}
		});
	}

	/**
	 * 中断下载，不再发送消息
	 */
	public void stop() {
		stopped = true;
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	private String buildUrl() {
		if (StringUtil.isNotEmpty(transPath)) {
			return DownloadUtil.buildVfsDownloadUrlIfNeed(transPath);
		}
		if (resourceId > 0) {
			return DownloadUtil.buildDownloadUrl(resourceId);
		}
		return null;
	}

	private void download() {
		String url = buildUrl();
		if (url == null) {
			sendResult(NO_ANNEX);
			return;
		}
		File file = new File(getFilePath());
		File temp = new File(file.getAbsolutePath() + ".tmp");
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			connection = conn;
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("User-Agent", AppClassClient.getUserAgent());
			conn.setRequestProperty("Accept-Encoding", "identity");
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_NOT_FOUND) {
				sendResult(NO_ANNEX);
				return;
			}
			if (code >= 400) {
				throw new IOException("error code: " + code);
			}
			long total = conn.getContentLength();
			if (onLoadingProgressListener != null) {
				onLoadingProgressListener.totalFileSize((int) total, resourceId);
			}
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			is = conn.getInputStream();
			fos = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			long current = 0;
			long reported = 0;
			// 每增加1%（总长未知时每64K）报告一次进度
			long step = total > 0 ? Math.max(total / 100, 1) : 64 * 1024;
			int len;
			while (!stopped && (len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				current += len;
				if (onLoadingProgressListener != null && (current - reported >= step || current == total)) {
					reported = current;
					onLoadingProgressListener.currentFileSize((int) current, resourceId);
				}
			}
			fos.flush();
			Closer.close(fos);
			fos = null;
			if (stopped) {
				temp.delete();
				return;
			}
			if (file.exists()) {
				file.delete();
			}
			if (!temp.renameTo(file)) {
				throw new IOException("rename failed: " + temp);
			}
			sendFinish(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			temp.delete();
			if (!stopped) {
				sendResult(DOWNLOAD_FAIL);
			}
		} finally {
			Closer.close(fos);
			Closer.close(is);
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		}
	}

	private void sendResult(int what) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(what);
		msg.obj = Long.valueOf(resourceId);
		handler.sendMessage(msg);
	}

	private void sendFinish(String filePath) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(DOWNLOAD_FINISH);
		msg.obj = Long.valueOf(resourceId);
		Bundle data = new Bundle();
		data.putLong("id", resourceId);
		data.putString("fileType", type);
		data.putString("filePath", filePath);
		data.putString("name", name);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
