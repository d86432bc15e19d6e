package com.belterix.cloudclassroom.sketchpadview;

import android.content.Context;

import com.belterix.cloudclassroomtcr.R;

/**
 * Font colour and size for text marks: the text popup on font_popupwindow, saved under "font"
 * (the size defaults to 20). The choices reach the listener when the popup is dismissed.
 */
public class FontPopupWindow extends TextPopupWindow {

	public FontPopupWindow(Context context, OnColorSizeChangedListener listener) {
		super(context, listener, R.layout.font_popupwindow, "font", true);
	}

}
