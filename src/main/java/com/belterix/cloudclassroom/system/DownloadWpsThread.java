/*
 * Downloads an installer package from the given URL into a fixed folder on the SD card as wps.apk,
 * then asks the system to open it as a package archive. The file is kept only when that launch
 * succeeded; on every other path the finally block deletes it if it exists.
 */
package com.belterix.cloudclassroom.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belterix.cloudclassroom.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadWpsThread extends Thread {
	private String path;
	private Activity active; 
	private FileUtils fileUtils;
	public DownloadWpsThread(Context context, String path) {	
		super();
		this.path = path;
		// The context must be an Activity, because startActivity is later called on it through
		// this cast.
		this.active =(Activity) context;
		try {
			// Without an SD card the exception is only printed and fileUtils stays null, so run()
			// ends up in its catch, and the finally block checks for null before deleting.
			fileUtils = new FileUtils();
		} catch (FileUtils.NoSdcardException e) {
			e.printStackTrace();
		}
	}
	@Override
	synchronized public void run() {
		super.run();
		URL url;
		String dirPath = "cloudclassroom/courseelement/tcr";
		FileOutputStream fos = null;
		InputStream inputStream = null;
		boolean keep = false;
		try {
			if(fileUtils.isFileExist("wps.apk", dirPath)){
				return;
			}
			fileUtils.creatSDDir(dirPath);
			// Creates or empties the target file first, so any leftover partial file is truncated
			// before the new data is written.
			new FileWriter(fileUtils.getSDCardRoot()+dirPath+"/wps.apk").close();
			url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			fos = new FileOutputStream(fileUtils.getSDCardRoot()+dirPath+"/wps.apk");
			inputStream = conn.getInputStream();
			byte[] buffer = new byte[4096];
			int length = -1;
			while ((length = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			intent.setAction(android.content.Intent.ACTION_VIEW);  
			intent.setDataAndType(Uri.fromFile(fileUtils.getFile("wps.apk", dirPath)), "application/vnd.android.package-archive");  
			active.startActivity(intent);
			keep = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fos != null) {
					fos.close();
				}
				if (!keep && fileUtils != null && fileUtils.isFileExist("wps.apk", dirPath)) {
					fileUtils.deleteFile("wps.apk", dirPath);
				}
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			
		}
	}
}
