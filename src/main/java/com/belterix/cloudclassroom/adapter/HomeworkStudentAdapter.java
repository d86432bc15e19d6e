/*
 * Lists students for a homework screen with avatar, name and a time line, in one of two modes
 * fixed at construction. With isWithHomework, the avatar key is userId, or the numeric uid when
 * userId is null. In that mode the time is a count of seconds shown as mm:ss and hidden when
 * absent. Otherwise the avatar uses uid and the line shows overWorkDate. A selected student gets a
 * green name background and others a translucent grey.
 */
package com.belterix.cloudclassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.HomeworkStudent;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HomeworkStudentAdapter extends BaseAdapter {
	
	/**
	 * The formatter and date are shared by all rows and reused on each getTime call.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");//初始化Formatter的转换格式。
	private Date date = new Date();  
	private List<HomeworkStudent> list;
	private LayoutInflater inflater;
	private LauncherActivity activity;
	private boolean isWithHomework;
	
	public HomeworkStudentAdapter(LauncherActivity activity, List<HomeworkStudent> list) {
	   // Defaults to the mode without isWithHomework.
	   this(activity, list, false);
	}
	
	public HomeworkStudentAdapter(LauncherActivity activity, List<HomeworkStudent> list, boolean isWithHomework) {
		this.activity = activity;
		this.isWithHomework = isWithHomework;
		// A null list becomes empty so getCount returns 0.
		if(list == null) {
			this.list = new ArrayList<HomeworkStudent>();
		} else {
			this.list = list;
		}
		this.inflater = LayoutInflater.from(activity);
	}
	
	public void update(List<HomeworkStudent> list) {
		if(list == null) {
			this.list = new ArrayList<HomeworkStudent>();
		} else {
			this.list = list;
		}
		notifyDataSetChanged();
	}
	
	public List<HomeworkStudent> getList(){
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HomeworkStudent getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_homework_with_student, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_homework_width_student_name);
			holder.ivHeader = (ImageView) convertView.findViewById(R.id.iv_homework_width_student_head);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_homework_width_student_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeworkStudent student = list.get(position);
		// Visibility is reset on each bind because a recycled row may have been hidden for a
		// student with no time.
		holder.tvTime.setVisibility(View.VISIBLE);
		if(isWithHomework) {
			String uid = student.getUserId() == null ? String.valueOf(student.getUid()) : student.getUserId();
			ImageLoaderUtils.loadAvatar(uid, holder.ivHeader);
			if(student.getTime() == null) {
				holder.tvTime.setVisibility(View.GONE);
			}  else {
				// The time string must be a whole number of seconds, or parseInt throws.
				holder.tvTime.setText(getTime(Integer.parseInt(student.getTime())));
			}
		} else {
			ImageLoaderUtils.loadAvatar(student.getUid() + "", holder.ivHeader);
			holder.tvTime.setText(student.getOverWorkDate());
		}
		// Fits the name to the SIZE_72 dimension through StringUtil.
		StringUtil.measureTextView(holder.tvName, student.getName(), activity.getResources().getDimension(R.dimen.SIZE_72));
		if(student.isSelected()) {
			holder.tvName.setBackgroundColor(activity.getResources().getColor(R.color.green));
		} else {
			holder.tvName.setBackgroundColor(activity.getResources().getColor(R.color.trans_grey));
		}
		return convertView;
	}

	private String getTime(int time){ 
		 // Converts seconds to milliseconds from the epoch; formatting in UTC keeps any zone
		 // offset out, so 125 gives "02:05". Only minutes and seconds are printed, so 3725 also
		 // gives "02:05".
		 date.setTime(time * 1000);
		 formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		 String useTime = formatter.format(date);
		return useTime;
	 }
	
	private static class ViewHolder {
		public TextView tvName;
		public ImageView ivHeader;
		public TextView tvTime;
	}

}
