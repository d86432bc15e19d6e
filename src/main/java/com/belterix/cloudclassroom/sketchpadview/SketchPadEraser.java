package com.belterix.cloudclassroom.sketchpadview;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Eraser: a pen stroke that clears the stroke bitmap along its whole path. SketchPadView draws it
 * again on every move, which clearing makes harmless.
 */
public class SketchPadEraser extends SketchPadPen {

	public SketchPadEraser(int eraserSize) {
		super(eraserSize, Color.TRANSPARENT, 0);
		m_penPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

}
