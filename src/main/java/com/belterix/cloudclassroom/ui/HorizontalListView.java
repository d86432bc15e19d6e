package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A list that lays its rows out left to right and scrolls sideways (drag and fling). Only the
 * visible rows exist as children; rows that leave are recycled. A tap on a row that does not land
 * on a clickable view inside it is an item click, a long press an item long click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** 第一个子 view 对应的 adapter 位置 */
	private int mFirstPosition = 0;
	/** 重新摆放时第一个子 view 的左边；mResetLeft 时从左边距开始 */
	private int mFirstLeft = 0;
	private boolean mResetLeft = true;
	private boolean mDataChanged = false;
	private List<LinkedList<View>> mRecycled = new ArrayList<LinkedList<View>>();
	/** 每个可见行取出时的 view type */
	private Map<View, Integer> mViewTypes = new HashMap<View, Integer>();

	private Scroller mScroller;
	private int mLastFlingX;
	private GestureDetector mGesture;
	private boolean mScrolling = false;

	private DataSetObserver mObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			mFirstPosition = 0;
			mResetLeft = true;
			requestLayout();
			invalidate();
		}
	};

	private Runnable mFlingRunnable = new Runnable() {

		@Override
		public void run() {
			if (mScroller.isFinished()) {
				return;
			}
			mScroller.computeScrollOffset();
			int x = mScroller.getCurrX();
			int dx = x - mLastFlingX;
			mLastFlingX = x;
			// 到头就停
			if (!scrollByDelta(dx) && dx != 0) {
				mScroller.forceFinished(true);
				return;
			}
			if (!mScroller.isFinished()) {
				postOnAnimation(this);
			}
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!mScrolling) {
					mScrolling = true;
					getParent().requestDisallowInterceptTouchEvent(true);
					cancelChildrenTouch(e2);
				}
				scrollByDelta((int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mLastFlingX = 0;
				mScroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
				postOnAnimation(mFlingRunnable);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int index = getChildIndexAt(e.getX(), e.getY());
				if (index >= 0) {
					View child = getChildAt(index);
					if (!hasClickableAt(child, (int) e.getX() - child.getLeft(), (int) e.getY() - child.getTop())) {
						int position = mFirstPosition + index;
						performItemClick(child, position, mAdapter.getItemId(position));
					}
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				int index = getChildIndexAt(e.getX(), e.getY());
				if (index >= 0 && getOnItemLongClickListener() != null) {
					int position = mFirstPosition + index;
					getOnItemLongClickListener().onItemLongClick(HorizontalListView.this,
							getChildAt(index), position, mAdapter.getItemId(position));
				}
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mRecycled.clear();
		mViewTypes.clear();
		mFirstPosition = 0;
		mResetLeft = true;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls so that the row at position is the first one shown.
	 */
	@Override
	public void setSelection(int position) {
		mFirstPosition = position;
		mResetLeft = true;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			removeAllViewsInLayout();
			return;
		}
		if (mDataChanged || changed) {
			// 从原来的第一个位置重新摆放全部可见行
			int firstLeft = mResetLeft ? getPaddingLeft() : mFirstLeft;
			mResetLeft = false;
			for (int i = getChildCount() - 1; i >= 0; i--) {
				recycle(i);
			}
			int count = mAdapter.getCount();
			if (mFirstPosition >= count) {
				mFirstPosition = Math.max(0, count - 1);
			}
			if (mFirstPosition < 0) {
				mFirstPosition = 0;
			}
			mDataChanged = false;
			fill(firstLeft);
			keepInBounds();
			mFirstLeft = getChildCount() > 0 ? getChildAt(0).getLeft() : getPaddingLeft();
		} else {
			// 行内容变了（如文字），按原位置重新测量摆放
			int x = getChildCount() > 0 ? getChildAt(0).getLeft() : getPaddingLeft();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				measureRow(child);
				child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
				x += child.getMeasuredWidth();
			}
			if (getChildCount() > 0) {
				fill(getChildAt(0).getLeft());
				keepInBounds();
			}
		}
	}

	/**
	 * Moves the rows by dx (positive: the content goes left). Returns false when an end stops the
	 * movement.
	 */
	private boolean scrollByDelta(int dx) {
		if (mAdapter == null || getChildCount() == 0 || dx == 0) {
			return false;
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(-dx);
		}
		// 移出视野的回收，空出的地方补上
		while (getChildCount() > 0 && getChildAt(0).getRight() <= getPaddingLeft()) {
			recycle(0);
			mFirstPosition++;
		}
		while (getChildCount() > 0 && getChildAt(getChildCount() - 1).getLeft() >= getWidth() - getPaddingRight()) {
			recycle(getChildCount() - 1);
		}
		if (getChildCount() == 0) {
			// 一次移动超过了整屏
			mFirstPosition = Math.min(mFirstPosition, mAdapter.getCount() - 1);
			fill(getPaddingLeft());
		} else {
			fill(getChildAt(0).getLeft());
		}
		boolean stopped = keepInBounds();
		mFirstLeft = getChildCount() > 0 ? getChildAt(0).getLeft() : getPaddingLeft();
		invalidate();
		return !stopped;
	}

	/**
	 * Adds rows to the right up to the right edge, then to the left down to the left edge.
	 */
	private void fill(int firstLeft) {
		int count = mAdapter.getCount();
		int right = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : firstLeft;
		int position = mFirstPosition + getChildCount();
		while (right < getWidth() - getPaddingRight() && position < count) {
			View child = obtainView(position, -1);
			child.layout(right, getPaddingTop(), right + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			right += child.getMeasuredWidth();
			position++;
		}
		int left = getChildCount() > 0 ? getChildAt(0).getLeft() : firstLeft;
		while (left > getPaddingLeft() && mFirstPosition > 0) {
			mFirstPosition--;
			View child = obtainView(mFirstPosition, 0);
			child.layout(left - child.getMeasuredWidth(), getPaddingTop(), left, getPaddingTop() + child.getMeasuredHeight());
			left -= child.getMeasuredWidth();
		}
	}

	/**
	 * The first row may not start right of the left edge, nor the last row end left of the right
	 * edge (unless all rows fit). Returns true when a correction was needed.
	 */
	private boolean keepInBounds() {
		if (getChildCount() == 0) {
			return false;
		}
		int shift = 0;
		int leftEdge = getPaddingLeft();
		int rightEdge = getWidth() - getPaddingRight();
		View last = getChildAt(getChildCount() - 1);
		View first = getChildAt(0);
		if (mFirstPosition + getChildCount() == mAdapter.getCount() && last.getRight() < rightEdge) {
			shift = rightEdge - last.getRight();
		}
		if (mFirstPosition == 0 && first.getLeft() + shift > leftEdge) {
			shift = leftEdge - first.getLeft();
		}
		if (shift == 0) {
			return false;
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(shift);
		}
		fill(getChildAt(0).getLeft());
		return true;
	}

	private View obtainView(int position, int index) {
		int type = mAdapter.getItemViewType(position);
		View convertView = null;
		if (type >= 0 && type < mRecycled.size() && !mRecycled.get(type).isEmpty()) {
			convertView = mRecycled.get(type).removeFirst();
		}
		View child = mAdapter.getView(position, convertView, this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		mViewTypes.put(child, type);
		measureRow(child);
		return child;
	}

	private void measureRow(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int heightSpec = params.height == ViewGroup.LayoutParams.MATCH_PARENT
				? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
				: params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	private void recycle(int index) {
		View child = getChildAt(index);
		// 按取出时记录的 type 复用；换过 adapter 的旧行不再复用
		Integer recorded = mViewTypes.remove(child);
		int type = recorded != null ? recorded : -1;
		removeViewInLayout(child);
		if (type >= 0) {
			while (mRecycled.size() <= type) {
				mRecycled.add(new LinkedList<View>());
			}
			mRecycled.get(type).add(child);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			mScrolling = false;
		}
		boolean handled = mGesture.onTouchEvent(ev);
		if (!mScrolling) {
			// 未拖动时子 view 照常收到触摸（如行内的删除按钮）
			super.dispatchTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mScrolling = false;
		}
		return handled || action == MotionEvent.ACTION_DOWN;
	}

	private void cancelChildrenTouch(MotionEvent e) {
		MotionEvent cancel = MotionEvent.obtain(e);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
	}

	private int getChildIndexAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Whether a visible clickable view inside row (not the row itself) is at (x, y), in the row's
	 * coordinates.
	 */
	private boolean hasClickableAt(View row, int x, int y) {
		if (!(row instanceof ViewGroup)) {
			return false;
		}
		ViewGroup group = (ViewGroup) row;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getVisibility() != VISIBLE || x < child.getLeft() || x >= child.getRight()
					|| y < child.getTop() || y >= child.getBottom()) {
				continue;
			}
			if (child.isClickable() || hasClickableAt(child, x - child.getLeft(), y - child.getTop())) {
				return true;
			}
		}
		return false;
	}

}
