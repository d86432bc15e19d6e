/*
 * Lets Universal Image Loader deliver an image into a UrlDrawable embedded in a TextView's HTML
 * text. Size and id queries are answered from the drawable while the weak reference still holds
 * it. When a result arrives, dealImage installs it, sets its bounds and makes the TextView redraw.
 */
package com.belterix.cloudclassroom.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroomtcr.R;
import com.lidroid.xutils.bitmap.core.UrlDrawable;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.lang.ref.WeakReference;

public class HtmlDrawableAware extends ViewAware {
	
	private boolean isMovement = false;
	/**
	 * Held weakly, so once the drawable is collected the loaded result is simply dropped.
	 */
	protected final WeakReference<UrlDrawable> drawableRef;
	
	public HtmlDrawableAware(UrlDrawable imageView,TextView text,boolean isMovement) {
		super(text, false);
		this.drawableRef = new WeakReference<UrlDrawable>(imageView);
		this.isMovement = isMovement;
	}
	
	@Override
	public int getWidth() {
		return drawableRef.get() != null ? drawableRef.get().getWidth() : super.getWidth();
	}

	@Override
	public int getHeight() {
		return drawableRef.get() != null ? drawableRef.get().getHeight() : super.getHeight();
	}

	@Override
	public int getId() {
		// ImageLoader tracks displays by this id, so keying on the drawable gives each embedded
		// image its own id rather than the TextView's.
		return drawableRef.get() != null ? drawableRef.get().hashCode() : super.hashCode();
	}

	/**
	 * Read from resources when the class loads, so AppClassClient must already be set up by then.
	 */
	protected static final int LIMIT_SIZE = AppClassClient.getInstance().getResources().getDimensionPixelSize(R.dimen.SIZE_55);
	
	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		dealImage(drawable, view);
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		dealImage(bitmap, view);
	}

	private void dealImage(Object what, View view){
		UrlDrawable htmlDrawable = drawableRef.get();
		if (htmlDrawable != null) {
			Drawable drawable;
			if (what instanceof Bitmap) {
				Bitmap bitmap = (Bitmap)what;
				drawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
				htmlDrawable.setBaseDrawable(drawable);
			}else if(what instanceof Drawable){
				drawable = (Drawable)what;
				htmlDrawable.setBaseDrawable(drawable);
			}else{
				// Any other object, including null, gets the fallback drawable resource.
				drawable = AppClassClient.getInstance().getResources().getDrawable(R.drawable.half_rect_bg);
				htmlDrawable.setBaseDrawable(drawable);
			}
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			// scale down to LIMIT_SIZE height, keeping the aspect ratio
			if(!isMovement&&height>LIMIT_SIZE){
				float ratio = 1.0f*LIMIT_SIZE/height;
				 height = LIMIT_SIZE;
				 width = (int)(width*ratio);
			}
			htmlDrawable.setBounds(0, 0, width, height);
			TextView container = htmlDrawable.getContainerReference();
			if (container != null) {
				// Setting the same text again makes the TextView measure its image spans with the
				// new bounds; without a container, a layout pass is requested on the target view
				// instead.
				container.setText(container.getText());
			} else {
				view.requestLayout();
			}
		}
	}
}
