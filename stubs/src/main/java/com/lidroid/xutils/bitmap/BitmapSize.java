/* Stand-in for xUtils' BitmapSize (fork used by this app): a width and height in pixels; 0 means no limit. */
package com.lidroid.xutils.bitmap;

public class BitmapSize {

	private final int width;
	private final int height;

	public BitmapSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
