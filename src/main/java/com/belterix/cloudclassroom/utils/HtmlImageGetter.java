/*
 * Supplies images for Html.fromHtml, which calls getDrawable once per image source. Each call
 * builds its own UrlDrawable and HtmlDrawableAware, and all loads share one options object.
 */
package com.belterix.cloudclassroom.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.core.UrlDrawable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Html.fromHtml的图片获取：先返回占位的UrlDrawable，由ImageLoader加载图片后
 * 通过HtmlDrawableAware填入并刷新TextView。isMovement为false时图片按高度限制缩小。
 */
public class HtmlImageGetter implements Html.ImageGetter {

	/**
	 * Loaded images are cached both in memory and on disk, so repeated sources are not fetched
	 * again.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	private final TextView textView;
	private final boolean isMovement;

	public HtmlImageGetter(TextView textView, boolean isMovement) {
		this.textView = textView;
		this.isMovement = isMovement;
	}

	@Override
	public Drawable getDrawable(String source) {
		UrlDrawable drawable = new UrlDrawable(source, textView);
		ImageLoader.getInstance().displayImage(source,
				new HtmlDrawableAware(drawable, textView, isMovement), OPTIONS);
		return drawable;
	}
}
