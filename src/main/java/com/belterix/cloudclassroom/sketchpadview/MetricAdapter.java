/*
 * Feeds a GridView one text cell per string in the array it is given, inflating metric_item for
 * new cells and reusing recycled ones. The array supplied to the constructor replaces the default
 * one, so the count is always that array's length.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;

public class MetricAdapter extends BaseAdapter {
	
	private Context mContext;
	private String[] metrics = new String[]{"直角三角形","圆形","正方形","梯形","四边形","椭圆"};
	private LayoutInflater m_inflater;
	
	public MetricAdapter(Context context,String[] metrics) {
		super();
		this.mContext = context;
		this.metrics = metrics;
		m_inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return metrics.length;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns no item; callers work with the position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int index, View view, ViewGroup arg2) {
		// Reuses a recycled cell when offered and inflates a new one only when none is.
		if(view == null){
			view = m_inflater.inflate(R.layout.metric_item, null);
		}
		TextView tv = (TextView) view.findViewById(R.id.metric_tv);
		tv.setText(metrics[index]);
		return view;
	}

}
