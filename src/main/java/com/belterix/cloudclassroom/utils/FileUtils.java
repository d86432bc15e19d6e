package com.belterix.cloudclassroom.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * SD卡文件操作。根路径都以分隔符结尾；实例方法的dir是相对SD卡根目录的路径，
 * persistFileToSdCard / persistFileToSdcard 的dir是绝对路径。
 */
public class FileUtils {

	private static final int BUFFER_SIZE = 4096;

	private String sdCardRoot;

	/**
	 * @throws NoSdcardException SD卡未挂载
	 */
	public FileUtils() throws NoSdcardException {
		sdCardRoot = getSDCardRoot();
	}

	/** 外部存储根目录，如"/sdcard/" */
	public static String getRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	/** 同getRoot，不检查挂载状态 */
	public static String _getSDCardRoot() {
		return getRoot();
	}

	public String getSDCardRoot() throws NoSdcardException {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			throw new NoSdcardException();
		}
		return getRoot();
	}

	/** 在SD卡上创建目录 */
	public File creatSDDir(String dir) {
		File dirFile = new File(sdCardRoot + dir);
		dirFile.mkdirs();
		return dirFile;
	}

	/** 在SD卡的dir目录下创建文件 */
	public File createFileInSDCard(String fileName, String dir) throws IOException {
		File file = getFile(fileName, dir);
		file.createNewFile();
		return file;
	}

	public File getFile(String fileName, String dir) {
		return new File(sdCardRoot + dir + File.separator + fileName);
	}

	/** SD卡dir目录下的文件是否存在 */
	public boolean isFileExist(String fileName, String dir) {
		return getFile(fileName, dir).exists();
	}

	public boolean deleteFile(String fileName, String dir) {
		return getFile(fileName, dir).delete();
	}

	/** 绝对路径的文件是否存在 */
	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}

	/** 绝对目录dirPath下的文件是否存在 */
	public static boolean isfileExist(String dirPath, String fileName) {
		return new File(dirPath, fileName).exists();
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.exists() && file.delete();
	}

	public static boolean renameFile(String from, String to) {
		return new File(from).renameTo(new File(to));
	}

	/** 扩展名(不带点)是否图片 */
	public static boolean isImage(String suffix) {
		return FileTypeFilter.typeFilter(suffix) == FileTypeFilter.IMAGE;
	}

	/** 扩展名(不带点)是否音频 */
	public static boolean isAudio(String suffix) {
		return FileTypeFilter.typeFilter(suffix) == FileTypeFilter.AUDIO;
	}

	/**
	 * 用系统中能处理该类型的应用打开文件，类型按扩展名取
	 * @throws FileNotFoundException 文件不存在
	 */
	public static void openFile(String path, Context context) throws FileNotFoundException {
		File file = new File(path);
		if (!file.exists()) {
			throw new FileNotFoundException(path);
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String suffix = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), MIMEDictionary.getInstance().getMIMEType(suffix));
		context.startActivity(intent);
	}

	/**
	 * 把输入流写到绝对目录dir下的fileName。每写一块回调listener(本次写入的字节数)，
	 * 回调返回true时中止并删除未写完的文件，返回null。listener可为null。
	 */
	public File persistFileToSdCard(String dir, String fileName, InputStream in,
			OnFileSaveListener listener) throws IOException {
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File file = new File(dirFile, fileName);
		FileOutputStream out = new FileOutputStream(file);
		boolean canceled = false;
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				if (listener != null && listener.onFileSaving(len)) {
					canceled = true;
					break;
				}
			}
			out.flush();
		} finally {
			out.close();
		}
		if (canceled) {
			file.delete();
			return null;
		}
		return file;
	}

	/**
	 * 把数据写到绝对目录dir下的fileName，失败返回null
	 */
	public static File persistFileToSdcard(byte[] data, String dir, String fileName) {
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File file = new File(dirFile, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** SD卡不可用 */
	public static class NoSdcardException extends Exception {

		private static final long serialVersionUID = 1L;

		public NoSdcardException() {
			super("no sdcard mounted");
		}
	}

	/** 保存进度回调 */
	public interface OnFileSaveListener {
		/**
		 * @param completed 本次写入的字节数
		 * @return true 中止保存
		 */
		boolean onFileSaving(long completed);
	}
}
