/* Stand-in for the PDF viewer core's SinglePageDocumentView: shows one page at a time, rendered on the viewer's
 * worker thread at the view's size, and reports page changes to the page listener. */
package org.melrodex.core;

import android.graphics.Bitmap;

public class SinglePageDocumentView implements IDocumentViewController {

	private final IViewActivityImpl base;
	// 只在 UI 线程读写
	private PageIndex currentIndex = PageIndex.NULL;

	public SinglePageDocumentView(IViewActivityImpl base) {
		this.base = base;
	}

	/**
	 * viewIndex 从 0 开始，超出范围时不动
	 */
	@Override
	public void goToPage(int viewIndex) {
		if (viewIndex >= 0 && viewIndex < base.getDocumentModel().getPageCount()) {
			showPage(viewIndex);
		}
	}

	@Override
	public void turnPage(int delta) {
		goToPage(currentIndex.viewIndex + delta);
	}

	@Override
	public void redraw() {
		if (currentIndex.viewIndex >= 0) {
			showPage(currentIndex.viewIndex);
		}
	}

	private void showPage(final int index) {
		if (base.worker.isShutdown()) {
			return;
		}
		final IDocumentView view = base.view;
		final int width = view.getWidth();
		final int height = view.getHeight();
		base.worker.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap page = base.decodeService.renderPage(index, width, height);
				base.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						view.setPageBitmap(page);
						if (index != currentIndex.viewIndex) {
							PageIndex oldIndex = currentIndex;
							currentIndex = new PageIndex(index, index);
							if (base.pageListener != null) {
								base.pageListener.currentPageChanged(oldIndex, currentIndex);
							}
						}
					}
				});
			}
		});
	}
}
