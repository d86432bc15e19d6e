/* Stand-in for xUtils' BitmapCache (fork used by this app): memory cache, disk cache (image bytes after an
 * 8-byte expiry time, file named by the uri's MD5) and download through the configured Downloader. */
package com.lidroid.xutils.bitmap.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.lidroid.xutils.BitmapXUtils;
import com.lidroid.xutils.bitmap.BitmapDecoder;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.BitmapGlobalConfig;
import com.lidroid.xutils.http.LogUtils;
import com.lidroid.xutils.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class BitmapCache {

	private final BitmapGlobalConfig globalConfig;
	private final LruCache<String, Bitmap> memoryCache;

	public BitmapCache(BitmapGlobalConfig globalConfig) {
		this.globalConfig = globalConfig;
		memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public Bitmap getBitmapFromMemCache(String uri) {
		return memoryCache.get(uri);
	}

	public Bitmap getBitmapFromDiskCache(String uri, BitmapDisplayConfig config) {
		File file = getCacheFile(uri);
		if (!file.exists()) {
			return null;
		}
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(file));
			long expiry = in.readLong();
			if (expiry < System.currentTimeMillis()) {
				// 过期
				IOUtils.closeQuietly(in);
				file.delete();
				return null;
			}
			byte[] data = new byte[(int) file.length() - 8];
			in.readFully(data);
			return decodeAndKeep(uri, data, config);
		} catch (IOException e) {
			LogUtils.e(e.getMessage(), e);
			return null;
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	public Bitmap downloadBitmap(String uri, BitmapDisplayConfig config) {
		return downloadBitmap(uri, config, null);
	}

	public Bitmap downloadBitmap(String uri, BitmapDisplayConfig config, BitmapXUtils.BitmapLoadTask<?> task) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		long expiry = globalConfig.getDownloader().downloadToStream(uri, out, task);
		if (expiry < 0) {
			return null;
		}
		byte[] data = out.toByteArray();
		DataOutputStream fileOut = null;
		try {
			File file = getCacheFile(uri);
			file.getParentFile().mkdirs();
			fileOut = new DataOutputStream(new FileOutputStream(file));
			fileOut.writeLong(expiry);
			fileOut.write(data);
		} catch (IOException e) {
			LogUtils.e(e.getMessage(), e);
		} finally {
			IOUtils.closeQuietly(fileOut);
		}
		return decodeAndKeep(uri, data, config);
	}

	private Bitmap decodeAndKeep(String uri, byte[] data, BitmapDisplayConfig config) {
		Bitmap bitmap = config != null
				? BitmapDecoder.decodeSampledBitmapFromByteArray(data, config.getBitmapMaxSize(), config.getBitmapConfig())
				: BitmapDecoder.decodeSampledBitmapFromByteArray(data, null, null);
		if (bitmap != null) {
			memoryCache.put(uri, bitmap);
		}
		return bitmap;
	}

	private File getCacheFile(String uri) {
		String name;
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
			name = String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			name = String.valueOf(uri.hashCode());
		}
		return new File(globalConfig.getDiskCachePath(), name);
	}
}
