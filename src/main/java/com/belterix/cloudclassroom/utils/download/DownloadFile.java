/*
 * Runs one HTTP download on a pool thread, streams the response into the file named by its
 * DownloadInfo, and reports progress, completion, cancellation or failure as broadcasts tagged
 * with a view id. DownloadManager creates the task, sets its thread id and submits it. When the
 * transfer ends or fails, the task removes itself from the manager's map by that id. Cancelling
 * only sets a volatile flag, which the save listener hands back on each chunk.
 */
package com.belterix.cloudclassroom.utils.download;

import android.content.Context;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFile extends Thread {
	
	private DownloadManager m_manager;
	private Context m_context;
	private long m_threadId;
	/**
	 * Volatile because cancelThread writes it from another thread while the download thread reads
	 * it during saving.
	 */
	private volatile boolean isCancel=false;
	private DownloadInfo m_downloadInfo;
	/**
	 * Opaque key passed through every broadcast, so the receiver can find the matching row view.
	 */
	private String viewId;
	/** Set once the task is handed to the pool, so that it is not submitted twice. */
	boolean submitted;
	
	public DownloadFile(Context context, CourseElement element,String viewId){
		m_context = context;
		m_downloadInfo = new DownloadInfo(element);
		this.viewId=viewId;
		m_manager = DownloadManager.getInstance();
	}
	
	public DownloadFile(Context context,DownloadInfo element,String viewId){
		m_context = context;
		m_downloadInfo = element;
		this.viewId=viewId;
		m_manager = DownloadManager.getInstance();
	}

	@Override
	public void run() {
		super.run();
		download();
	}

	public void setCancel(boolean isCancel) {
		this.isCancel=isCancel;
	}

	private void download(){
		HttpURLConnection connection = null;
		InputStream is = null;
		try{
			URL url = new URL(m_downloadInfo.getUrl());
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("User-Agent", AppClassClient.getUserAgent());
			connection.setRequestProperty("Accept-Encoding", "identity");
			is = connection.getInputStream();
			// getContentLength returns -1 when the length is unknown, which is what the fallback
			// below checks for.
			int totalSize = connection.getContentLength();
			// fall back to the server's own size header when no content length is given
			if (totalSize <= 0) {
				String fileMark = connection.getHeaderField("File-Mark");
				if (fileMark != null && !"".equals(fileMark)) {
					try {
						// If the File-Size value does not parse, the exception is swallowed and
						// totalSize keeps its unknown value.
						totalSize = Integer.parseInt(connection.getHeaderField("File-Size"));
					} catch (Exception e) {
					}
				}
			}
			int content_length = totalSize;
			FileUtils fu = new FileUtils();
			fu.persistFileToSdCard(m_downloadInfo.getFilePath(), m_downloadInfo.getFileName(), is, new FileUtils.OnFileSaveListener(){
				int mPreprogress = -1;
				@Override
				public boolean onFileSaving(long completed) {
					// Adds each callback's value to the running total kept in DownloadInfo, so
					// progress is measured against all bytes saved so far.
					m_downloadInfo.setComplete_size(m_downloadInfo.getComplete_size() + completed);
					// Percentage of bytes saved, truncated to an int: for example, 512 of 2048
					// bytes gives 0.25 * 100, so 25.
					int progress = (int)(m_downloadInfo.getComplete_size() * 1.0f / (content_length * 1.0f) * 100);
					// A broadcast goes out only when the whole percentage rises, so there is at
					// most one per percent. Starting mPreprogress at -1 lets 0% through.
					if(progress > mPreprogress){
						mPreprogress = progress;
						DownloadUtil.sendUpdateBroadCast(m_context, progress,viewId);
					}
					// Hands the current cancel flag to persistFileToSdCard after each chunk.
					return isCancel;
				}
			});
			// Once saving returns, the flag alone decides whether a cancel or an end broadcast is
			// sent.
			if(isCancel){
				DownloadUtil.sendCancelBroadCast(m_context,viewId);
			}else{
				DownloadUtil.sendEndBroadCast(m_context,viewId);
			}
			// The task leaves the map on success, cancellation and failure alike, so a later start
			// for the same id builds a new task.
			m_manager.removeThread(m_threadId);
		}catch(Exception e){
			e.printStackTrace();
			DownloadUtil.sendExceptionBroadCast(m_context,viewId);
			m_manager.removeThread(m_threadId);
		}finally{
			if (connection != null) {
				connection.disconnect();
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public long getThreadId() {
		return m_threadId;
	}

	public void setThreadId(long m_threadId) {
		this.m_threadId = m_threadId;
	}
	
	public void setDownloadUrl(CourseElement courseElement) {
		m_downloadInfo.buildUrl(courseElement);
	}
}
