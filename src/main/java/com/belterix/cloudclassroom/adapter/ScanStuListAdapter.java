package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.Student;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 选择班级列表。点击行只选一个班（由弹窗处理），勾选框可多选，直接写入Student的选中状态
 */
public class ScanStuListAdapter extends BaseAdapter {

	private Context context;
	private List<Student> clazzes;

	public ScanStuListAdapter(Context context, List<Student> clazzes) {
		this.context = context;
		this.clazzes = clazzes;
	}

	@Override
	public int getCount() {
		return clazzes == null ? 0 : clazzes.size();
	}

	@Override
	public Object getItem(int position) {
		return clazzes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_scan_stu_list_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.id_class_name);
			holder.cbSelected = (CheckBox) convertView.findViewById(R.id.id_is_selected);
			// 勾选框不抢焦点，行点击仍交给列表
			holder.cbSelected.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Student clazz = clazzes.get(position);
		holder.tvName.setText(clazz.getLevel() + clazz.getName());
		holder.cbSelected.setChecked(clazz.isSelected());
		holder.cbSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clazz.setSelected(((CheckBox) v).isChecked());
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		CheckBox cbSelected;
	}
}
