/*
 * Draws one geometric shape by dragging. touchDown records the anchor, and each touchMove at least
 * 4 pixels away from it on either axis rebuilds the path as the shape spanning anchor and finger,
 * chosen by the static metricType. draw strokes that path; touchUp does nothing, so the last
 * rebuilt path stays.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class SketchPadMetric implements ISketchPadTool {
	/**
	 * Measured from the anchor, not from the previous move.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	
	public static final int LINE = 0; // 线段
	public static final int TRIANGLE = 1;
	public static final int CIRCLE = 2; //圆
	public static final int SQUARE = 3; //正方形
	public static final int LADDER = 4; //梯形
	public static final int QUAD = 5; //菱形
	public static final int OVAL = 6; //椭圆
	
	private float m_curX = 0;
	private float m_curY = 0;
	private boolean m_hasDrawn = false;
	private Path m_penPath = new Path();
	private Paint m_penPaint = new Paint();

	
	/**
	 * Static, so a selection applies to every instance.
	 */
	public static int metricType = LINE;
	
	public SketchPadMetric(int strokeWidth, int strokeColor, int strokeAlpha) {
		m_penPaint.setAntiAlias(true);     
        m_penPaint.setDither(true);    
        m_penPaint.setColor(strokeColor);     
        m_penPaint.setAlpha(strokeAlpha);
        m_penPaint.setStrokeWidth(strokeWidth);     
        m_penPaint.setStyle(Paint.Style.STROKE);     
        m_penPaint.setStrokeJoin(Paint.Join.ROUND);     
        m_penPaint.setStrokeCap(Paint.Cap.ROUND);   
	}

	@Override
	public void draw(Canvas canvas) {
		if(canvas != null) {
			canvas.drawPath(m_penPath, m_penPaint);   
		}
	}

	@Override
	public boolean hasDraw() {
		return this.m_hasDrawn;
	}

	@Override
	public void cleanAll() {
		m_penPath.reset();
		
	}

	@Override
	public void touchDown(float x, float y) {
		m_curX = x;
		m_curY = y;
	}

	@Override
	public void touchMove(float x, float y) {
		float dx = Math.abs(x - m_curX);   
        float dy = Math.abs(y - m_curY); 
        if(dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
        	// Reset on each move so only the current outline is kept, always starting at the
        	// anchor.
        	m_penPath.reset();
        	m_penPath.moveTo(m_curX, m_curY);
        	switch(metricType) {
	        	case LINE: drawLine(x, y); break;
	        	case TRIANGLE: drawTriangle(x, y); break;
	        	case CIRCLE: drawCircle(x, y); break;
	        	case SQUARE: drawSquare(x, y); break;
	        	case LADDER: drawLadder(x, y); break;
	        	case QUAD: drawQuad(x, y); break;
	        	// Same as CIRCLE: the oval fills the drag box and is round only when the drag is
	        	// square.
	        	case OVAL: drawCircle(x, y); break;
        	}
        	// Set once a move passes the tolerance; cleanAll does not clear it.
        	m_hasDrawn = true;
        }
	}

	@Override
	public void touchUp(float x, float y) {
		
	}

	//绘制线段
	private void drawLine(float x, float y) {
		m_penPath.lineTo(x, y); 
	}
	
	//绘制三角形
	private void drawTriangle(float x, float y) {
		// Right triangle with vertices at the anchor, (anchorX, y) and the finger.
		m_penPath.lineTo(m_curX, y);
		m_penPath.lineTo(x, y);
		m_penPath.lineTo(m_curX, m_curY);
 	}
	
	//绘制圆形
	private void drawCircle(float x, float y) {
		RectF r = new RectF(m_curX, m_curY, x, y); // 圆形
        m_penPath.addOval(r, Path.Direction.CCW); 
	}
	
	//绘制正方形/长方形
	private void drawSquare(float x, float y) {
		m_penPath.lineTo(m_curX, y);
		m_penPath.lineTo(x, y);
		m_penPath.lineTo(x, m_curY);
		m_penPath.lineTo(m_curX, m_curY);
	}
	
	//绘制梯形
	private void drawLadder(float x, float y) {
		// Widens the finger-side edge 35 pixels outward: anchor (100,100), finger (200,200) give
		// corners (65,200), (235,200), (200,100).
		m_penPath.lineTo(m_curX-35, y);
		m_penPath.lineTo(x+35, y);
		m_penPath.lineTo(x, m_curY);
		m_penPath.lineTo(m_curX, m_curY);
	}
	
	//绘制菱形
	private void drawQuad(float x, float y) {
		// Shifts the finger-side edge 35 pixels left: anchor (100,100), finger (200,200) give
		// (65,200), (165,200), (200,100).
		m_penPath.lineTo(m_curX-35, y);
		m_penPath.lineTo(x-35, y);
		m_penPath.lineTo(x, m_curY);
		m_penPath.lineTo(m_curX, m_curY);
	}
	
}
