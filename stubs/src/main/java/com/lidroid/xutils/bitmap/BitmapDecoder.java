/* Stand-in for xUtils' BitmapDecoder (fork used by this app): decodes image bytes sampled down to a maximum size. */
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

	public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, BitmapSize maxSize, Bitmap.Config config) {
		if (data == null || data.length == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = calculateInSampleSize(options, maxSize);
		options.inJustDecodeBounds = false;
		if (config != null) {
			options.inPreferredConfig = config;
		}
		try {
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	// 2 的幂采样，直到宽高都不超过目标尺寸
	private static int calculateInSampleSize(BitmapFactory.Options options, BitmapSize maxSize) {
		int sample = 1;
		if (maxSize == null) {
			return sample;
		}
		int maxWidth = maxSize.getWidth();
		int maxHeight = maxSize.getHeight();
		while ((maxWidth > 0 && options.outWidth / sample > maxWidth)
				|| (maxHeight > 0 && options.outHeight / sample > maxHeight)) {
			sample *= 2;
		}
		return sample;
	}
}
