/* Stand-in for the PDF viewer core's DecodeService: opens a document and renders its pages. */
package org.melrodex.core;

import android.graphics.Bitmap;

import java.io.IOException;

public interface DecodeService {

	void open(String fileName, String password) throws IOException;

	int getPageCount();

	/**
	 * 按页面比例缩放到 maxWidth x maxHeight 之内；尺寸为 0 时按页面原大小 (1pt = 1px)
	 */
	Bitmap renderPage(int pageIndex, int maxWidth, int maxHeight);

	void recycle();
}
