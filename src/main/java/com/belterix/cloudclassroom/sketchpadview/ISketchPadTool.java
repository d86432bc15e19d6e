package com.belterix.cloudclassroom.sketchpadview;

import android.graphics.Canvas;

/**
 * One stroke on the sketch pad. SketchPadView makes a new tool per stroke, feeds it the touches and
 * replays draw() of the stored tools on undo and redo, so a tool keeps its whole stroke.
 */
public interface ISketchPadTool {

	public void draw(Canvas canvas);

	public boolean hasDraw();

	public void cleanAll();

	public void touchDown(float x, float y);

	public void touchMove(float x, float y);

	public void touchUp(float x, float y);

}
