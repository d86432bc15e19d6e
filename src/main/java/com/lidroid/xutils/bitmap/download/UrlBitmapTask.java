/*
 * Loads the image for an HTML UrlDrawable. It tries the disk cache first and otherwise downloads
 * it with the display config. On the UI thread it puts the bitmap into the drawable, sets matching
 * bounds and re-sets the container TextView's own text so the new size is laid out. Unless
 * isMovement is set, bitmaps taller than a dimension resource are scaled down to that height
 * first.
 */
package com.lidroid.xutils.bitmap.download;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroomtcr.R;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.BitmapGlobalConfig;
import com.lidroid.xutils.bitmap.core.UrlDrawable;
import com.lidroid.xutils.task.PriorityAsyncTask;

/**
 * html中图片的加载
 */
public class UrlBitmapTask extends PriorityAsyncTask<Object, Object, Bitmap> {
	private final BitmapGlobalConfig globalConfig;
	private final BitmapDisplayConfig displayConfig;
	private final UrlDrawable drawable;
	private final String uri;
	/**
	 * When true, the bitmap keeps its decoded size instead of being limited in height.
	 */
	private boolean isMovement;

	public UrlBitmapTask(BitmapGlobalConfig globalConfig,
			BitmapDisplayConfig displayConfig, UrlDrawable drawable,
			boolean isMovement) {
		this.globalConfig = globalConfig;
		this.displayConfig = displayConfig;
		this.drawable = drawable;
		this.uri = drawable.getUrl();
		this.isMovement = isMovement;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		Bitmap bitmap = null;
		if (!isCancelled()) {
			bitmap = globalConfig.getBitmapCache().getBitmapFromDiskCache(uri,
					null);
		}
		if (bitmap == null && !isCancelled()) {
			bitmap = globalConfig.getBitmapCache().downloadBitmap(uri,
					displayConfig, null);
		}
		return bitmap;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			// The container may be gone by now; in that case the result is dropped.
			TextView container = drawable.getContainerReference();
			if (container != null && result != null) {
				int defaultSize = AppClassClient.getInstance().getResources()
						.getDimensionPixelSize(R.dimen.SIZE_55);
				// With a limit of 110 px, a 300-px-tall bitmap is zoomed to height 110, while an
				// 80-px one is used unchanged.
				if (!isMovement && result.getHeight() > defaultSize) {
					result = BitmapUtils.zoom(result, -1, defaultSize);
				}
				drawable.setBaseDrawable(new BitmapDrawable(result));
				drawable.setBounds(0, 0, result.getWidth(), result.getHeight());
				// Setting the same text again makes the TextView redraw and measure the drawable
				// with its new bounds.
				container.setText(container.getText());
			}
		}
	}
}
