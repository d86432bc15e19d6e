package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.Student;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 奖励时选择班级的列表，每行一个班级（年级+班名），点击由调用方处理
 */
public class AwardClassListAdapter extends BaseAdapter {

	private Context context;
	private List<Student> list;

	public AwardClassListAdapter(Context context, List<Student> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_award_class, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.id_class_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Student clazz = list.get(position);
		holder.tvName.setText(clazz.getLevel() + clazz.getName());
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
	}
}
