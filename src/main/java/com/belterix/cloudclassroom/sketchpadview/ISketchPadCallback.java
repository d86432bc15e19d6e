package com.belterix.cloudclassroom.sketchpadview;

import android.view.MotionEvent;

/**
 * Told by SketchPadView when a finger goes down on it and when it is lifted.
 */
public interface ISketchPadCallback {

	public void onTouchDown(SketchPadView view, MotionEvent event);

	public void onTouchUp(SketchPadView view, MotionEvent event);

}
