/*
 * GridView that, once setParentViewGroup has given it a parent, asks that parent to stop
 * intercepting touches while a finger is down or moving, and lets it intercept again on up or
 * cancel, so the grid handles those gestures itself. Without a parent it behaves as a plain
 * GridView.
 */
package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

public class InnerSlidableGridView extends GridView {
	private ViewGroup parentViewGroup;

	public InnerSlidableGridView(Context context) {
		super(context);
	}

	public InnerSlidableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InnerSlidableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (parentViewGroup != null) {

			Log.e("JF", ev.getAction() + "");
			// getAction is compared unmasked, so multi-touch pointer actions match no case and
			// leave the parent's setting as it was.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_DOWN:
				Log.e("JF", "+++++++++++++++++++++++disallow++++++++++++++++++++");
				parentViewGroup.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Log.e("JF", "cancle disallow");
				parentViewGroup.requestDisallowInterceptTouchEvent(false);
				break;
			}

		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		return super.onTouchEvent(ev);
	}

	public ViewGroup getParentViewGroup() {
		return parentViewGroup;
	}

	public void setParentViewGroup(ViewGroup parentViewGroup) {
		this.parentViewGroup = parentViewGroup;
	}

}
