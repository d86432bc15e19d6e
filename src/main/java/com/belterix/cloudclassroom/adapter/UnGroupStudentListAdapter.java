package com.belterix.cloudclassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.UnGroupStudent;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.interfaces.GroupStudentOperation;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 未分组学生列表：每行一个首字母及该字母下的学生网格。点学生把他移入当前选中的分组
 */
public class UnGroupStudentListAdapter extends BaseAdapter {

	private LauncherActivity activity;
	/** 调用方的列表，调用方原地修改后notifyDataSetChanged */
	private List<UnGroupStudent> list;
	private GroupStudentOperation operation;

	public UnGroupStudentListAdapter(LauncherActivity activity, List<UnGroupStudent> list, GroupStudentOperation operation) {
		this.activity = activity;
		this.list = list;
		this.operation = operation;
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_group_student_list_item, null);
			holder = new ViewHolder();
			holder.tvHeader = (TextView) convertView.findViewById(R.id.tv_header);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridview);
			holder.adapter = new SearchListAdapter(activity, null);
			holder.gridView.setAdapter(holder.adapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UnGroupStudent item = list.get(position);
		holder.tvHeader.setText(item.getHeader());
		// 该字母下已没有学生时不显示
		boolean empty = item.getList().size() == 0;
		holder.tvHeader.setVisibility(empty ? View.GONE : View.VISIBLE);
		holder.gridView.setVisibility(empty ? View.GONE : View.VISIBLE);
		holder.adapter.setList(item.getList());
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if (operation != null) {
					UserInfo info = item.getList().get(pos);
					// -1：移入当前选中的分组
					operation.moveUnGroupStudent2GroupList(info.getId(), -1, view);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvHeader;
		GridView gridView;
		SearchListAdapter adapter;
	}
}
