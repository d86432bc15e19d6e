/*
 * Reports window focus at all times, so the list keeps behaving as focused when it is hosted where
 * its window lacks focus, such as a popup.
 */
package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PopupWindowListView extends ListView {

	public PopupWindowListView(Context context) {
		super(context);
	}
	
	@Override
	public boolean hasWindowFocus(){
		return true;
	}
	
	public PopupWindowListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public PopupWindowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
