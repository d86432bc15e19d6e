/*
 * A custom View that also implements the viewer-activity, decoding-progress and current-page
 * listener interfaces for showing one PDF page. Its only lazily built state is the zoom model and
 * the multi-touch listener, each created on first request and then reused. The touch listener
 * turns two-finger pinches into zoom changes on that shared model. load() separately builds a
 * decode service over a PdfContext.
 */
package org.melrodex.core.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import org.melrodex.core.DecodeService;
import org.melrodex.core.DecodeServiceBase;
import org.melrodex.core.IDocumentView;
import org.melrodex.core.IDocumentViewController;
import org.melrodex.core.IViewerActivity;
import org.melrodex.core.PageIndex;
import org.melrodex.core.SinglePageDocumentView;
import org.melrodex.core.actions.IActionController;
import org.melrodex.core.events.CurrentPageListener;
import org.melrodex.core.events.DecodingProgressListener;
import org.melrodex.core.models.DecodingProgressModel;
import org.melrodex.core.models.DocumentModel;
import org.melrodex.core.models.ZoomModel;
import org.melrodex.core.touch.IMultiTouchListener;
import org.melrodex.pdfdroid.codec.PdfContext;

public class SinglePagePdfView extends View implements IViewerActivity, DecodingProgressListener,
																		CurrentPageListener {
	private DocumentModel documentModel;
	private String currentFilename;
	private DecodeService m_decodeService;
	private SinglePageDocumentView pageController;
	private DecodingProgressModel progressModel;
	private ZoomModel zoomModel;
	private IMultiTouchListener mtl;
	
	public SinglePagePdfView(Context context) {
		this(context, null);
	}
	
	public SinglePagePdfView(Context context, AttributeSet attrs) {
		// Passes -1 as defStyle, so both shorter constructors end in the three-argument one and
		// run init().
		this(context, attrs, -1);
	}
	
	public SinglePagePdfView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		
	}
	
	public void load() {
		// Each call replaces any earlier decode service with a new one built on a fresh
		// PdfContext.
		m_decodeService = new DecodeServiceBase(new PdfContext());
	}

	@Override
	public void currentPageChanged(PageIndex pageIndex, PageIndex viewIndex) {
		
	}

	@Override
	public void decodingProgressChanged(int currentlyDecoding) {
		
	}

	@Override
	public Activity getActivity() {
		return null;
	}

	@Override
	public DecodeService getDecodeService() {
		return null;
	}

	@Override
	public DocumentModel getDocumentModel() {
		return null;
	}

	@Override
	public IDocumentView getView() {

		return null;
	}

	@Override
	public IDocumentViewController getDocumentController() {
		
		return null;
	}

	@Override
	public IActionController<?> getActionController() {
		return null;
	}

	@Override
	public ZoomModel getZoomModel() {
		// Created on the first call and then shared, so the pinch callbacks and other callers work
		// on the same zoom state.
		if( zoomModel == null ) {
			zoomModel = new ZoomModel();
		}
		return zoomModel;
	}
	
	@Override
	public IMultiTouchListener getMultiTouchListener() {
		if( mtl == null ) {
			// Built once and cached; each callback reaches the zoom through getZoomModel(), which
			// creates the model if needed.
			mtl = new IMultiTouchListener() {
				
				@Override
				public void onTwoFingerPinchEnd() {
					// Commits the zoom reached by the setZoom calls made while pinching.
					SinglePagePdfView.this.getZoomModel().commit();
				}
				
				@Override
				public void onTwoFingerPinch(float oldDistance, float newDistance) {
					// Scales the zoom by the change in finger spacing: at zoom 2.0, a pinch from
					// 100 to 150 pixels gives 2.0 * 150 / 100 = 3.0.
					SinglePagePdfView.this.getZoomModel().setZoom(SinglePagePdfView.this.getZoomModel().getZoom() * newDistance / oldDistance);
				}
				
				
				@Override
				public void onTwoFingerTap() {
					Toast.makeText(getContext(), "TWO FINGER TAP", Toast.LENGTH_SHORT).show();
				}
			};
		}
		return mtl;
	}

	@Override
	public DecodingProgressModel getDecodingProgressModel() {
		return null;
	}

	@Override
	public IDocumentViewController switchDocumentController() {
		return null;
	}
	
}
