/*
 * Loads bitmaps into ImageViews through three tiers: an in-memory LruCache keyed by URL, a file at
 * filePath/fileName on storage, and a download run on a pool of eight threads. Each download posts
 * its result back through a Handler, which draws it, caches it and writes it to storage. The
 * cache, the pool, the per-URL in-flight flags in mapRunning and the view-to-URL map in imageViews
 * are static, so all instances share them. A load marks its URL as running first; while the flag
 * is true, further loads of that URL return at once, and it is cleared when the result, or a
 * fallback, has been shown.
 */
package com.belterix.cloudclassroom.utils.bitmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroomtcr.R;
import com.lidroid.xutils.BitmapXUtils;
import com.lidroid.xutils.bitmap.BitmapDecoder;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.BitmapSize;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.download.SimpleDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
public class BitmapManager {

	public static final String TAG = "FoxUtils-BitmapManager";
	private BitmapXUtils bitmapUtils;
	/**
	 * Fallback picture; getDefaultBmp fills it lazily from a drawable when it is null.
	 */
	private Bitmap defaultBmp;
	private String contactAvatarPath;

	private static LruCache<String, Bitmap> cache;
	/**
	 * While a URL maps to true, every load method except loadFrontCover returns immediately for
	 * that URL without touching the view.
	 */
	private static HashMap<String, Boolean> mapRunning = new HashMap<String, Boolean>();

	private Context mContext;
	private static ExecutorService pool;

	/**
	 * Weak keys let recycled views be collected; each view maps to the URL it last requested, so
	 * the Handler can tell whether a finished download still belongs to that view.
	 */
	private static Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	private DefaultBitmapLoadCallBack<ImageView> avatarcallback;
	private DefaultBitmapLoadCallBack<ImageView> picCallback;
	/**
	 * Filled on the first sampled download and then reused by every instance, like
	 * defaultBitmapMaxSize below.
	 */
	private static Bitmap.Config defaultConfig;
	private static BitmapSize defaultBitmapMaxSize;

	/**
	 * 72 hours in milliseconds (259,200,000), well below the int limit; used only by
	 * isCacheFileFailure.
	 */
	private static final int CACHE_TIME = 60 * 60 * 1000 * 72;

