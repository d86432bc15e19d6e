/*
 * Lists student groups, each row holding a title bar and a nested grid of students. Each inflated
 * row creates its own StudentAdapter once, and every bind refills it with that group's students.
 * Tapping a student shows the activity's loading indicator and builds a StudentOpreatProvider for
 * that user with the shared ibm. Tapping the group icon passes the group's name and students to
 * AwardManager. GiveAwardRunnable posts a single award on whatever thread runs it.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.StudentGroupInfo;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.process.StudentOpreatProvider;
import com.belterix.cloudclassroom.ui.MyGridView;
import com.belterix.cloudclassroom.utils.AwardManager;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;

public class StudentGroupAdapter extends BaseAdapter {
	
	List<StudentGroupInfo> list;
	LauncherActivity activity;
	/**
	 * Handed unchanged to every StudentOpreatProvider created from a grid tap.
	 */
	StudentOpreatProvider.IStatusBitmapManager ibm;
	private boolean isShowHeader; //是否显示组标题
	
	public StudentGroupAdapter(LauncherActivity activity, List<StudentGroupInfo> list,
			StudentOpreatProvider.IStatusBitmapManager _ibm) {
		this.list = list;
		this.activity = activity;
		ibm = _ibm;
	}
	
	public void setList(List<StudentGroupInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<StudentGroupInfo> getList() {
		return list;
	}

	/**
	 * Does not call notifyDataSetChanged, so the new setting shows only on rows bound afterwards.
	 */
	public void showGroupHeader(boolean isShow) {
		isShowHeader = isShow;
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
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_student_group, null);
			holder = new ViewHolder();
			holder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
			holder.ivGroup = (ImageView) convertView.findViewById(R.id.iv_group);
			holder.llGroup = (LinearLayout) convertView.findViewById(R.id.ll_group);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview);
			// The nested adapter starts with a null list (zero cells) and stays in the holder, so
			// a recycled row keeps its grid and only its data changes.
			holder.adapter = new StudentAdapter(activity, null);
			holder.gridView.setAdapter(holder.adapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StudentGroupInfo item = list.get(position);
		if (item != null) {
			holder.tvGroup.setText(item.getName());
			holder.adapter.update(item.getStudents());
			// The header shows only when it is enabled and the group has students; for example, an
			// enabled header on a group of 0 students is hidden.
			if (isShowHeader && item.getStudents() != null && item.getStudents().size() > 0) { 
				holder.llGroup.setVisibility(View.VISIBLE);
			} else {
				holder.llGroup.setVisibility(View.GONE);
			}
			// The listeners are rebuilt on every bind and capture the current item, so a recycled
			// row never acts on the group it showed before.
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// This position is the cell index inside the inner grid, not the row position,
					// and indexes the same list the nested adapter was just updated with.
					UserInfo user = item.getStudents().get(position);
					// A tap is ignored only when the user is both offline and locked; any other
					// non-null user proceeds.
					if(user!=null&&(user.isOnline()||!user.isLocked())){
						activity.showloading();
						// The new instance is not stored anywhere here.
						new StudentOpreatProvider(user, activity, ibm);
					}
				}
			});
			
			holder.ivGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					giveGroupAward(item.getName(), item.getStudents());
				}
			});
		}
		return convertView;
	}
	
	/**
	 * A null student list skips the award, while an empty list is still passed on.
	 */
	private void giveGroupAward(String groupName, List<UserInfo> users) {
		if (users != null) {
			AwardManager.getInstance(activity).giveStudentGroupAward(groupName, users);
		}
	}
	
	class ViewHolder{
		TextView tvGroup;
		ImageView ivGroup;
		LinearLayout llGroup;
		MyGridView gridView;
		StudentAdapter adapter;
	}
	
	/**
	 * Posts one award from the user returned by getUserInfo to the given student. Network and IO
	 * errors are only printed.
	 */
	class GiveAwardRunnable implements Runnable {
		
		private String studentId;
		
		public GiveAwardRunnable(Context context, String id) {
			studentId = id;
		}
		
		@Override
		public void run() {
			try {
				// The sender id is read from activity.getUserInfo() when run executes, not when
				// the runnable is built.
				OperateData.postAwardAdd(activity.getUserInfo().getUserId(), studentId, activity);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
