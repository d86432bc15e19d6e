/* Stand-in for the PDF viewer core's IDocumentView: the view a document controller draws pages into. */
package org.melrodex.core;

import android.graphics.Bitmap;

public interface IDocumentView {

	int getWidth();

	int getHeight();

	void setPageBitmap(Bitmap page);
}
