/* Stand-in for the PDF viewer core's DecodeServiceBase: DecodeService over the PdfContext codec; one document at
 * a time, calls serialised. */
package org.melrodex.core;

import android.graphics.Bitmap;

import org.melrodex.pdfdroid.codec.PdfContext;
import org.melrodex.pdfdroid.codec.PdfDocument;

import java.io.IOException;

public class DecodeServiceBase implements DecodeService {

	private final PdfContext codecContext;
	private PdfDocument document;

	public DecodeServiceBase(PdfContext codecContext) {
		this.codecContext = codecContext;
	}

	@Override
	public synchronized void open(String fileName, String password) throws IOException {
		document = codecContext.openDocument(fileName, password);
	}

	@Override
	public synchronized int getPageCount() {
		return document != null ? document.getPageCount() : 0;
	}

	@Override
	public synchronized Bitmap renderPage(int pageIndex, int maxWidth, int maxHeight) {
		if (document == null || pageIndex < 0 || pageIndex >= document.getPageCount()) {
			return null;
		}
		float pageWidth = document.getPageWidth(pageIndex);
		float pageHeight = document.getPageHeight(pageIndex);
		float scale = maxWidth > 0 && maxHeight > 0 ? Math.min(maxWidth / pageWidth, maxHeight / pageHeight) : 1f;
		int width = Math.max(1, Math.round(pageWidth * scale));
		int height = Math.max(1, Math.round(pageHeight * scale));
		return document.renderPage(pageIndex, width, height);
	}

	@Override
	public synchronized void recycle() {
		document = null;
	}
}
