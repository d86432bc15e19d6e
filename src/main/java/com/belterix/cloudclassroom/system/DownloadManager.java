/*
 * Runs file downloads on background threads and reports on them through static shared state: a
 * task pool, a list of watchers and one shared handler. A DownloadTask is set up through its
 * chained setters, and then execute() adds it to the pool and starts its thread. run() fetches the
 * URL with an HTTP Range header into a file under the saving directory and sends messages to
 * uiHandler. uiHandler forwards a copy of each message to the task's own handler and turns it into
 * callbacks on dataListener, which passes each event on to every watcher.
 */
package com.belterix.cloudclassroom.system;

import android.os.Handler;
import android.os.Message;

import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.data.Subject;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.LogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 *下载管理器
 */
@Deprecated
public class DownloadManager {

	private static Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// run() puts the task in obj of every message it sends here, so this cast holds for
			// messages 2 and 5.
			DownloadTask task = (DownloadTask) msg.obj;
			if (task.handler != null) {
                Message m = new Message();
                // The incoming message is still being dispatched and cannot be queued again, so
                // the task's handler receives a copy.
                m.copyFrom(msg);
				task.handler.sendMessage(m);
			}
			switch (msg.what) {
			case 2:// remove task 告诉UI 需要上移和消除
				DownloadManager.dataListener.onItemSingleChanged(
						TaskListChangedListener.VISIBLE_ISDONE, task);
				break;
			case 5:
				// Many 4096-byte chunks fall within the same percent, so watchers get
				// UPDATE_PROGRESS only when the whole number changes; the task's own handler has
				// already received every message.
				if (msg.arg1 != task.progress) {
					task.progress = msg.arg1;
					// notify
					DownloadManager.dataListener.onItemSingleChanged(
							TaskListChangedListener.UPDATE_PROGRESS, task);
				}
				break;
			default:
				break;
			}
		}
	};
	private static List<DownloadTask> taskpool = new ArrayList<>();
	private static List<TaskListChangedListener> watchers = new ArrayList<>();
	/**
	 * Passes each event to every watcher in registration order, on the calling thread: the
	 * uiHandler thread for progress and completion, and the caller of addTask or removeTask for
	 * add and remove.
	 */
	private static TaskListChangedListener dataListener = new TaskListChangedListener() {

		@Override
		public void onItemNumChanged(int changetype, DownloadTask task) {
			for (TaskListChangedListener watcher : watchers) {
				watcher.onItemNumChanged(changetype, task);
			}
		}

		@Override
		public void onItemSingleChanged(int changetype, DownloadTask task) {
			for (TaskListChangedListener watcher : watchers) {
				watcher.onItemSingleChanged(changetype, task);
			}
		}
	};

	/**
	 * 获取新任务，不会加入任务栈
	 */
	public static DownloadTask obtainTask() {
		return new DownloadTask();
	}

	/**
	 * 获取任务列表
	 */
	public static List<DownloadTask> getTaskList() {

		return taskpool;
	}

	/**
	 * 执行所有任务
	 */
	public static void execute() {

		for (DownloadTask task : taskpool) {
			// Only threads that were never started are started, because a Thread can be started
			// only once; paused or finished tasks are skipped.
			if (task.getState() == Thread.State.NEW)
				task.start();
		}
	}

	/**
	 * 监听UI进程任务变化情况
	 */
	public static void setListener(TaskListChangedListener listener) {
		watchers.add(listener);
	}

	/**
	 * 取消监听UI进程任务变化情况
	 */
	public static void removeListener(TaskListChangedListener listener) {
		watchers.remove(listener);
	}

	/**
	 * 任务栈添加task 由DownloadTask的execute默认调用
	 */
	public static int addTask(DownloadTask task) {

		taskpool.add(task);
		dataListener.onItemNumChanged(TaskListChangedListener.ADDED, task);
		// The returned index is the task's position at the time it was added, and it shifts when
		// earlier tasks are removed.
		return taskpool.size() - 1;
	}

	/**
	 * 任务栈移除task
	 */
	public static void removeTask(DownloadTask task) {
		try {
			// REMOVED is reported only when the task was in the pool, so removing a task twice
			// notifies once.
			if (taskpool.remove(task))
				dataListener.onItemNumChanged(TaskListChangedListener.REMOVED,
						task);
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否有相同任务正在后台执行
	 */
	public static DownloadTask exist(CourseElement courseElement) {
		for (DownloadTask task : taskpool) {
			// Matches on element name and type, the same pair that makes up the saved file name,
			// and returns the first match.
			if (task.element.getName().equals(courseElement.getName())
                    && task.element.getType().equals(courseElement.getType())) {
                return task;
            }
		}
		return null;
	}

	/**
	 * 清除所有任务
	 */
	public static void resetAll() {

		taskpool.clear();
		// Watchers are dropped along with the tasks, so any UI that still wants events must
		// register again.
		watchers.clear();
	}

	/**
	 * 下载任务
	 */
	public static class DownloadTask extends Thread {
		/**
		 * Gives the saved file name, its extension and the expected total size, which is used both
		 * in the Range header and in the percent.
		 */
		public CourseElement element;
		int progress = 0,// 下载进度
                flag = -1, index = -1;
		public Subject    subject;
		String		  Url,dir;
		List<NameValuePair> params;
		Handler       handler;
		Runnable      runnable;
		/**
		 * Counts the bytes already written; it is both the Range start and the file seek position,
		 * and that is what lets a paused task resume where it stopped.
		 */
		long completesize = 0;// 进度记录
		boolean isPaused = false;
		boolean isDone   = false;// 是否已完成
		public DownloadTask() {
			isDone=false;
			completesize=0;
		}
		public DownloadTask(boolean isdone) {
			isDone = isdone;
		}
		/**
		 * @return 当前下载进度
		 */
		public int getProgress() {
			return progress;
		}

		/**
		 * 执行任务，通过uiHandler向主线程报告进度(5)和完成(2)
		 */
		public void run() {

			// When a runnable is set, the task runs it instead of downloading, then reports
			// completion, and it stays in the pool.
			if (runnable != null) {
				isDone = true;
				runnable.run();
				Message m = uiHandler.obtainMessage(2);
				m.arg1 = flag;
				m.obj = this;
				uiHandler.sendMessage(m);
				isDone = true;
				flag = -1;
				return;
			}
			if (isDone)
				return;
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			InputStream inputStream = null;
            File file = null;
			try {
                String str = "";
                // Builds the query by joining pairs with & after ?, so a Url U with a=1 and b=2
                // gives U?a=1&b=2.
                if (params==null||params.isEmpty()) {
					str=Url;
				}else {
					for (int i = 0; i < params.size(); i++) {
						str = str + params.get(i).getName() + "=" + params.get(i).getValue();
						if (i!=params.size()-1) {
							str=str+"&";
						}
					}
					str=Url+"?"+str;
				}
				LogManager.d("URL", "downloadManager url:"+str);
				// A separate request reads the first response line and compares it with a fixed
				// text; on a match the task's handler gets message 6 and no file is touched.
				if (isNoData(str)) {
					handler.sendEmptyMessage(6);
					return;
				}
				URL url = new URL(str);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				// Requests only the bytes from completesize onward; for example, after 8192 bytes
				// of a 10000-byte element the header reads bytes=8192-10000.
				conn.setRequestProperty("Range", "bytes=" + completesize + "-"+ element.getSize());
				LogManager.d("URL", "Range bytes=" + completesize + "-"+ element.getSize());
				
				// An existing file is reused so that resumed data is written after the bytes saved
				// earlier.
				new FileUtils().creatSDDir(dir);
				if(new FileUtils().isFileExist(element.getName()+"."+element.getType(),dir)){
					file = new FileUtils().getFile(element.getName()+"."+element.getType(),dir);
				} else { 
					file = new FileUtils().createFileInSDCard(element.getName()+"."+element.getType(),dir);
				}
				raf = new RandomAccessFile(file, "rwd");

				raf.seek(completesize);
				inputStream = conn.getInputStream();
				byte[] buffer = new byte[4096];

				int length = -1;
				while ((length = inputStream.read(buffer)) != -1) {
					raf.write(buffer, 0, length);
					// 累加整个文件大小
					completesize += length;
					long filesize = element.getSize();
					// The percent is capped at 100: 2500 of 10000 bytes gives 25, and anything at
					// or past the size gives 100, which also avoids dividing by a size of 0.
					int readingPross =  completesize >= filesize ? 100 : (int)(completesize * 100 / filesize);
				    LogManager.d("FILE", "reading:" + completesize);
                    LogManager.d("FILE", "readingProgress:" + readingPross);
                    LogManager.d("FILE", "length:" + filesize);
					Message msg = uiHandler.obtainMessage(5);
					msg.arg1 = readingPross;
					msg.arg2 = flag;
					msg.obj = this;
					uiHandler.sendMessage(msg);
					// The pause is checked only after a chunk is written, so the offset always
					// matches the file; this thread then ends, and continueDownload starts a new
					// one.
					if (isPaused) {
						return;
					}
				}
				Message m = uiHandler.obtainMessage(2);
				m.arg1 = flag;
				m.obj = this;
				// This is queued ahead of message 2 with no delay, so the handler removes the task
				// (REMOVED) before it handles completion (VISIBLE_ISDONE).
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						removeTask(DownloadTask.this);
					}
				});
				uiHandler.sendMessage(m);
				isDone = true;
				flag = -1;
			} catch (Exception e) {
				e.printStackTrace();
				// A failure deletes the partial file and resets the offset, so the next try starts
				// again from byte 0; if the failure comes before a file is chosen, nothing is
				// deleted.
				if (file!=null) {
					file.delete();
					completesize = 0;
				}
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (raf != null) {
						raf.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}

			}
		}

		/**
		 * 判断服务器上是否有该文件
		 */
		private boolean isNoData(String str) throws IOException{
			// Opens its own connection with the same Range header and closes it; an IOException
			// goes back to the catch in run().
			URL url = new URL(str);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			try {
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Range", "bytes=" + completesize + "-"+ element.getSize());
				InputStream inputStream = conn.getInputStream();
				String result;
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
					result = in.readLine();
				} finally {
					inputStream.close();
				}
				if (result!=null&&result.equals("\u6ca1\u6709\u627e\u5230\u8d44\u6e90")) {
					return true;
				}else {
					return false;
				}
			} finally {
				conn.disconnect();
			}
		}

		/**
		 *@description 暂停下载
		 */
		public void setPaused() {
			isPaused = true;
		}

		/**
		 * @return 是否已暂停
		 */
		public boolean isPaused() {
			return isPaused;
		}

        /**
		 * @return 是否完成下载
		 */
		public boolean isFinish() {
			return isDone;
		}

		/**
		*@description 设置一个标识
		*@param indexflag
		 */
		public DownloadTask setFlag(int indexflag) {
			flag = indexflag;
			return this;
		}
		public int getFlag() {
			return flag;
		}

		/**
		*@description 设置一个任务
		*@param runnable
		 */
		public DownloadTask setTask(Runnable runnable) {
			this.runnable = runnable;
			return this;
		}
		
		public DownloadTask setUrl(String url) {
			this.Url = url;
			return this;
		}
		public DownloadTask setParams(List<NameValuePair> params) {
			this.params = params;
			return this;
		}

		/**
		*@description 接收用户提供的任务目标参数
		*@param courseElement
		 */
		public DownloadTask setCourseElement(CourseElement courseElement) {
			this.element = courseElement;
			return this;
		}
		
		/**
		*@description 接收用户提供的任务目标参数
		*@param subject
		 */
		public DownloadTask setSubject(Subject subject) {
			this.subject = subject;
			return this;
		}
		/**
		*用户自定 设置 状态反馈 接口，uiHandler收到的消息都会转发给它
		*@param handler
		 */
		public DownloadTask setHandler(Handler handler) {
			this.handler = handler;
			return this;
		}

		/**
		*@description 保存路径
		 */
		public DownloadTask setSavingDir(String dir) {
			this.dir = dir;
			return this;
		}
		public String getDir() {
			return dir;
		}
		/**
		*@description 加入任务栈并执行任务
		 */
		public void execute() {
			// The task joins the pool before its thread starts, so watchers see ADDED before any
			// progress.
			index = addTask(this);
			super.start();
		}

		/**
		 *@description 继续下载
		 */
		public void continueDownload() {
			if (!isDone) {
				isPaused = false;
				// A fresh Thread calls run() because this Thread object cannot be started again;
				// run() then carries on from completesize.
				new Thread() {
					@Override
					public void run() {
						DownloadTask.this.run();
					}
				}.start();
			}
		}
	}

    /**
	*队列事件监听
	 */
	public interface TaskListChangedListener{
		int ADDED = 0x1, REMOVED = 0x2, UPDATE_PROGRESS = 0x3, VISIBLE_ISDONE = 0x4;
		void onItemNumChanged(int changetype, DownloadTask task);
		
		void onItemSingleChanged(int changetype, DownloadTask task);
	}
}
