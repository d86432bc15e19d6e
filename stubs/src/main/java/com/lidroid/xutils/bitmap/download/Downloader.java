/* Stand-in for xUtils' Downloader (fork used by this app): writes the image at a uri into a stream and returns
 * the time it expires, or -1 on failure. */
package com.lidroid.xutils.bitmap.download;

import com.lidroid.xutils.BitmapXUtils;

import java.io.OutputStream;

public abstract class Downloader {

	private long defaultExpiry = 1000L * 60 * 60 * 24 * 30;
	private int defaultConnectTimeout = 15 * 1000;
	private int defaultReadTimeout = 15 * 1000;

	public abstract long downloadToStream(String uri, OutputStream outputStream, BitmapXUtils.BitmapLoadTask<?> task);

	public long getDefaultExpiry() {
		return defaultExpiry;
	}

	public int getDefaultConnectTimeout() {
		return defaultConnectTimeout;
	}

	public int getDefaultReadTimeout() {
		return defaultReadTimeout;
	}
}
