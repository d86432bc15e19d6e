package com.belterix.cloudclassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.interfaces.GroupStudentOperation;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 分组里的学生网格。显示关闭按钮时，点关闭把学生移回未分组列表，并从本组删除
 */
public class GroupStudentChildAdapter extends BaseAdapter {

	private LauncherActivity activity;
	/** 组的成员列表，直接修改它，提交分组时读取的就是这个列表 */
	private List<UserInfo> students;
	private GroupStudentOperation operation;
	private boolean showClose = false;
	private DeleteListener deleteListener;

	public GroupStudentChildAdapter(LauncherActivity activity, List<UserInfo> students, GroupStudentOperation operation) {
		this.activity = activity;
		this.students = students;
		this.operation = operation;
	}

	public void update(List<UserInfo> students) {
		this.students = students;
		notifyDataSetChanged();
	}

	public void showClose(boolean show) {
		this.showClose = show;
	}

	public boolean isShowClose() {
		return showClose;
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		return students == null ? 0 : students.size();
	}

	@Override
	public Object getItem(int position) {
		return students.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_group_student_child_item, null);
			holder = new ViewHolder();
			holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.ivClose = (ImageView) convertView.findViewById(R.id.iv_close);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserInfo student = students.get(position);
		holder.tvName.setText(student.getName());
		ImageLoaderUtils.loadAvatar(student.getId(), holder.ivPhoto);
		holder.ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
		holder.ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 只有学生成功回到未分组列表时才从本组移除
				if (operation != null && operation.addUserInfo2UnGroupList(student, v)) {
					students.remove(student);
					notifyDataSetChanged();
					if (deleteListener != null) {
						deleteListener.onDelete();
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView ivPhoto;
		ImageView ivClose;
		TextView tvName;
	}

	public interface DeleteListener {
		void onDelete();
	}
}
