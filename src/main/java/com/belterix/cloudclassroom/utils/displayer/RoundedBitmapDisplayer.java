package com.belterix.cloudclassroom.utils.displayer;

/**
 * 圆角显示，即 UIL 的 RoundedBitmapDisplayer
 */
public class RoundedBitmapDisplayer extends com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer {

	public RoundedBitmapDisplayer(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
