package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 未分组学生的网格（头像+姓名），列表可以为空
 */
public class SearchListAdapter extends BaseAdapter {

	private Context context;
	private List<UserInfo> list;

	public SearchListAdapter(Context context, List<UserInfo> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<UserInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void removePosition(int position) {
		list.remove(position);
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_student_child_item, null);
			holder = new ViewHolder();
			holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			// 未分组学生没有删除按钮
			convertView.findViewById(R.id.iv_close).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserInfo info = list.get(position);
		holder.tvName.setText(info.getName());
		ImageLoaderUtils.loadAvatar(info.getId(), holder.ivPhoto);
		return convertView;
	}

	class ViewHolder {
		ImageView ivPhoto;
		TextView tvName;
	}
}
