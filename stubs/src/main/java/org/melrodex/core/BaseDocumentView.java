/* Stand-in for the PDF viewer core's BaseDocumentView: shows the current page centred and fitted, turns pages on
 * a horizontal fling, and gives a copy of the shown page (screenShot). */
package org.melrodex.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class BaseDocumentView extends View implements IDocumentView {

	private final Object lock = new Object();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect dst = new Rect();
	private Bitmap page;
	private IDocumentViewController controller;
	private GestureDetector detector;

	public BaseDocumentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return controller != null;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// 左滑下一页，右滑上一页
				if (controller != null && Math.abs(velocityX) > Math.abs(velocityY)) {
					controller.turnPage(velocityX < 0 ? 1 : -1);
					return true;
				}
				return false;
			}
		});
	}

	public void setDocumentController(IDocumentViewController controller) {
		this.controller = controller;
	}

	@Override
	public void setPageBitmap(Bitmap page) {
		synchronized (lock) {
			this.page = page;
		}
		invalidate();
	}

	/**
	 * 当前页的副本（area 为 null 时整页），没有显示页时为 null；可在非 UI 线程调用
	 */
	public Bitmap screenShot(Rect area) {
		synchronized (lock) {
			if (page == null) {
				return null;
			}
			if (area == null) {
				return page.copy(page.getConfig(), false);
			}
			return Bitmap.createBitmap(page, area.left, area.top, area.width(), area.height());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (lock) {
			if (page == null) {
				return;
			}
			float scale = Math.min((float) getWidth() / page.getWidth(), (float) getHeight() / page.getHeight());
			int w = Math.round(page.getWidth() * scale);
			int h = Math.round(page.getHeight() * scale);
			dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
			canvas.drawBitmap(page, null, dst, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (controller != null && w > 0 && h > 0) {
			controller.redraw();
		}
	}
}
