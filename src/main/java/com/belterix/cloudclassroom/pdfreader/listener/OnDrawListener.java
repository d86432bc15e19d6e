package com.belterix.cloudclassroom.pdfreader.listener;

import android.graphics.Canvas;

/**
 * A callback that is called once a layer has been drawn.
 *
 */
public interface OnDrawListener {

	/**
	 * Called after decode layer is drawn.
	 *
	 * @param canvas      Canvas that was just drawn.
	 * @param pageWidth   The displayed width of current PDF page.
	 * @param pageHeight  The displayed height of current PDF page.
	 * @param displayedPage The page of the PDF that was drawn.
	 */
	public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
