package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView whose height follows its rows but never exceeds the cap set by setFixHeight; a short
 * list stays short. Without a cap it is a plain ListView.
 */
public class FixHListView extends ListView {

	private int fixHeight = 0;

	public FixHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFixHeight(int fixHeight) {
		this.fixHeight = fixHeight;
		// 重新测量，新上限生效
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fixHeight > 0) {
			int max = fixHeight;
			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				max = Math.min(max, MeasureSpec.getSize(heightMeasureSpec));
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
