/* Stand-in for the PDF viewer core's IViewerActivity: what a viewer host exposes (implemented by
 * views.SinglePagePdfView). */
package org.melrodex.core;

import android.app.Activity;

import org.melrodex.core.actions.IActionController;
import org.melrodex.core.models.DecodingProgressModel;
import org.melrodex.core.models.DocumentModel;
import org.melrodex.core.models.ZoomModel;
import org.melrodex.core.touch.IMultiTouchListener;

public interface IViewerActivity {

	Activity getActivity();

	DecodeService getDecodeService();

	DocumentModel getDocumentModel();

	IDocumentView getView();

	IDocumentViewController getDocumentController();

	IActionController<?> getActionController();

	ZoomModel getZoomModel();

	IMultiTouchListener getMultiTouchListener();

	DecodingProgressModel getDecodingProgressModel();

	IDocumentViewController switchDocumentController();
}
