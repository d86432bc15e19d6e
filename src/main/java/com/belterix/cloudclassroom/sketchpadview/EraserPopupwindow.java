package com.belterix.cloudclassroom.sketchpadview;

import android.content.Context;

import com.belterix.cloudclassroomtcr.R;

/**
 * Eraser size: the text popup on eraser_popupwindow with only the size bar, saved under "eraser".
 * The size reaches the listener when the popup is dismissed; colorChanged gets 0.
 */
public class EraserPopupwindow extends TextPopupWindow {

	public EraserPopupwindow(Context context, OnColorSizeChangedListener listener) {
		super(context, listener, R.layout.eraser_popupwindow, "eraser", false);
	}

}
