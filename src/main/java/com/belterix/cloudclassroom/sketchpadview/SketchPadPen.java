package com.belterix.cloudclassroom.sketchpadview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Free-hand pen. The path is smoothed with quadratic curves and kept whole, so draw() can replay
 * the stroke on undo and redo.
 */
public class SketchPadPen implements ISketchPadTool {
	/**
	 * Moves under 4 px on both axes are ignored.
	 */
	private static final float TOUCH_TOLERANCE = 4;

	private float m_curX = 0;
	private float m_curY = 0;
	private boolean m_hasDrawn = false;
	private Path m_penPath = new Path();
	protected Paint m_penPaint = new Paint();

	public SketchPadPen(int penSize, int penColor, int penAlpha) {
		m_penPaint.setAntiAlias(true);
		m_penPaint.setDither(true);
		m_penPaint.setColor(penColor);
		m_penPaint.setAlpha(penAlpha);
		m_penPaint.setStrokeWidth(penSize);
		m_penPaint.setStyle(Paint.Style.STROKE);
		m_penPaint.setStrokeJoin(Paint.Join.ROUND);
		m_penPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			canvas.drawPath(m_penPath, m_penPaint);
		}
	}

	@Override
	public boolean hasDraw() {
		return m_hasDrawn;
	}

	@Override
	public void cleanAll() {
		m_penPath.reset();
	}

	@Override
	public void touchDown(float x, float y) {
		m_penPath.reset();
		m_penPath.moveTo(x, y);
		m_curX = x;
		m_curY = y;
	}

	@Override
	public void touchMove(float x, float y) {
		float dx = Math.abs(x - m_curX);
		float dy = Math.abs(y - m_curY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// 取中点作为曲线终点，线条更平滑
			m_penPath.quadTo(m_curX, m_curY, (x + m_curX) / 2, (y + m_curY) / 2);
			m_curX = x;
			m_curY = y;
			m_hasDrawn = true;
		}
	}

	@Override
	public void touchUp(float x, float y) {
		// A tap that never moved adds nothing, since it is not pushed onto the undo stack.
		if (m_hasDrawn) {
			m_penPath.lineTo(m_curX, m_curY);
		}
	}

}
