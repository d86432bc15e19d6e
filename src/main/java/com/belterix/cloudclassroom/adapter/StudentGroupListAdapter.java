/*
 * Lists the groups in student management. Each row shows the group name, a member count, a type
 * label and a type-specific background, the last two both looked up in GroupType. A per-row
 * default button reports its row position and group id to an optional OperationListener. The owner
 * replaces the data through setList, which redraws the list.
 */
package com.belterix.cloudclassroom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.GroupInfo;
import com.belterix.cloudclassroom.data.GroupType;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 学生管理中的分组列表
 */
public class StudentGroupListAdapter extends BaseAdapter {
	
	private LauncherActivity activity;
	private List<GroupInfo> list;
	/**
	 * Optional; default-button taps are dropped while it is null.
	 */
	private OperationListener listener;
	
	public StudentGroupListAdapter(LauncherActivity activity, List<GroupInfo> list) {
		this.activity = activity;
		this.list = list;
	}
	
	public void setList(List<GroupInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void setOperationListener(OperationListener listener) {
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_group, null);
			
			holder = new ViewHolder();
			holder.groupName = (TextView) convertView.findViewById(R.id.tv_group_name);
			holder.groupCount = (TextView) convertView.findViewById(R.id.tv_group_count);
			holder.groupType = (TextView) convertView.findViewById(R.id.tv_group_type);
			holder.tvDefault = (TextView) convertView.findViewById(R.id.tv_default);
			holder.ivDefault = (ImageView) convertView.findViewById(R.id.iv_default);
			holder.rlBackground = (RelativeLayout) convertView.findViewById(R.id.rl_background);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final GroupInfo item = list.get(position);
		holder.groupName.setText(item.getName());
		// A group whose id is "-1" is shown without a count. Any other id shows its count
		// formatted into the group_count string; for example, a count of 5 is passed as the format
		// argument "5".
		if ("-1".equals(item.getId()))
			holder.groupCount.setVisibility(View.GONE);
		else {
			holder.groupCount.setVisibility(View.VISIBLE);
			holder.groupCount.setText(activity.getString(R.string.group_count, item.getCount()+""));
		}
		// Reset on every bind, so every row, recycled or new, shows the text default button and
		// hides the image.
		holder.ivDefault.setVisibility(View.GONE);
		holder.tvDefault.setVisibility(View.VISIBLE);
		
		holder.groupType.setText(GroupType.getType(item.getType()));
		holder.rlBackground.setBackgroundResource(GroupType.getColorRes(item.getType()));
		
		// The click listener captures this bind's position and item. It reads the listener field
		// at click time, so setOperationListener called after binding still takes effect.
		holder.tvDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.doDefaultBtnClick(position, item.getId());
				}
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		TextView groupName;
		TextView groupCount;
		TextView groupType;
		TextView tvDefault;
		ImageView ivDefault;
		RelativeLayout rlBackground;
	}
	
	/**
	 * Callback for the default button, receiving the row position and the group id.
	 */
	public interface OperationListener {
		void doDefaultBtnClick(int position, String id);
	}

}
