package com.belterix.cloudclassroom.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：记录日志并写入 cloudclassroom/crash/ 下的文件，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static CrashHandler instance;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/** 设为默认的未捕获异常处理器 */
	public void start() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println("thread: " + thread.getName());
		ex.printStackTrace(pw);
		pw.flush();
		String log = sw.toString();
		Log.e(TAG, log);
		saveCrashLog(log);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashLog(String log) {
		FileWriter writer = null;
		try {
			File dir = new File(FileUtils.getRoot() + "cloudclassroom/crash/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log";
			writer = new FileWriter(new File(dir, name));
			writer.write(log);
		} catch (IOException e) {
			Log.e(TAG, "save crash log failed", e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
