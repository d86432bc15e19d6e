/* Stand-in for xUtils' BitmapGlobalConfig (fork used by this app): one per disk cache directory; holds the
 * downloader and the bitmap cache. */
package com.lidroid.xutils.bitmap;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.bitmap.core.BitmapCache;
import com.lidroid.xutils.bitmap.download.Downloader;
import com.lidroid.xutils.download.SimpleDownloader;

import java.io.File;
import java.util.HashMap;

public class BitmapGlobalConfig {

	private static final HashMap<String, BitmapGlobalConfig> configMap = new HashMap<String, BitmapGlobalConfig>();

	private final String diskCachePath;
	private Downloader downloader;
	private BitmapCache bitmapCache;

	private BitmapGlobalConfig(String diskCachePath) {
		this.diskCachePath = diskCachePath;
	}

	public static synchronized BitmapGlobalConfig getInstance(Context context, String diskCachePath) {
		if (TextUtils.isEmpty(diskCachePath)) {
			diskCachePath = new File(context.getCacheDir(), "xBitmapCache").getAbsolutePath();
		}
		BitmapGlobalConfig config = configMap.get(diskCachePath);
		if (config == null) {
			config = new BitmapGlobalConfig(diskCachePath);
			configMap.put(diskCachePath, config);
		}
		return config;
	}

	public String getDiskCachePath() {
		return diskCachePath;
	}

	public synchronized Downloader getDownloader() {
		if (downloader == null) {
			downloader = new SimpleDownloader();
		}
		return downloader;
	}

	public synchronized BitmapCache getBitmapCache() {
		if (bitmapCache == null) {
			bitmapCache = new BitmapCache(this);
		}
		return bitmapCache;
	}
}
