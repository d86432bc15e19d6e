/*
 * Pops up a grid of shape names together with a color selector. Picking a shape reports its index
 * to the selection listener and closes the popup. Every dismissal, by a pick or by a tap outside,
 * runs the dismiss listener, which saves the selector's color and reports it through colorChanged.
 * Both listeners are used without null checks, so both must be passed in.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.belterix.cloudclassroom.popupwindows.BasePopupWindow;
import com.belterix.cloudclassroomtcr.R;

public class MetricPopupwindow extends BasePopupWindow {
	
	/**
	 * m_view is the whole content; container is the part that is measured and gets the background.
	 */
	private View m_view,container;
	private Context mContext;
	private ColorSelector mColorSelector;
	private GridView m_gridview;
	private OnColorSizeChangedListener mListener;
	private OnMetricTypeSelectedListener mSelectedListener;
	/**
	 * Shared, public list of shape names shown in the grid; a grid position indexes into it.
	 */
	public static String[] metrics = new String[]{"直线","三角形","圆形","正方形","梯形","四边形"};

	@SuppressWarnings("deprecation")
	public MetricPopupwindow(Context context,OnColorSizeChangedListener listener,OnMetricTypeSelectedListener selectedListener){
		super();
		m_view = LayoutInflater.from(context).inflate(R.layout.metric_popupwindow, null);
		container = m_view.findViewById(R.id.container);
		setContentView(m_view);
		setWidth(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_245));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setFocusable(true);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		mContext = context;
		mListener = listener;
		mSelectedListener = selectedListener;
		initViews();
		setListeners();
	}
	
	public int getMeasureHeight(){
		// Both dimensions are unbounded, so this returns the container's natural height.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		container.measure(widthMeasureSpec, heightMeasureSpec);
		return container.getMeasuredHeight();
	}
	
	/**
	 * Sets the background on the inner container, not on the popup window.
	 */
	public void setBackgroundResource(int resId){
		container.setBackgroundResource(resId);
	}

	private void initViews() {
		m_gridview = (GridView) m_view.findViewById(R.id.gridview);
		MetricAdapter adapter = new MetricAdapter(mContext,metrics);
		m_gridview.setAdapter(adapter);
		mColorSelector = new ColorSelector(m_view, "metric");
	}
	
	private void setListeners() {
		m_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Reports before dismissing, so the shape index arrives before the color callback
				// fired by the dismiss listener.
				mSelectedListener.onSelected(position);
				dismiss();
			}
		});
		
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// The color is saved and reported on every close, whether or not a shape was
				// picked.
				mColorSelector.saveColor();
				mListener.colorChanged(mColorSelector.getM_selected_color());
				dismiss();
			}
		});
		
	}
	
	/**
	 * Receives the grid position of the picked shape, which is an index into metrics.
	 */
	public interface OnMetricTypeSelectedListener{
		public void onSelected(int index);
	}

}
