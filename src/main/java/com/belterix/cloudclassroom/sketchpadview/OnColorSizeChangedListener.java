/*
 * Callback for a chosen drawing color and a chosen size.
 */
package com.belterix.cloudclassroom.sketchpadview;

public interface OnColorSizeChangedListener {
	
	public void colorChanged(int color);
	public void sizeChanged(int size);

}
