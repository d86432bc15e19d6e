/*
 * Fills a grid of students (UserInfo), each cell showing avatar, name and a time. The name
 * background shows status: dark grey when not submitted, orange when submitted and selected, and
 * green when submitted but not selected. Times arrive as strings of seconds and are formatted
 * through DateUtils. selectPosition is only stored and returned for callers.
 */
package com.belterix.cloudclassroom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.utils.DateUtils;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

class PushStudentChildAdapter extends BaseAdapter {

	private List<UserInfo> list;

	private LauncherActivity activity;
	/**
	 * Stays -1 until setSelectPosition is called; getView does not read it.
	 */
	private int selectPosition = -1;

	
	PushStudentChildAdapter(LauncherActivity activity, List<UserInfo> list) {
		this.list = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo student = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.ui_gridview_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.id_ui_gvitem_tv);
			holder.tvTime = (TextView) convertView.findViewById(R.id.id_ui_gvitem_time_tv);
			holder.relBg = (RelativeLayout) convertView.findViewById(R.id.id_ui_gvitem_bg);
			holder.ivLock = (ImageView) convertView.findViewById(R.id.id_ui_gvitem_iv_lock);
			holder.ivHeader = (ImageView) convertView.findViewById(R.id.id_ui_gvitem_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(student.getName());
		// The submit check comes first, so an unsubmitted student stays dark grey even when
		// selected.
		if(!student.isSubmit()){
			holder.tvName.setBackgroundColor(activity.getResources().getColor(R.color.dark_grey));
		} else if(student.isSelected()) {
			holder.tvName.setBackgroundColor(activity.getResources().getColor(R.color.orange));
		} else {
			holder.tvName.setBackgroundColor(activity.getResources().getColor(R.color.green));
		}
		holder.tvTime.setText(formatTime(student.getTime()));
		ImageLoaderUtils.loadAvatar(student.getId(), holder.ivHeader, false);
		// The lock icon is hidden on every bind, whether the cell is new or recycled.
		holder.ivLock.setVisibility(View.GONE);

		return convertView;
	}

	class ViewHolder {
		public TextView tvName;
		public TextView tvTime;
		public RelativeLayout relBg;
		public ImageView ivLock;
		public ImageView ivHeader;
	}
	
	private String formatTime(String time){
		// Converts seconds to milliseconds for DateUtils.formatCounterTimeStr, e.g. "90" becomes
		// 90000. Empty, "0" or non-numeric input is returned unchanged, and the parse error is
		// swallowed.
		if(!StringUtil.isEmpty(time)){
			try{
				int intTime = Integer.parseInt(time) * 1000;
				if(intTime != 0){
					time = DateUtils.formatCounterTimeStr(intTime);
				}
			}catch(Exception e){
			}
		}
		return time;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}
}
