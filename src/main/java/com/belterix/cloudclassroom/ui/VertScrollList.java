/*
 * A ListView that can be told to stop intercepting mostly horizontal drags. When this is enabled,
 * it totals the absolute X and Y movement since ACTION_DOWN. Once the horizontal total exceeds the
 * vertical one, it declines to intercept, so child views keep receiving the gesture.
 */
package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class VertScrollList extends ListView{

	private float lastX;
	private float lastY;
	private float scrollY;
	private float scrollX;
	private boolean interceptHorScroll = false;
	public VertScrollList(Context context) {
		super(context);
	}
	public VertScrollList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public VertScrollList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(interceptHorScroll){
			switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				scrollX = scrollY = 0;
				lastX = ev.getX();
				lastY = ev.getY();
			break;
			case MotionEvent.ACTION_MOVE:
				float curX = ev.getX(),curY = ev.getY();
				// Totals are summed per move, e.g. moves of (5,2) then (4,1) give scrollX 9 and
				// scrollY 3, so interception is declined.
				scrollX += Math.abs(curX - lastX);
				scrollY +=  Math.abs(curY - lastY);
				lastX = curX;
				lastY = curY;
				if(scrollX > scrollY)
					return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	public void setHorizontalScroll(boolean enable){
		interceptHorScroll = enable;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
}
