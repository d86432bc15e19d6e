package com.belterix.cloudclassroom.sketchpadview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belterix.cloudclassroom.popupwindows.BasePopupWindow;
import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.belterix.cloudclassroomtcr.R;

/**
 * Board background chooser: colour swatches, built-in pictures, and a picture from the album or
 * the camera. A swatch or picture is handed over as a ColorDrawable or a BitmapDrawable; every
 * choice closes the popup.
 */
public class BackColorPopupWindow extends BasePopupWindow implements View.OnClickListener {

	/**
	 * 背景色色块
	 */
	private static final int[] COLOR_IDS = new int[]{
		R.id.backcolor_1, R.id.backcolor_2, R.id.backcolor_3, R.id.backcolor_4, R.id.backcolor_5,
		R.id.backcolor_6, R.id.backcolor_7, R.id.backcolor_8, R.id.backcolor_9, R.id.backcolor_10,
		R.id.backcolor_11, R.id.backcolor_12, R.id.backcolor_13, R.id.backcolor_14,
	};
	/**
	 * 本地背景图片
	 */
	private static final int[] PICTURE_IDS = new int[]{
		R.id.background_0, R.id.background_1, R.id.background_2, R.id.background_3,
		R.id.background_4, R.id.background_5, R.id.background_6, R.id.background_7,
		R.id.background_8, R.id.background_9, R.id.background_10,
	};
	/**
	 * 相册
	 */
	private static final int[] ALBUM_IDS = new int[]{R.id.album, R.id.localpicture};
	/**
	 * 拍照
	 */
	private static final int[] PHOTO_IDS = new int[]{R.id.takephoto, R.id.take_photo};

	public interface onBackgroundChangeListener {
		public void backColorChange(Drawable drawable);
		public void onTakephoto();
		public void onAlbum();
	}

	private View m_view;
	private onBackgroundChangeListener mListener;

	public BackColorPopupWindow(Context context, onBackgroundChangeListener listener) {
		super();
		mListener = listener;
		m_view = LayoutInflater.from(context).inflate(R.layout.backcolor_popupwindow, null);
		setContentView(m_view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setFocusable(true);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		setListeners(COLOR_IDS);
		setListeners(PICTURE_IDS);
		setListeners(ALBUM_IDS);
		setListeners(PHOTO_IDS);
	}

	/**
	 * The layout need not hold every id (the photo buttons have two names); missing ones are
	 * skipped.
	 */
	private void setListeners(int[] ids) {
		for (int id : ids) {
			View v = m_view.findViewById(id);
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (contains(ALBUM_IDS, id)) {
			mListener.onAlbum();
		} else if (contains(PHOTO_IDS, id)) {
			mListener.onTakephoto();
		} else {
			Drawable drawable = getShownDrawable(v);
			if (drawable != null) {
				mListener.backColorChange(drawable);
			}
		}
		dismiss();
	}

	/**
	 * The swatch's picture, or else its background, as a ColorDrawable or BitmapDrawable (the
	 * listener takes only those two kinds); a selector gives its current state.
	 */
	private Drawable getShownDrawable(View v) {
		Drawable d = null;
		if (v instanceof ImageView) {
			d = ((ImageView) v).getDrawable();
		}
		if (d == null) {
			d = v.getBackground();
		}
		if (d == null) {
			return null;
		}
		d = d.getCurrent();
		if (d instanceof ColorDrawable || d instanceof BitmapDrawable) {
			return d;
		}
		return new BitmapDrawable(v.getResources(), BitmapUtils.drawableToBitmap(d));
	}

	private boolean contains(int[] ids, int id) {
		for (int i : ids) {
			if (i == id) {
				return true;
			}
		}
		return false;
	}

}
