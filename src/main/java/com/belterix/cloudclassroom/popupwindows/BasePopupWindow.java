package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口的基类，各弹窗自行设置内容、大小和焦点
 */
public class BasePopupWindow extends PopupWindow {

	public BasePopupWindow() {
		super();
	}

	public BasePopupWindow(Context context) {
		super(context);
	}

	public BasePopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

}
