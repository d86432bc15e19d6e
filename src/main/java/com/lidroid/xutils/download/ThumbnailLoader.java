/*
 * Fills the cache stream by rendering a book thumbnail locally instead of downloading. The
 * position comes from the URI text between its first and second underscore, so "thumb_3" gives 3.
 * The result is drawn at 200 by 200 and cached for the default lifetime.
 */
package com.lidroid.xutils.download;

import com.lidroid.xutils.BitmapXUtils;
import com.lidroid.xutils.bitmap.download.Downloader;

import java.io.OutputStream;

import org.melrodex.core.IViewActivityImpl;

public class ThumbnailLoader extends Downloader {
	
	private final IViewActivityImpl ivImpl;

	public ThumbnailLoader(IViewActivityImpl ivImpl) {
		this.ivImpl = ivImpl;
	}

	@Override
	public long downloadToStream(String uri, OutputStream outputStream,
			BitmapXUtils.BitmapLoadTask<?> task) {
		// Returns -1 without rendering when the task is missing or cancelled or its view is
		// detached.
		if (task == null || task.isCancelled()
				|| task.getTargetContainer() == null) {
			return -1;
		}

		int pos = Integer.parseInt(uri.split("_")[1]);
		
		ivImpl.createBookThumbnail(outputStream, 200, 200, pos);
		
		return System.currentTimeMillis() + getDefaultExpiry();
	}
}
