/*
 * Binds a list of student groups to rows. Each row shows the group name, a grid of that group's
 * students matched against the user list passed to the constructor, and an award icon. The groups
 * come from setListGroup, and getView works out each row's students again on every bind. A group
 * with id "-1" collects the users listed in it plus every user found in no group at all. Tapping a
 * grid cell passes the user to the ItemClickListener and highlights the cell; tapping the icon
 * awards the row's whole list through AwardManager.
 */
package com.belterix.cloudclassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.StudentGroupInfo;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.ui.MyGridView;
import com.belterix.cloudclassroom.utils.AwardManager;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PushStudentListAdapter extends BaseAdapter {
	private LauncherActivity activity;
	private List<StudentGroupInfo> listGroup = new ArrayList<StudentGroupInfo>();
	private List<UserInfo> userList=null;
	private boolean isShowHeader;
	private ItemClickListener itemClickListener;

	public PushStudentListAdapter(LauncherActivity activity,
			List<UserInfo> userList) {
		this.activity = activity;
		this.userList = userList;
	}

	@Override
	public int getCount() {
		// listGroup starts as an empty list but setListGroup may replace it with null, which
		// counts as zero rows.
		return listGroup == null ? 0 : listGroup.size();
	}

	@Override
	public Object getItem(int position) {
		return listGroup.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled, so every per-row view state below is set on both branches of each
		// condition.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_quiz_student_group, null);
			holder = new ViewHolder();
			holder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
			holder.ivGroup = (ImageView) convertView.findViewById(R.id.iv_group);
			holder.llGroup = (LinearLayout) convertView.findViewById(R.id.ll_group);
			holder.gridView = (MyGridView) convertView
					.findViewById(R.id.gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StudentGroupInfo item = listGroup.get(position);
		if(item!=null){
			holder.tvGroup.setText(item.getName());
			List<UserInfo> answerUserList=new ArrayList<UserInfo>();
			// The "-1" id marks the bucket for users without a group, so its members are computed
			// against all groups rather than from its own student list.
			if("-1".equals(item.getId())){
				answerUserList = getUnGroupAnswerUserFromGroupList(listGroup,userList);
			}else{
				answerUserList = getAnswerUserFromGroupList(item.getStudents(),userList);
			}
			// The header is shown only when headers are enabled and the row has at least one
			// student; otherwise it is hidden, so a recycled row never keeps a stale header.
			if(isShowHeader&&answerUserList.size()>0){
				holder.llGroup.setVisibility(View.VISIBLE);
			}else{
				holder.llGroup.setVisibility(View.GONE);
			}
			// mList is captured by both click listeners so that a tap resolves against the exact
			// list given to this row's child adapter.
			final List<UserInfo> mList=answerUserList;
			final PushStudentChildAdapter adapter = new PushStudentChildAdapter(
					activity,answerUserList);
			holder.gridView.setAdapter(adapter);
			holder.gridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							if(getItemClickListener()!=null){
								getItemClickListener().onItemClick(mList.get(position));
							}
							// The selection is stored in this row's child adapter only, so each
							// group highlights its own tapped student.
							adapter.setSelectPosition(position);
							adapter.notifyDataSetChanged();
						}
					});
			
			holder.ivGroup.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AwardManager.getInstance(activity).giveStudentGroupAward(item.getName(), mList);
				}
			});
		}

		return convertView;
	}

	/**
	 * Walks every user through every group and stops at the first group that lists the user's id.
	 * The user is kept if that group is the "-1" bucket, or if no group lists them. For example, a
	 * user listed only in group "7" is dropped, while a user listed nowhere is added.
	 */
	private List<UserInfo> getUnGroupAnswerUserFromGroupList(List<StudentGroupInfo> sourceList,List<UserInfo> userList){
		List<UserInfo> answerUserList=new ArrayList<UserInfo>();
		if(sourceList!=null && userList!=null){
			for (UserInfo item : userList) {
				boolean isInGroup=false;
				for (StudentGroupInfo info : sourceList) {
					if(info.getStudents()!=null){
						for (UserInfo user : info.getStudents()) {
							if(user.getId()!=null && user.getId().equals(item.getId())){
								isInGroup=true;
								if("-1".equals(info.getId())){
									answerUserList.add(item);
								}
								break;
							}
						}
						// Stops scanning further groups once a match is found, so only the first
						// containing group decides.
						if(isInGroup){
							break;
						}
					}
				}
				if(!isInGroup){
					answerUserList.add(item);
				}
			}
		}
		sortStudents(answerUserList);
		return answerUserList;
	}
	
	/**
	 * With headers enabled, returns the users whose ids appear in the group's student list,
	 * keeping the user-list objects in group order, then sorts them. With headers disabled, every
	 * group row gets the full user list itself, unfiltered and unsorted.
	 */
	private List<UserInfo> getAnswerUserFromGroupList(List<UserInfo> sourceList,List<UserInfo> userList){
		List<UserInfo> answerUserList=new ArrayList<UserInfo>();
		if(isShowHeader){
			if(sourceList!=null && userList!=null){
				for (UserInfo item : sourceList) {
					for (UserInfo user : userList) {
						if(item.getId()!=null && item.getId().equals(user.getId())){
							answerUserList.add(user);
						}
					}
				}
			}
			sortStudents(answerUserList);
		}else{
			// The same list object as userList is returned, so each non-bucket row shares it.
			answerUserList = userList;
		}
		return answerUserList;
	}
	
	private void sortStudents(List<UserInfo> listStu){
		if(null != listStu) {
			// Sorts in place: submitted users come before unsubmitted ones, and within each side a
			// larger numeric time comes first.
			Collections.sort(listStu, new Comparator<UserInfo>() {
				@Override
				public int compare(UserInfo lhs, UserInfo rhs) {
					int result = 0;
					
					if(!lhs.isSubmit() && rhs.isSubmit()) {
						result = 1;
					} else if(lhs.isSubmit() && !rhs.isSubmit()) {
						result = -1;
					} else {
						long timeLong = 0;
						long timeLong2 = 0;
						// Time that cannot be parsed is left at 0 for that side.
						try {
							timeLong = Long.parseLong(rhs.getTime());
						} catch (Exception e) {}
						try {
							timeLong2 = Long.parseLong(lhs.getTime());
						} catch (Exception e) {}
						// rhs minus lhs orders by descending time: with lhs "100" and rhs "250"
						// the result is 150, so the lhs user moves after the rhs user.
						result = (int) (timeLong - timeLong2); 
					}
					
					return result;
				}
			});
		}
	}

	class ViewHolder {
		TextView tvGroup;
		ImageView ivGroup;
		MyGridView gridView;
		LinearLayout llGroup;
	}

	public interface ItemClickListener{
		public void onItemClick(UserInfo user);
	}
	public boolean isShowHeader() {
		return isShowHeader;
	}

	public void setShowHeader(boolean isShowHeader) {
		this.isShowHeader = isShowHeader;
	}

	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public List<StudentGroupInfo> getListGroup() {
		return listGroup;
	}

	public void setListGroup(List<StudentGroupInfo> listGroup) {
		this.listGroup = listGroup;
	}
}
