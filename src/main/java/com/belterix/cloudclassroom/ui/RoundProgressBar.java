package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belterix.cloudclassroomtcr.R;

/**
 * Circular progress: a ring in roundColor with the done part drawn over it in roundProgressColor,
 * as an arc (style STROKE) or a filled sector (style FILL), and the percentage in the middle.
 * Progress and max may be large (byte counts).
 */
public class RoundProgressBar extends View {

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private Paint paint = new Paint();
	private RectF oval = new RectF();

	protected int roundColor;
	protected int roundProgressColor;
	protected float roundWidth;
	protected int textColor;
	protected float textSize;
	protected boolean textIsDisplayable;
	protected int style;
	private int max;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, defStyle, 0);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15 * density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float radius = Math.min(centerX, centerY) - roundWidth / 2;

		// 底环
		paint.setShader(null);
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centerX, centerY, radius, paint);

		// 进度
		float fraction = getFraction();
		float sweep = 360f * fraction;
		paint.setColor(roundProgressColor);
		oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0) {
				canvas.drawArc(oval, -90, sweep, true, paint);
			}
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		// 百分比文字
		if (textIsDisplayable && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = (int) (fraction * 100) + "%";
			float textWidth = paint.measureText(text);
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(text, centerX - textWidth / 2, centerY - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	/**
	 * progress / max within 0..1, in double so byte counts do not overflow.
	 */
	private float getFraction() {
		if (max <= 0) {
			return 0;
		}
		double fraction = (double) progress / max;
		return (float) Math.max(0, Math.min(1, fraction));
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	/**
	 * May be called from any thread; the ring shows progress / max, kept within 0..100%.
	 */
	public synchronized void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

}
