/*
 * Shows each loaded image in black and white with rounded corners, by converting the bitmap with
 * BitmapUtils and passing the gray copy to the rounded-corner displayer.
 */
package com.belterix.cloudclassroom.utils.displayer;

import android.graphics.Bitmap;

import com.belterix.cloudclassroom.utils.bitmap.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class GrayRoundedBitmapDisplayer extends RoundedBitmapDisplayer {

	public GrayRoundedBitmapDisplayer(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		Bitmap grayBitmap = BitmapUtils.getBWBitmap(bitmap);
		// The parent receives the converted bitmap, not the original, so the rounding is applied
		// to the gray image.
		super.display(grayBitmap, imageAware, loadedFrom);
	}

}
