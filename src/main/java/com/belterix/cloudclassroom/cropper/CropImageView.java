package com.belterix.cloudclassroom.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belterix.cloudclassroomtcr.R;

/**
 * 裁剪图片控件：图片等比缩放居中显示，上面一层可拖动、可拉伸的裁剪框。
 * 固定比例时裁剪框为正方形
 */
public class CropImageView extends FrameLayout {

	private ImageView imageView;
	private CropOverlayView overlayView;
	private Bitmap bitmap;
	private boolean fixedAspectRatio = false;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		imageView = new ImageView(context);
		imageView.setId(R.id.ImageView_image);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		overlayView = new CropOverlayView(context);
		overlayView.setId(R.id.CropOverlayView);
		addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		overlayView.resetCropRect();
	}

	public void setFixedAspectRatio(boolean fixedAspectRatio) {
		this.fixedAspectRatio = fixedAspectRatio;
		overlayView.resetCropRect();
	}

	/**
	 * 按裁剪框从原图截取，没有图片或裁剪框为空时返回null
	 */
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		RectF image = getImageRect();
		RectF crop = overlayView.getCropRect();
		if (image == null || crop == null) {
			return null;
		}
		float scale = image.width() / bitmap.getWidth();
		int x = Math.max(0, Math.round((crop.left - image.left) / scale));
		int y = Math.max(0, Math.round((crop.top - image.top) / scale));
		int w = Math.min(bitmap.getWidth() - x, Math.round(crop.width() / scale));
		int h = Math.min(bitmap.getHeight() - y, Math.round(crop.height() / scale));
		if (w <= 0 || h <= 0) {
			return null;
		}
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}

	/**
	 * 图片在控件中实际显示的区域（FIT_CENTER）
	 */
	private RectF getImageRect() {
		int viewW = imageView.getWidth();
		int viewH = imageView.getHeight();
		if (bitmap == null || viewW == 0 || viewH == 0) {
			return null;
		}
		float scale = Math.min(1f * viewW / bitmap.getWidth(), 1f * viewH / bitmap.getHeight());
		float w = bitmap.getWidth() * scale;
		float h = bitmap.getHeight() * scale;
		float left = (viewW - w) / 2;
		float top = (viewH - h) / 2;
		return new RectF(left, top, left + w, top + h);
	}

	/**
	 * 裁剪框层：框外变暗，四角可拉伸，框内可拖动
	 */
	private class CropOverlayView extends View {

		private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

		private RectF cropRect;
		private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Paint maskPaint = new Paint();
		private Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private float handleSize;
		private float minSize;
		private int touchMode = NONE;
		private float lastX, lastY;

		CropOverlayView(Context context) {
			super(context);
			float density = context.getResources().getDisplayMetrics().density;
			handleSize = 24 * density;
			minSize = 40 * density;
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(Color.WHITE);
			borderPaint.setStrokeWidth(2 * density);
			maskPaint.setColor(Color.argb(0x88, 0, 0, 0));
			cornerPaint.setColor(Color.WHITE);
			cornerPaint.setStrokeWidth(4 * density);
		}

		void resetCropRect() {
			cropRect = null;
			invalidate();
		}

		RectF getCropRect() {
			ensureCropRect();
			return cropRect;
		}

		/**
		 * 初始裁剪框为图片区域的80%并居中，固定比例时取其中最大的正方形
		 */
		private void ensureCropRect() {
			if (cropRect != null) {
				return;
			}
			RectF image = getImageRect();
			if (image == null) {
				return;
			}
			float w = image.width() * 0.8f;
			float h = image.height() * 0.8f;
			if (fixedAspectRatio) {
				w = h = Math.min(w, h);
			}
			float left = image.centerX() - w / 2;
			float top = image.centerY() - h / 2;
			cropRect = new RectF(left, top, left + w, top + h);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			cropRect = null;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			ensureCropRect();
			if (cropRect == null) {
				return;
			}
			int w = getWidth();
			int h = getHeight();
			canvas.drawRect(0, 0, w, cropRect.top, maskPaint);
			canvas.drawRect(0, cropRect.bottom, w, h, maskPaint);
			canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
			canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, maskPaint);
			canvas.drawRect(cropRect, borderPaint);
			float len = handleSize / 2;
			drawCorner(canvas, cropRect.left, cropRect.top, len, len);
			drawCorner(canvas, cropRect.right, cropRect.top, -len, len);
			drawCorner(canvas, cropRect.left, cropRect.bottom, len, -len);
			drawCorner(canvas, cropRect.right, cropRect.bottom, -len, -len);
		}

		private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
			canvas.drawLine(x, y, x + dx, y, cornerPaint);
			canvas.drawLine(x, y, x, y + dy, cornerPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			ensureCropRect();
			if (cropRect == null) {
				return false;
			}
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchMode = getTouchMode(x, y);
				lastX = x;
				lastY = y;
				return touchMode != NONE;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == MOVE) {
					move(x - lastX, y - lastY);
				} else if (touchMode != NONE) {
					resize(x, y);
				}
				lastX = x;
				lastY = y;
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchMode = NONE;
				return true;
			}
			return false;
		}

		private int getTouchMode(float x, float y) {
			if (near(x, y, cropRect.left, cropRect.top)) return LEFT_TOP;
			if (near(x, y, cropRect.right, cropRect.top)) return RIGHT_TOP;
			if (near(x, y, cropRect.left, cropRect.bottom)) return LEFT_BOTTOM;
			if (near(x, y, cropRect.right, cropRect.bottom)) return RIGHT_BOTTOM;
			if (cropRect.contains(x, y)) return MOVE;
			return NONE;
		}

		private boolean near(float x, float y, float px, float py) {
			return Math.abs(x - px) <= handleSize && Math.abs(y - py) <= handleSize;
		}

		/**
		 * 整体平移，不超出图片区域
		 */
		private void move(float dx, float dy) {
			RectF image = getImageRect();
			dx = Math.max(image.left - cropRect.left, Math.min(dx, image.right - cropRect.right));
			dy = Math.max(image.top - cropRect.top, Math.min(dy, image.bottom - cropRect.bottom));
			cropRect.offset(dx, dy);
		}

		/**
		 * 拖动一个角，对角固定；限制在图片区域内且不小于最小尺寸，固定比例时保持正方形
		 */
		private void resize(float x, float y) {
			RectF image = getImageRect();
			boolean left = touchMode == LEFT_TOP || touchMode == LEFT_BOTTOM;
			boolean top = touchMode == LEFT_TOP || touchMode == RIGHT_TOP;
			float fixedX = left ? cropRect.right : cropRect.left;
			float fixedY = top ? cropRect.bottom : cropRect.top;
			float maxW = left ? fixedX - image.left : image.right - fixedX;
			float maxH = top ? fixedY - image.top : image.bottom - fixedY;
			float w = Math.max(minSize, Math.min(Math.abs(x - fixedX), maxW));
			float h = Math.max(minSize, Math.min(Math.abs(y - fixedY), maxH));
			if (fixedAspectRatio) {
				w = h = Math.min(Math.max(w, h), Math.min(maxW, maxH));
			}
			if (left) {
				cropRect.left = fixedX - w;
				cropRect.right = fixedX;
			} else {
				cropRect.left = fixedX;
				cropRect.right = fixedX + w;
			}
			if (top) {
				cropRect.top = fixedY - h;
				cropRect.bottom = fixedY;
			} else {
				cropRect.top = fixedY;
				cropRect.bottom = fixedY + h;
			}
		}
	}
}
