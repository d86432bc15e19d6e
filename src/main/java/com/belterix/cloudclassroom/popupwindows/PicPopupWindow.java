/*
 * Shows an image full-screen in one shared popup instance. getInstance swaps the context, anchor
 * and image source on that instance and rebuilds its content view each time. init() inflates the
 * layout, asks Universal Image Loader to load the source into a zoomable PhotoView using the
 * shared options, and sets the popup to fill the screen and close on an outside touch. Tapping the
 * image calls hide(), and show() and hide() check isShowing first, so repeated calls do nothing.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belterix.cloudclassroomtcr.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PicPopupWindow extends BasePopupWindow {

	/**
	 * The static instance keeps the last context and anchor view until the next getInstance call
	 * replaces them.
	 */
	private static PicPopupWindow picPopupWindow;
	private LayoutInflater inflater;
	private Context mContext;
	private RelativeLayout parent_layout;
	private PhotoView id_attach_pic;
	private View anchorView;
	private String mSourse;
	/**
	 * The same placeholder is used while loading, on failure and for an empty URI. Images are
	 * decoded as RGB_565, which has no alpha channel, and SimpleProcessor runs on each decoded
	 * bitmap before display.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.half_rect_bg)
			.showImageOnFail(R.drawable.half_rect_bg)
			.showImageForEmptyUri(R.drawable.half_rect_bg).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.postProcessor(new SimpleProcessor()).build();

	private PicPopupWindow(Context context, View anchorView, String sourse) {
		super();
		mContext = context;
		mSourse = sourse;
		this.anchorView = anchorView;
		inflater = LayoutInflater.from(mContext);
		init();
	}

	/**
	 * Reuses the single instance. Anchor, context and source are replaced on every call, then
	 * init() inflates a fresh layout and loads the new image. The inflater is rebuilt from the
	 * new context.
	 */
	public static PicPopupWindow getInstance(Context c, View anchorView,
			String sourse) {
		if (picPopupWindow == null) {
			picPopupWindow = new PicPopupWindow(c, anchorView, sourse);
		}
		picPopupWindow.setAnchorView(anchorView);
		picPopupWindow.setmContext(c);
		picPopupWindow.setmSourse(sourse);
		picPopupWindow.init();
		return picPopupWindow;
	}

	public PicPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void init() {
		View v = inflater.inflate(R.layout.popup_pic_layout, null);
		parent_layout = (RelativeLayout) v.findViewById(R.id.parent_layout);
		id_attach_pic = (PhotoView) v.findViewById(R.id.id_attach_pic);
		ImageLoader.getInstance().displayImage(mSourse, id_attach_pic, options);

		// A non-null background drawable lets the popup respond to outside touches set below.
		this.setBackgroundDrawable(new ColorDrawable());

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		this.setContentView(v);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setAnimationStyle(android.R.style.Animation_Translucent);
		// update() applies the changed size and settings if the popup is already showing.
		this.update();

		// The listener is attached to the newly inflated PhotoView on every init, so each fresh
		// image closes the popup on tap.
		id_attach_pic.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				hide();
			}
		});
	}

	public void show() {
		if (!isShowing()) {
			this.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}
	}

	public void hide() {
		if (isShowing()) {
			dismiss();
		}
	}

	private Bitmap getWhiteBitmap(Bitmap bitmap) {
		Bitmap ret = bitmap;
		if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
			ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(ret);
			canvas.drawColor(-1);
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		return ret;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	public void setmSourse(String mSourse) {
		this.mSourse = mSourse;
	}

	public static class SimpleProcessor implements BitmapProcessor {

		@Override
		public Bitmap process(Bitmap bitmap) {
			// Pixels are copied row by row into a flat array at index i*w + j, replacing fully
			// transparent pixels (0) with -1, which is opaque white in ARGB. Because RGB_565 drops
			// alpha, transparent areas would otherwise come out black; for a 2×1 bitmap
			// [0x00000000, 0xFF00FF00] the result is [white, green].
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int[] colors = new int[w * h];
			int count = 0;
			for (int i = 0; i < h; i++) {
				for (int j = 0; j < w; j++) {
					int color = bitmap.getPixel(j, i);
					color = (color == 0 ? -1 : color);
					colors[count] = color;
					count++;
				}
			}
			bitmap = Bitmap.createBitmap(colors, w, h, Bitmap.Config.RGB_565); 
			return  bitmap;
		}
	}
}
