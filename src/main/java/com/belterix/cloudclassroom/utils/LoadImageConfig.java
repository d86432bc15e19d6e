package com.belterix.cloudclassroom.utils;

import android.content.Context;
import android.util.Base64;

import com.belterix.cloudclassroom.AppClassClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.melrodex.core.IViewActivityImpl;

/**
 * ImageLoader(UIL)的全局配置
 */
public class LoadImageConfig {

	public ImageLoaderConfiguration getConfig(Context context) {
		return new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new AppImageDownloader(context))
				.build();
	}

	/**
	 * 除http/file等标准来源外，还处理：
	 * melrodex://{id}_{页号} 文档页缩略图(extraForDownloader为IViewActivityImpl)，
	 * data:image/...;base64, html中的公式图片。
	 * http请求带上与接口相同的User-Agent，发往本应用服务器的还带上Authorization。
	 */
	static class AppImageDownloader extends BaseImageDownloader {

		private static final String SCHEME_MELRODEX = "melrodex://";
		private static final String SCHEME_DATA = "data:";
		private static final int THUMBNAIL_SIZE = 200;

		AppImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
			HttpURLConnection conn = super.createConnection(url, extra);
			conn.setRequestProperty("User-Agent", AppClassClient.getUserAgent());
			if (conn.getURL().getHost().equals(new URL(Const.SERVER).getHost())) {
				conn.setRequestProperty("Authorization", HttpUtil.token);
			}
			return conn;
		}

		@Override
		protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
			if (imageUri.startsWith(SCHEME_MELRODEX)) {
				int page = Integer.parseInt(imageUri.substring(imageUri.lastIndexOf('_') + 1));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				((IViewActivityImpl) extra).createBookThumbnail(out, THUMBNAIL_SIZE, THUMBNAIL_SIZE, page);
				return new ByteArrayInputStream(out.toByteArray());
			}
			if (imageUri.startsWith(SCHEME_DATA)) {
				int comma = imageUri.indexOf(',');
				byte[] data = Base64.decode(imageUri.substring(comma + 1), Base64.DEFAULT);
				return new ByteArrayInputStream(data);
			}
			return super.getStreamFromOtherSource(imageUri, extra);
		}
	}
}
