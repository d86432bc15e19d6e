/*
 * A RelativeLayout that feeds every dispatched touch event to a GestureDetector before its
 * children see it. A single tap-up goes to the SingleTabListener. When the listener returns true,
 * that event is not dispatched to children, and dispatch reports it unhandled.
 */
package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchViewGroup extends RelativeLayout {

	private SingleTabListener l;
	public void setSingleTabListener(SingleTabListener l){
		this.l = l;
	}

	public interface SingleTabListener{
		public boolean onSingleTapUp(MotionEvent e);
	}
	
	private GestureDetector detector;
	private void initGestureDetector() {
		detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// With no listener set, taps are never consumed.
				return l != null ? l.onSingleTapUp(e) : false;
			}
		});
	}

	public TouchViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestureDetector();
	}
	public TouchViewGroup(Context context) {
		this(context, null);
	}
	public TouchViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs before normal dispatch, so a consumed tap-up never reaches child views.
		if(detector.onTouchEvent(ev) == false){
			return super.dispatchTouchEvent(ev);
		}
		return false;
	}
	
}