	/**
	 * Only this constructor sets mContext, which getDefaultBmp(mContext) needs whenever defaultBmp
	 * is still null.
	 */
	public BitmapManager(Context context) {
		this.mContext = context;
		bitmapUtils = new BitmapXUtils(context);
		avatarcallback = new DefaultBitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {

				container.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(
						bitmap, 8));
			}
		};
		picCallback = new DefaultBitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {

				container.setImageBitmap(bitmap);
			}
		};
	}

	/**
	 * @param defaultBitmap
	 */
	public BitmapManager(Bitmap defaultBitmap) {
		this.defaultBmp = defaultBitmap;
	}

	public BitmapManager() {
	}

	static {
		// The capacity is counted in bytes because sizeOf returns bytes; with a 256 MB heap limit
		// the cache holds 32 MB.
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Pixel bytes of the bitmap: a 100x100 ARGB_8888 image gives 400 * 100 = 40,000.
				return value.getRowBytes() * value.getHeight();
			}
		};
		pool = Executors.newFixedThreadPool(8);
	}

	public void setDefaultBmp(Bitmap bm) {
		this.defaultBmp = bm;
	}

	/**
	 * Width and height of 0 mean no scaling; a missing local copy is downloaded.
	 */
	public boolean loadBitmap(String imageURL, String filePath,
			String fileName, ImageView imageView) {

		return loadBitmap(imageURL, filePath, fileName, imageView, defaultBmp,
				0, 0, true, false);
	}

	public boolean loadBitmap(String imageURL, String filePath,
			String fileName, ImageView imageView, boolean isOpic) {

		return loadBitmap(imageURL, filePath, fileName, imageView, defaultBmp,
				0, 0, true, isOpic);
	}

	public boolean loadBitmap(String imageURL, String filePath,
			String fileName, ImageView imageView, boolean isFromServer,
			boolean isOpic) {

		return loadBitmap(imageURL, filePath, fileName, imageView, defaultBmp,
				0, 0, isFromServer, isOpic);
	}

	/**
	 * loadAvatar
	 * 
	 * @param context
	 * @param imageURL
	 * @param fileName
	 * @param imageView
	 */
	public boolean loadAvatarBitmap(Context context, String imageURL,
			String fileName, ImageView imageView) {
		// Appends default=false as a query parameter: "a.png" becomes "a.png?default=false", while
		// "a?id=3" becomes "a?id=3&default=false". The altered URL is the cache and flag key.
		Bitmap defAvatar = getDefaultBmp(context);
		imageURL = imageURL.contains("?") ? imageURL + "&default=false"
				: imageURL + "?default=false";
		// isBeforeDownload is false here, so the cache and stored file are skipped and a download
		// is queued at once.
		return loadAvatarBmp(imageURL, getContactAvatarPath(), fileName,
				imageView, defAvatar, false);
	}

	public boolean loadAvatarBitmap(Context context, String imageURL,
			String fileName, ImageView imageView, boolean isGrey) {
		Bitmap defAvatar = getDefaultBmp(context);
		imageURL = imageURL.contains("?") ? imageURL + "&default=false"
				: imageURL + "?default=false";
		// isBeforeDownload is true here, so a cached or stored copy is shown first and a download
		// is still queued to refresh it.
		return loadAvatarBmp(imageURL, getContactAvatarPath(), fileName,
				imageView, defAvatar, isGrey, true);
	}

	/**
	 * When isDefault is true, mBitmap is ignored: grey faces get the outline drawable, and others
	 * get getDefaultBmp. Non-default grey faces are converted by BitmapUtils.getBWBitmap.
	 */
	private void showImg(ImageView imageView, Bitmap mBitmap,
			boolean isGreyFace, boolean isDefault) {
		if (isDefault) {
			if (isGreyFace) {
				imageView.setImageResource(R.drawable.icon_student_default_head_outline);
			} else {
				imageView.setImageBitmap(getDefaultBmp(mContext));
			}
		} else {
			if (isGreyFace) {
				Bitmap newbmp = BitmapUtils.getBWBitmap(mBitmap);
				imageView.setImageBitmap(newbmp);
			} else {
				imageView.setImageBitmap(mBitmap);
			}
		}
		imageView.postInvalidate();
	}

	private boolean loadAvatarBmp(String imageURL, String filePath,
			String fileName, ImageView imageView, Bitmap defaultBitmap,
			boolean isGreyFace) {
		return loadAvatarBmp(imageURL, filePath, fileName, imageView,
				defaultBitmap, isGreyFace, false);
	}

	private boolean loadAvatarBmp(String imageURL, String filePath,
			String fileName, ImageView imageView, Bitmap defaultBitmap,
			boolean isGreyFace, boolean isBeforeDownload) {
		// Returns true only when a load of this URL is already running; every other path returns
		// false, even after showing a cached image.
		if (mapRunning.get(imageURL) != null && mapRunning.get(imageURL)) {
			return true;
		}
		mapRunning.put(imageURL, true);
		imageViews.put(imageView, imageURL);
		imageView.setTag(imageURL);
		if (!isBeforeDownload) {
			queueJob(imageURL, filePath, fileName, imageView, 0, 0, 8.0f,
					false, isGreyFace);
			return false;
		}

		final Bitmap bitmap = getBitmapFromCache(imageURL);
		if (bitmap != null) {
			showImg(imageView, bitmap, isGreyFace, false);
			// The flag is cleared here, but the download queued below runs anyway and clears it
			// again in the Handler.
			mapRunning.put(imageURL, false);
		} else {
			String cachefile = filePath + File.separator + fileName;
			if (isCacheFileExists(cachefile)) {
				Bitmap myBitmap = null;
				myBitmap = BitmapUtils.loadBitmapFromSdCard(cachefile,
						imageView.getContext());
				if (myBitmap == null) {
					// showImg ignores defaultBitmap here, because isDefault is true.
					showImg(imageView, defaultBitmap, isGreyFace, true);
				}
				if (myBitmap != null) {
					cache.put(imageURL, myBitmap);
					showImg(imageView, myBitmap, isGreyFace, false);
				}
				imageView.postInvalidate();
			}
		}
		queueJob(imageURL, filePath, fileName, imageView, 0, 0, 8.0f, false,
				isGreyFace);
		return false;
	}

	public boolean loadBitmap(String imageURL, String filePath,
			String fileName, ImageView imageView, Bitmap defaultBitmap) {
		return loadBitmap(imageURL, filePath, fileName, imageView,
				defaultBitmap, 0, 0, true, false);
	}

	/**
	 * public 加载图片，本地有就直接显示
	 * 
	 * @param imageURL
	 * @param filePath
	 * @param fileName
	 * @param imageView
	 * @param defaultBitmap
	 * @return 本地有图片就直接显示，没有就通过异步线程去下载图片，返回为false
	 */
	public boolean loadBitmap(String imageURL, String filePath,
			String fileName, ImageView imageView, Bitmap defaultBitmap,
			int width, int height, boolean isLoadServer, boolean isOpic) {
		// Returns true when the image is shown now or a load is already running. It returns false
		// when only a placeholder, or nothing, was shown.
		if (mapRunning.get(imageURL) != null && mapRunning.get(imageURL))
			return true;
		mapRunning.put(imageURL, true);
		if (defaultBitmap == null) {
			// Falls back to the field directly, not getDefaultBmp, so it is null until a default
			// has been set or built; setImageBitmap(null) then clears the view.
			defaultBitmap = defaultBmp;
		}
		imageViews.put(imageView, imageURL);
		imageView.setTag(imageURL);
		final Bitmap bitmap = getBitmapFromCache(imageURL);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			imageView.postInvalidate();
			mapRunning.put(imageURL, false);
			return true;
		} else {
			String cachefile = filePath + File.separator + fileName;
			if (isCacheFileExists(cachefile)) {
				Bitmap myBitmap = null;
				myBitmap = BitmapUtils.loadBitmapFromSdCard(cachefile,
						imageView.getContext());
				// A stored file that cannot be decoded ends the load with no image and no
				// download.
				if (myBitmap == null) {
					mapRunning.put(imageURL, false);
					return false;
				}
				// Scaling happens only when both sizes are positive, and the scaled copy is what
				// gets cached.
				if (width > 0 && height > 0) {
					myBitmap = BitmapUtils.zoom(myBitmap, width, height);
				}
				if (myBitmap != null) {
					cache.put(imageURL, myBitmap);
				}
				imageView.setImageBitmap(myBitmap);
				imageView.postInvalidate();
				mapRunning.put(imageURL, false);
				return true;
			} else {
				// The flag stays true here until the Handler in queueJob clears it.
				if (isLoadServer) {
					imageView.setImageBitmap(defaultBitmap);
					queueJob(imageURL, filePath, fileName, imageView, width,
							height, 0, isOpic, false);
					return false;
				} else {
					imageView.setImageBitmap(defaultBitmap);
					imageView.postInvalidate();
					mapRunning.put(imageURL, false);
					return false;
				}

			}
		}
	}

	/**
	 * 加载缩略图封面
	 * 
	 * @param imageURL
	 * @param filePath
	 * @param fileName
	 * @param imageView
	 * @return
	 */
	public boolean loadFrontCover(String imageURL, String filePath,
			String fileName, ImageView imageView) {
		// The in-flight flags are not used, so repeated calls can queue several downloads for the
		// same URL.
		imageViews.put(imageView, imageURL);
		imageView.setTag(imageURL);
		final Bitmap bitmap = getBitmapFromCache(imageURL);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return true;
		} else {
			String cachefile = filePath + File.separator + fileName;
			// A stored copy is used only while it is younger than CACHE_TIME. Such a copy is drawn
			// but not put into the memory cache.
			if (!isCacheFileFailure(cachefile)) {
				Bitmap myBitmap = null;
				myBitmap = BitmapUtils.loadBitmapFromSdCard(cachefile,
						imageView.getContext());
				if (myBitmap == null) {
					return false;
				}
				imageView.setImageBitmap(myBitmap);
				imageView.postInvalidate();
				return true;
			} else {
				queueJob(imageURL, filePath, fileName, imageView, 0, 0, 0,
						false, false);
				return false;
			}
		}
	}

	/**
	 * 判断文件是否失效
	 * 
	 * @param cachefile
	 * @return
	 */
	public boolean isCacheFileFailure(String cachefile) {
		boolean flag = false;
		// Collapses doubled separators left by joining paths, turning "dir//a.png" into
		// "dir/a.png".
		cachefile = cachefile.replaceAll("//", "/");
		File file = new File(cachefile);
		// Missing files and files older than 72 hours both count as expired: one modified 80 hours
		// ago gives 288,000,000 ms, which exceeds 259,200,000.
		if (file.exists()
				&& (System.currentTimeMillis() - file.lastModified() > CACHE_TIME)) {
			flag = true;
		} else if (!file.exists()) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param cachefile
	 * @return
	 */
	public boolean isCacheFileExists(String cachefile) {
		cachefile = cachefile.replaceAll("//", "/");
		return FileUtils.isFileExist(cachefile);
	}

	@SuppressLint("NewApi")
	public Bitmap getBitmapFromCache(String url) {
		return cache.get(url);
	}

	@SuppressLint("NewApi")
	public void removeBitmapFromCache(String url) {
		// Only the "?default=false" form is checked, which matches avatar keys built from URLs
		// that had no query of their own.
		if (getBitmapFromCache(url + "?default=false") != null)
			cache.remove(url + "?default=false");
	}

	// 压入下载队列
	public void queueJob(final String url, final String filePath,
			final String fileName, final ImageView imageView, final int width,
			final int height, final float roundPx, final boolean isOpic,
			final boolean isGreyFace) {

		// A Handler made with no arguments binds to the calling thread's Looper. queueJob
		// therefore needs a thread with a Looper, and handleMessage runs on that thread rather
		// than on the pool.
		final Handler handler = new Handler() {// 创建一个Handler对象
			@Override
			public void handleMessage(Message message) {// 处理消息
				// The result is drawn only if the view still maps to this URL and its tag equals
				// it; otherwise the view may have been reused for another URL.
				String tag = imageViews.get(imageView);
				if (tag != null && tag.equals(url)
						&& url.equals(imageView.getTag().toString())) {
					if (message.obj != null) {
						showImg(imageView, (Bitmap) message.obj, isGreyFace,
								false);
						// downloadBitmap has already cached and stored this bitmap, so these two
						// steps repeat that work on the Handler's thread.
						cache.put(url, (Bitmap) message.obj);
						BitmapUtils.persistImageToSdCard(filePath, fileName,
								(Bitmap) message.obj);
					} else {
						showImg(imageView, getDefaultBmp(mContext),
								isGreyFace, true);
						// A failed result caches the default bitmap under this URL.
						// Later loads of the URL hit the cache and show the default without
						// downloading, until the entry is evicted or removed.
						cache.put(url, getDefaultBmp(mContext));
					}
				} else {
					showImg(imageView, getDefaultBmp(mContext), isGreyFace,
							true);
					// The result, or the default if the download failed, is cached under this URL
					// even though it was not drawn.
					cache.put(url, message.obj != null ? (Bitmap) message.obj
							: getDefaultBmp(mContext));
				}
				imageView.postInvalidate();
				// Cleared on every branch, so a later call can load this URL again.
				mapRunning.put(url, false);
			}
		};

		pool.execute((new Runnable() {
			public void run() {
				// Message.obtain takes a message from Android's pool instead of allocating one.
				Message message = Message.obtain();
				message.obj = downloadBitmap(url, width, height, filePath,
						fileName, roundPx, imageView.getContext(), isOpic);
				handler.sendMessage(message);// 执行耗时的方法之后发送消给handler
			}
		}));
	}

	/**
	 * public 直接从网络下载图片，给外部提供接口
	 * 
	 * @param url
	 * @param filePath
	 * @param fileName
	 * @param context
	 * @return
	 */
	public Bitmap downloadBitmap(String url, String filePath, String fileName,
			Context context) {
		// No scaling and no Opic, so the image is decoded sampled.
		return downloadBitmap(url, 0, 0, filePath, fileName, 0, context, false);
	}

	@SuppressLint("NewApi")
	public Bitmap downloadBitmap(String url, int width, int height,
			String filePath, String fileName, float roundPx, Context context,
			boolean isOpic) {
		Bitmap bitmap;

		// The whole response is held in memory before it is decoded.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		SimpleDownloader httpd = new SimpleDownloader();

		httpd.downloadToStream(url, baos);
		if (isOpic) {

			byte[] data = baos.toByteArray();
			// An Opic image is decoded at full size, with no sampling.
			bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
					data.length, null);

		} else {

			if (defaultConfig == null) {
				// Sampled decoding is bounded by the size from BitmapUtils.getHalfScreenSize,
				// taken once from the first context seen.
				defaultConfig = new com.lidroid.xutils.BitmapDisplayConfig().cloneNew()
						.getBitmapConfig();
			}
			if (defaultBitmapMaxSize == null) {
				defaultBitmapMaxSize = BitmapUtils.getHalfScreenSize(context);
			}
			bitmap = BitmapDecoder.decodeSampledBitmapFromByteArray(
					baos.toByteArray(), defaultBitmapMaxSize, defaultConfig);

		}

		if (width > 0 && height > 0 && bitmap != null) {
			// The image is stretched to exactly width by height, whatever its aspect ratio.
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		BitmapUtils.persistImageToSdCard(filePath, fileName, bitmap);

		// A failed decode leaves the cache untouched here; queueJob's Handler then caches the
		// default instead.
		if (bitmap != null) {
			cache.put(url, bitmap);
		}
		return bitmap;
	}

	public Bitmap getDefaultBmp(Context context) {
		// A bitmap given through the constructor or setDefaultBmp takes precedence; otherwise the
		// drawable is decoded once, rounded with radius 8, and kept for this instance.
		if (defaultBmp == null) {
			defaultBmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.icon_student_default_head);
			defaultBmp = BitmapUtils.getRoundedCornerBitmap(defaultBmp, 8);
		}
		return defaultBmp;
	}

	public String getContactAvatarPath() {
		// An empty path counts as unset, so DirManager builds it on first use.
		if (TextUtils.isEmpty(contactAvatarPath)) {
			contactAvatarPath = DirManager.buildContactPhotoPath();
		}
		return contactAvatarPath;
	}
}
