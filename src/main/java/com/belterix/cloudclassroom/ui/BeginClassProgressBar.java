package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belterix.cloudclassroomtcr.R;

/**
 * The class-time ring behind the begin-class clock: a RoundProgressBar whose progress colour the
 * counter changes (red when time is nearly up). The clock text is shown by its own TextView, so
 * no percentage is drawn unless the layout asks for it.
 */
public class BeginClassProgressBar extends RoundProgressBar {

	public BeginClassProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BeginClassProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, defStyle, 0);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false);
		a.recycle();
	}

	public void setCricleProgressColor(int color) {
		roundProgressColor = color;
		postInvalidate();
	}

}
