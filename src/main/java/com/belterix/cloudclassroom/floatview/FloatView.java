package com.belterix.cloudclassroom.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 悬浮在系统窗口上的视图基类：加入/移出窗口、位置、大小，可拖动
 */
public class FloatView extends FrameLayout {

	protected WindowManager.LayoutParams wmLayoutParams;
	private WindowManager windowManager;
	private boolean isAdded = false;
	private boolean canTouchMove = false;
	private Activity activity;
	private RemovedListener removedListener;

	/** 拖动：按下时的屏幕坐标和窗口坐标 */
	private float downRawX, downRawY;
	private int downX, downY;
	private boolean isMoving = false;
	private int touchSlop;

	public FloatView(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		wmLayoutParams = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			wmLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			wmLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		wmLayoutParams.format = PixelFormat.TRANSLUCENT;
		// 默认不抢焦点，窗口外的触摸交给下面的界面
		wmLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// 左上角为原点，x、y是绝对坐标
		wmLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmLayoutParams.x = 0;
		wmLayoutParams.y = 0;
		wmLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	public void addToWindow() {
		if (!isAdded) {
			windowManager.addView(this, wmLayoutParams);
			isAdded = true;
		}
	}

	/**
	 * 移出窗口，并把移出时的位置告诉监听者
	 */
	public void removeFromWindow() {
		if (isAdded) {
			windowManager.removeView(this);
			isAdded = false;
			if (removedListener != null) {
				removedListener.onRemovedToWindow(wmLayoutParams.x, wmLayoutParams.y);
			}
		}
	}

	public void updatePosition(int x, int y) {
		wmLayoutParams.x = x;
		wmLayoutParams.y = y;
		updateLayout();
	}

	public Point getPosition() {
		return new Point(wmLayoutParams.x, wmLayoutParams.y);
	}

	public void setWidth(int width) {
		wmLayoutParams.width = width;
		updateLayout();
	}

	public void setHeight(int height) {
		wmLayoutParams.height = height;
		updateLayout();
	}

	private void updateLayout() {
		if (isAdded) {
			windowManager.updateViewLayout(this, wmLayoutParams);
		}
	}

	public void setCanTouchMove(boolean canTouchMove) {
		this.canTouchMove = canTouchMove;
	}

	public void setRemovedListener(RemovedListener removedListener) {
		this.removedListener = removedListener;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 移动超过触摸阈值才算拖动并拦截，否则点击照常传给子视图
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canTouchMove) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startMove(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop) {
				isMoving = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isMoving = false;
			break;
		}
		return isMoving;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canTouchMove) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startMove(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			updatePosition(downX + (int) (ev.getRawX() - downRawX), downY + (int) (ev.getRawY() - downRawY));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isMoving = false;
			break;
		}
		return true;
	}

	/**
	 * 位置超出屏幕时系统会把窗口限制在屏幕内，先把坐标收回屏幕内再开始拖，免得拖不动
	 */
	private void startMove(MotionEvent ev) {
		downRawX = ev.getRawX();
		downRawY = ev.getRawY();
		Point size = new Point();
		windowManager.getDefaultDisplay().getSize(size);
		wmLayoutParams.x = Math.max(0, Math.min(wmLayoutParams.x, size.x - getWidth()));
		wmLayoutParams.y = Math.max(0, Math.min(wmLayoutParams.y, size.y - getHeight()));
		downX = wmLayoutParams.x;
		downY = wmLayoutParams.y;
	}

	public interface RemovedListener {
		void onRemovedToWindow(int x, int y);
	}
}
