/* Stand-in for the xUtils-fork SimpleDownloader: copies an image from a local path or over HTTP into a stream. */
package com.lidroid.xutils.download;

import com.lidroid.xutils.BitmapXUtils;
import com.lidroid.xutils.bitmap.download.Downloader;
import com.lidroid.xutils.http.LogUtils;
import com.lidroid.xutils.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

public class SimpleDownloader extends Downloader {

	public long downloadToStream(String uri, OutputStream outputStream) {
		return downloadToStream(uri, outputStream, null);
	}

	@Override
	public long downloadToStream(String uri, OutputStream outputStream, BitmapXUtils.BitmapLoadTask<?> task) {
		if (task != null && (task.isCancelled() || task.getTargetContainer() == null)) {
			return -1;
		}
		InputStream in = null;
		long result = -1;
		try {
			if (uri.startsWith("/")) {
				// 本地文件
				in = new BufferedInputStream(new FileInputStream(uri));
				result = System.currentTimeMillis() + getDefaultExpiry();
			} else {
				URLConnection conn = new URL(uri).openConnection();
				conn.setConnectTimeout(getDefaultConnectTimeout());
				conn.setReadTimeout(getDefaultReadTimeout());
				in = new BufferedInputStream(conn.getInputStream());
				result = conn.getExpiration();
				if (result < System.currentTimeMillis()) {
					result = System.currentTimeMillis() + getDefaultExpiry();
				}
			}
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				if (task != null && task.isCancelled()) {
					return -1;
				}
				outputStream.write(buf, 0, len);
			}
			outputStream.flush();
			return result;
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
			return -1;
		} finally {
			IOUtils.closeQuietly(in);
		}
	}
}
