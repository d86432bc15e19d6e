/* Stand-in for the xUtils-fork UrlDrawable: placeholder drawable for an HTML <img> inside a TextView; it draws
 * the base drawable set once the image is loaded. */
package com.lidroid.xutils.bitmap.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class UrlDrawable extends Drawable {

	private final String url;
	private final WeakReference<TextView> containerRef;
	private Drawable baseDrawable;

	public UrlDrawable(String url, TextView container) {
		this.url = url;
		this.containerRef = new WeakReference<TextView>(container);
	}

	public String getUrl() {
		return url;
	}

	public TextView getContainerReference() {
		return containerRef.get();
	}

	public void setBaseDrawable(Drawable drawable) {
		this.baseDrawable = drawable;
		invalidateSelf();
	}

	public int getWidth() {
		return getBounds().width();
	}

	public int getHeight() {
		return getBounds().height();
	}

	@Override
	public void draw(Canvas canvas) {
		if (baseDrawable != null) {
			baseDrawable.setBounds(getBounds());
			baseDrawable.draw(canvas);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		if (baseDrawable != null) {
			baseDrawable.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		if (baseDrawable != null) {
			baseDrawable.setColorFilter(colorFilter);
		}
	}

	@Override
	public int getOpacity() {
		return baseDrawable != null ? baseDrawable.getOpacity() : PixelFormat.TRANSPARENT;
	}
}
