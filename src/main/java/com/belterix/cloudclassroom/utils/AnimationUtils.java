package com.belterix.cloudclassroom.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 平移动画(像素)
 */
public class AnimationUtils {

	private static final long DEFAULT_DURATION = 600;

	public static void TranslateAnimtion(View view, float fromX, float toX, float fromY, float toY) {
		TranslateAnimtion(view, DEFAULT_DURATION, fromX, toX, fromY, toY);
	}

	public static void TranslateAnimtion(View view, long durationMillis, float fromX, float toX,
			float fromY, float toY) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(durationMillis);
		view.startAnimation(animation);
	}
}
