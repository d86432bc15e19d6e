/* Stand-in for the PDF viewer core's IViewActivityImpl: binds a BaseDocumentView to a document; opens the PDF on
 * a worker thread, then shows page 1, and makes page thumbnails. */
package org.melrodex.core;

import android.app.Activity;
import android.graphics.Bitmap;

import org.melrodex.core.events.CurrentPageListener;
import org.melrodex.core.log.LogContext;
import org.melrodex.core.models.DocumentModel;
import org.melrodex.pdfdroid.codec.PdfContext;

import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IViewActivityImpl {

	final Activity activity;
	final BaseDocumentView view;
	final DecodeService decodeService = new DecodeServiceBase(new PdfContext());
	final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final DocumentModel documentModel = new DocumentModel();
	private final SinglePageDocumentView documentController;
	CurrentPageListener pageListener;

	public IViewActivityImpl(Activity activity, BaseDocumentView view) {
		this.activity = activity;
		this.view = view;
		documentController = new SinglePageDocumentView(this);
		view.setDocumentController(documentController);
	}

	public void setPageListener(CurrentPageListener listener) {
		this.pageListener = listener;
	}

	public DocumentModel getDocumentModel() {
		return documentModel;
	}

	public IDocumentViewController getDocumentController() {
		return documentController;
	}

	/**
	 * 后台打开；成功后在 UI 线程设页数并显示第 1 页，失败只记日志
	 */
	public void startDecoding(final String fileName, final String password) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					decodeService.open(fileName, password);
				} catch (Exception e) {
					LogContext.e("Can't open " + fileName, e);
					return;
				}
				final int pageCount = decodeService.getPageCount();
				LogContext.d("Opened " + fileName + ", " + pageCount + " pages");
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						documentModel.setPageCount(pageCount);
						documentController.goToPage(0);
					}
				});
			}
		});
	}

	/**
	 * 把第 pageIndex 页缩放到 width x height 之内，以 PNG 写入 out
	 */
	public boolean createBookThumbnail(OutputStream out, int width, int height, int pageIndex) {
		Bitmap thumbnail = decodeService.renderPage(pageIndex, width, height);
		if (thumbnail == null) {
			return false;
		}
		boolean written = thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
		thumbnail.recycle();
		return written;
	}

	public void onDestroy() {
		worker.shutdownNow();
		decodeService.recycle();
		view.setPageBitmap(null);
	}
}
