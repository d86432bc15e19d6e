/*
 * Shows students to push to, each with avatar, name and a selected or unselected mark taken from
 * its PushStudent. canSelect is true unless the three-argument constructor passes false, and false
 * hides the mark. The student list is read directly and must not be null.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.PushStudent;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

public class PushStudentAdapter extends BaseAdapter {

	private List<PushStudent> students;
	private Context mContext;
	private boolean canSelect = true;
	public PushStudentAdapter(Context context, List<PushStudent> students) {
		mContext=context;
		this.students = students;
		this.canSelect = true;
	}

	public PushStudentAdapter(Context context, List<PushStudent> students,boolean canSelect) {
		this(context,students);
		this.canSelect = canSelect;
	}
	@Override
	public int getCount() {
		return students.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; rows read students by index instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_blackboard_stulist_popupwindow, null, false);
			viewHolder.ivHeader = (ImageView)convertView.findViewById(R.id.iv_bb_stulist_popup_head);
			viewHolder.tvName = (TextView)convertView.findViewById(R.id.tv_bb_stulist_popup_name);
			viewHolder.isSelected = (ImageView) convertView.findViewById(R.id.iv_bb_stulist_popup_selected);
			convertView.setTag(viewHolder);
		} else  {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind so recycled rows follow the current canSelect.
		viewHolder.isSelected.setVisibility(canSelect ? View.VISIBLE : View.GONE);
		viewHolder.tvName.setText(students.get(position).getName());
		if(students.get(position).isSelected()) {
			viewHolder.isSelected.setImageResource(R.drawable.selected);
		} else {
			viewHolder.isSelected.setImageResource(R.drawable.select_none);
		}
		// The avatar is looked up by the student's id.
		ImageLoaderUtils.loadAvatar(students.get(position).getId(), viewHolder.ivHeader);
		return convertView;
	}

	static class ViewHolder {
		ImageView ivHeader;
		TextView tvName;
		ImageView isSelected;
	}
}
