package com.belterix.cloudclassroom.sketchpadview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Eraser: clears the stroke bitmap along its whole path. SketchPadView draws it again on every
 * move, which clearing makes harmless.
 */
public class SketchPadEraser implements ISketchPadTool {
	private static final float TOUCH_TOLERANCE = 4;

	private float m_curX = 0;
	private float m_curY = 0;
	private boolean m_hasDrawn = false;
	private Path m_eraserPath = new Path();
	private Paint m_eraserPaint = new Paint();

	public SketchPadEraser(int eraserSize) {
		m_eraserPaint.setAntiAlias(true);
		m_eraserPaint.setDither(true);
		m_eraserPaint.setColor(Color.TRANSPARENT);
		m_eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		m_eraserPaint.setStrokeWidth(eraserSize);
		m_eraserPaint.setStyle(Paint.Style.STROKE);
		m_eraserPaint.setStrokeJoin(Paint.Join.ROUND);
		m_eraserPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			canvas.drawPath(m_eraserPath, m_eraserPaint);
		}
	}

	@Override
	public boolean hasDraw() {
		return m_hasDrawn;
	}

	@Override
	public void cleanAll() {
		m_eraserPath.reset();
	}

	@Override
	public void touchDown(float x, float y) {
		m_eraserPath.reset();
		m_eraserPath.moveTo(x, y);
		m_curX = x;
		m_curY = y;
	}

	@Override
	public void touchMove(float x, float y) {
		float dx = Math.abs(x - m_curX);
		float dy = Math.abs(y - m_curY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			m_eraserPath.quadTo(m_curX, m_curY, (x + m_curX) / 2, (y + m_curY) / 2);
			m_curX = x;
			m_curY = y;
			m_hasDrawn = true;
		}
	}

	@Override
	public void touchUp(float x, float y) {
		if (m_hasDrawn) {
			m_eraserPath.lineTo(m_curX, m_curY);
		}
	}

}
