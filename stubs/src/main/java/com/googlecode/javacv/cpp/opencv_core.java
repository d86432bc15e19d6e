/* Stand-in for JavaCV's opencv_core: the IplImage pixel buffer VideoCapture copies bitmaps into. */
package com.googlecode.javacv.cpp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class opencv_core {

	public static class IplImage {

		private final ByteBuffer imageData;

		private IplImage(int width, int height, int depth, int nChannels) {
			// depth is bits per channel, e.g. 8 x 4 channels = 4 bytes a pixel
			imageData = ByteBuffer.allocateDirect(width * height * nChannels * ((depth & 0x7fffffff) / 8)).order(ByteOrder.nativeOrder());
		}

		public static IplImage create(int width, int height, int depth, int channels) {
			return new IplImage(width, height, depth, channels);
		}

		/**
		 * A fresh view of the pixels from position 0, as JavaCV gives one each call.
		 */
		public ByteBuffer getByteBuffer() {
			ByteBuffer buffer = imageData.duplicate();
			buffer.order(ByteOrder.nativeOrder());
			return buffer;
		}
	}
}
