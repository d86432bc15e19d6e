/*
 * Supplies the grid cells for one group's students. Each cell shows the student's name, an avatar
 * loaded by id with a flag set when the student is offline, and a lock icon that is visible only
 * for locked students. The owner swaps in a whole new list through update, which triggers a
 * redraw, and a null list counts as empty.
 */
package com.belterix.cloudclassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 学生（一组的）
 */
public class StudentAdapter extends BaseAdapter {
	
	private LauncherActivity activity;
	private LayoutInflater inflater;
	private List<UserInfo> list;
	
	public StudentAdapter(LauncherActivity activity, List<UserInfo> list) {
		this.activity = activity;
		this.list = list;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Replaces the list reference as given and makes attached views rebind. StudentGroupAdapter
	 * calls this on every row bind, possibly with null.
	 */
	public synchronized void update(List<UserInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<UserInfo> getList() {
		return list;
	}
	
	@Override
	public int getCount() {
		// A null list, as passed by StudentGroupAdapter when it first creates this adapter, yields
		// zero cells, so getView is never asked for a position.
		return list == null ? 0 : list.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflating only when no recycled view is offered, and keeping the three child views in
		// the tag, avoids repeated findViewById lookups while scrolling.
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_student, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.id_ui_gvitem_tv);
			holder.ivLock = (ImageView) convertView.findViewById(R.id.id_ui_gvitem_iv_lock);
			holder.ivHeader = (ImageView) convertView.findViewById(R.id.id_ui_gvitem_iv);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Bind every call, so a recycled cell always shows the item at this position
		{
			UserInfo student = list.get(position);
			// A student without an id falls back to its uid. The value is written back into the
			// UserInfo, so later binds and loadAvatar use the same key.
			if (student.getId() == null)
				student.setId(student.getUid());
			holder.tvName.setText(student.getName());
			ImageLoaderUtils.loadAvatar(student.getId(), holder.ivHeader, !student.isOnline());
			// Both branches are needed because a recycled cell may still carry the previous
			// student's lock visibility.
			if (student.isLocked()) {
				holder.ivLock.setVisibility(View.VISIBLE);
			} else {
				holder.ivLock.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	private static class ViewHolder {
		TextView tvName;
		ImageView ivLock;
		ImageView ivHeader;
	}

}
