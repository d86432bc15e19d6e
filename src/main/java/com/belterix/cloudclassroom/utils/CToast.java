/*
 * Shows short toasts that all reuse one custom layout, inflated once from the application context
 * and held by a lazily created singleton. Public methods set a normal or warning background on the
 * shared layout and then hand the text to makeToast or toast. makeToast builds a new Toast at the
 * top of the screen, either at the given coordinates or just below the header. toast places it at
 * the bottom across the full width. Each public method shows nothing when the context is null.
 */
package com.belterix.cloudclassroom.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterix.cloudclassroomtcr.R;

public class CToast {

	private LinearLayout layout_toast_layout;
	private TextView tvContent;
	private View view;
	private static CToast cToast;
	/**
	 * Taken from the SIZE_40 dimension of the first context and kept for every later toast.
	 */
	private static float headerHeight;
	private static Toast toast = null;

	/**
	 * Inflating from the application context keeps the shared view from holding the activity
	 * passed in.
	 */
	private CToast(Context context) {
		super();
		headerHeight = context.getResources().getDimension(R.dimen.SIZE_40);
		if (view == null) {
			view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast,
					null);
		}
		if (tvContent == null) {
			tvContent = (TextView) view.findViewById(R.id.layout_toast_content);
		}
		if (layout_toast_layout == null) {
			layout_toast_layout = (LinearLayout) view
					.findViewById(R.id.layout_toast_layout);
		}
	}

	/**
	 * Creates the singleton only for a non-null context; later calls reuse it, so text, padding
	 * and background stay on the shared view until overwritten.
	 */
	private static void getInstance(Context context) {
		if (context != null && cToast == null) {
			cToast = new CToast(context);
		}
	}

	private static void toast(Context context,CharSequence text){
		getInstance(context);
		if (context != null) {
			
			cToast.tvContent.setText(text);
			Toast toast=new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(cToast.view);
			// Bottom placement stretched to full width with no offsets, and without the padding
			// and minimum width that makeToast applies.
			toast.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 0);
			toast.show();
		}
	}
	public static void showToast(Context context, CharSequence text) {
		getInstance(context);
		if (context != null) {
			// The background is set on each call because the shared layout keeps whatever the
			// previous toast used.
			setLayoutbackgroupDrawable();
			makeToast(context, 0.0F, -1.0F, text.toString());
		}
	}

	public static void showToast(Context context, int resourceId) {
		getInstance(context);
		if (context != null) {
			String text = context.getString(resourceId);
			setLayoutbackgroupDrawable();
			makeToast(context, 0.0F, -1.0F, text);
		}
	}
	public static void showException(Context context, CharSequence text) {
		getInstance(context);
		if (context != null) {
			setLayoutbackgroupWarningDrawable();
			makeToast(context, 0.0F, -1.0F, text.toString());
		}
	}

	/**
	 * The int coordinates widen to float, so a y of -1 still picks the header position.
	 */
	public static void showExceptionAtLocation(Context context, int x, int y,
			CharSequence text) {
		getInstance(context);
		if (context != null) {
			setLayoutbackgroupWarningDrawable();
			makeToast(context, x, y, text.toString());
		}
	}

	/**
	 * Goes through toast rather than makeToast, so it appears at the bottom.
	 */
	public static void showExceptionAtBottom(Context context, CharSequence text) {
		getInstance(context);
		if (context != null) {
			setLayoutbackgroupWarningDrawable();
			toast(context, text);
		}
	}
	public static void showException(Context context, int resourceId) {
		getInstance(context);
		if (context != null) {
			setLayoutbackgroupWarningDrawable();
			String text = context.getString(resourceId);
			makeToast(context, 0.0F, -1.0F, text);
		}
	}

	public static void showWarning(Context context, CharSequence text) {
		getInstance(context);
		if (context != null) {
			setLayoutbackgroupWarningDrawable();
			makeToast(context, 0.0F, -1.0F, text.toString());
		}
	}

	public static void showWarning(Context context, int resourceId) {
		getInstance(context);
		if (context != null) {
			setLayoutbackgroupWarningDrawable();
			String text = context.getString(resourceId);
			makeToast(context, 0.0F, -1.0F, text);
		}
	}

	public static void showToastAtLocation(Context cxt, float x, float y,
			int resId) {
		getInstance(cxt);
		if (cxt != null) {
			String text = cxt.getString(resId);
			// Hands off to the String overload, which sets the normal background.
			showToastAtLocation(cxt, x, y, text);
		}
	}

	public static void showToastAtLocation(Context cxt, float x, float y,
			String text) {
		getInstance(cxt);
		if (cxt != null) {
			setLayoutbackgroupDrawable();
			makeToast(cxt, x, y, text);
		}
	}

	private static void makeToast(Context cxt, float x, float y, String text) {
		if (cxt != null) {
			// The static field holds only the most recent toast from makeToast.
			toast = new Toast(cxt);
			toast.setDuration(Toast.LENGTH_SHORT);
			DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
			// Padding scales with density only up to 2.0, e.g. density 1.5 gives 9 px; denser
			// screens keep the view's existing padding.
			if (dm.density <= 2.0F) {
				int padding = (int) (dm.density * 6.0F);
				cToast.view.setPadding(padding, padding, padding, padding);
			}
			cToast.tvContent.setText(text);
			// 300 is in pixels and applies to the shared view for all later toasts too.
			cToast.view.setMinimumWidth(300);
			toast.setView(cToast.view);
			// y == -1 means: place the toast just below the header
			if (y == -1.0F) {
				toast.setGravity(Gravity.TOP, (int) x, (int) headerHeight);
			} else {
				toast.setGravity(Gravity.TOP, (int) x, (int) y);
			}
			toast.show();
		}
	}

	// --设置Toast背景图片
	private static void setLayoutbackgroupDrawable() {
		cToast.layout_toast_layout.setBackgroundResource(R.drawable.bg_corner_toast);
	}

	private static void setLayoutbackgroupWarningDrawable() {
		cToast.layout_toast_layout.setBackgroundResource(R.drawable.bg_corner_toast_warning);
	}

}
