/*
 * A plain Android View whose three constructors only hand their arguments to the matching View
 * constructors, adding nothing else.
 */
package org.melrodex.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PdfView extends View {
	public PdfView(Context context) {
		super(context);
	}

	public PdfView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PdfView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
