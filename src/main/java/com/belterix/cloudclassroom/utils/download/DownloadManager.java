/*
 * Keeps one DownloadFile per element id in a concurrent map and runs the tasks on a cached thread
 * pool. startDownload creates and registers a task only when its id is absent. For CourseElement
 * requests it also retries submitting a registered task that was never submitted. Finished tasks
 * remove themselves, cancelThread sets one task's cancel flag, and stopAll cancels every task,
 * clears the map and replaces the pool.
 */
package com.belterix.cloudclassroom.utils.download;

import android.content.Context;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.CourseElement;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
	private static DownloadManager instance;
	private Map<Long , DownloadFile> threadMap = new ConcurrentHashMap<Long , DownloadFile>();
	private ExecutorService pool = Executors.newCachedThreadPool();
	
	private DownloadManager(){}
	
	public static DownloadManager getInstance(){
		if(instance==null){
			instance = new DownloadManager();
		}
		return instance;
	}
	
	public void startDownload(Context context,CourseElement element,String viewId){
		// Keyed by element id, so a second start for an id that is still registered creates no new
		// task.
		if(!threadMap.containsKey(element.getId())){
			DownloadFile downloadFile = new DownloadFile(context, element,viewId);
			downloadFile.setThreadId((element.getId()));
			threadMap.put(downloadFile.getThreadId(), downloadFile);
			downloadExecute(downloadFile,element);
		}else if(!threadMap.get(element.getId()).submitted){
			downloadExecute(threadMap.get(element.getId()),element);
		}
	}
	
	public void startDownload(Context context,DownloadInfo element,String viewId){
		if(!threadMap.containsKey(element.getId())){
			DownloadFile downloadFile = new DownloadFile(context, element,viewId);
			downloadFile.setThreadId((element.getId()));
			threadMap.put(downloadFile.getThreadId(), downloadFile);
			// Passing a null element skips the server-build state check, so this task is always
			// submitted.
			downloadExecute(downloadFile,null);
		}
	}
	
	public void downloadExecute(DownloadFile downloadFile, CourseElement courseElement) {
		if(pool.isShutdown()) pool = Executors.newCachedThreadPool();
		try {
			// In the server build a task is submitted only when its element's state is COMPLETE.
			// Otherwise it stays in the map with submitted false.
			if(AppClassClient.IS_SERVER_VERSION && courseElement != null){
				if(courseElement.getDownloadStateInfo().getState()==DownloadState.COMPLETE.getStateCode()){
					downloadFile.setDownloadUrl(courseElement);
					downloadFile.submitted = true;
					pool.submit(downloadFile);
				}
			}else{
				downloadFile.submitted = true;
				pool.submit(downloadFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancellation only sets the flag; the download stops when its save listener next returns it.
	 * Unknown ids are ignored.
	 */
	public void cancelThread(long threadId){
		DownloadFile downloadFile = threadMap.get(threadId);
		if(downloadFile != null){
			downloadFile.setCancel(true);
		}
	}
	
	public void removeThread(long threadId){
		threadMap.remove(threadId);
	}
	
	public void stopAll(){
		Iterator<Long> iterator = threadMap.keySet().iterator();
		while(iterator.hasNext()){
			Long key = iterator.next();
			DownloadFile downloadFile = threadMap.get(key);
			if(downloadFile != null){
				downloadFile.setCancel(true);
			}
		}
		// The flags are set before the map is cleared, so the removeThread calls made as tasks
		// finish find nothing to remove.
		threadMap.clear();
		// shutdownNow interrupts running tasks, and the fresh pool lets later startDownload calls
		// run.
		pool.shutdownNow();
		pool = Executors.newCachedThreadPool();
	}

	public Map<Long, DownloadFile> getThreadMap() {
		return threadMap;
	}

	public void setThreadMap(Map<Long, DownloadFile> threadMap) {
		this.threadMap = threadMap;
	}
}
