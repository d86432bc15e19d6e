/* Stand-in for xUtils' BitmapUtils (renamed BitmapXUtils in this app's fork): shows an image uri in a view
 * from the memory cache, the disk cache or a download, decoded to the view's size, then calls back. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.BitmapGlobalConfig;
import com.lidroid.xutils.bitmap.BitmapSize;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.task.PriorityAsyncTask;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapXUtils {

	private final BitmapGlobalConfig globalConfig;
	private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
	// 每个 view 当前的加载任务
	private final Map<View, BitmapLoadTask<?>> viewTasks = Collections
			.synchronizedMap(new WeakHashMap<View, BitmapLoadTask<?>>());

	public BitmapXUtils(Context context) {
		globalConfig = BitmapGlobalConfig.getInstance(context, null);
	}

	public <T extends View> void display(T container, String uri, BitmapDisplayConfig displayConfig,
			DefaultBitmapLoadCallBack<T> callBack) {
		BitmapDisplayConfig config = (displayConfig != null ? displayConfig : defaultDisplayConfig).cloneNew();
		if (config.getBitmapMaxSize() == null) {
			config.setBitmapMaxSize(getViewSize(container));
		}
		if (callBack == null) {
			callBack = new DefaultBitmapLoadCallBack<T>();
		}
		BitmapLoadTask<?> oldTask = viewTasks.remove(container);
		if (oldTask != null) {
			oldTask.cancel(true);
		}
		Bitmap bitmap = globalConfig.getBitmapCache().getBitmapFromMemCache(uri);
		if (bitmap != null) {
			callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		BitmapLoadTask<T> task = new BitmapLoadTask<T>(container, uri, config, callBack);
		viewTasks.put(container, task);
		task.execute();
	}

	// 未布局时按屏幕尺寸
	private static BitmapSize getViewSize(View view) {
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			return new BitmapSize(view.getWidth(), view.getHeight());
		}
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		return new BitmapSize(dm.widthPixels, dm.heightPixels);
	}

	public class BitmapLoadTask<T extends View> extends PriorityAsyncTask<Object, Object, Bitmap> {
		private final String uri;
		private final WeakReference<T> containerRef;
		private final BitmapDisplayConfig displayConfig;
		private final DefaultBitmapLoadCallBack<T> callBack;
		private BitmapLoadFrom from = BitmapLoadFrom.DISK_CACHE;

		BitmapLoadTask(T container, String uri, BitmapDisplayConfig displayConfig, DefaultBitmapLoadCallBack<T> callBack) {
			this.containerRef = new WeakReference<T>(container);
			this.uri = uri;
			this.displayConfig = displayConfig;
			this.callBack = callBack;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bitmap = null;
			if (!isCancelled() && getTargetContainer() != null) {
				bitmap = globalConfig.getBitmapCache().getBitmapFromDiskCache(uri, displayConfig);
			}
			if (bitmap == null && !isCancelled() && getTargetContainer() != null) {
				bitmap = globalConfig.getBitmapCache().downloadBitmap(uri, displayConfig, this);
				from = BitmapLoadFrom.URI;
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			T container = getTargetContainer();
			if (container != null) {
				viewTasks.remove(container);
				if (bitmap != null) {
					callBack.onLoadCompleted(container, uri, bitmap, displayConfig, from);
				}
			}
		}

		/**
		 * 该 view 仍在等这个任务时返回它，否则 null
		 */
		public T getTargetContainer() {
			T container = containerRef.get();
			return container != null && viewTasks.get(container) == this ? container : null;
		}
	}
}
