/*
 * Shows student groups as cells of a grid, each holding an inner grid of its students backed by a
 * GroupStudentChildAdapter. One group is the selected one: it gets a green background, its inner
 * grid scrolls to the last student, and that grid is remembered for getSelectItemGridView. Close
 * buttons appear on every group while editing; otherwise they appear only on the group last
 * toggled by a long press, tracked in closeShownPosition. While disableAllOperation is set, taps
 * and long presses only show an error toast.
 */
package com.belterix.cloudclassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.StudentGroupInfo;
import com.belterix.cloudclassroom.interfaces.GroupStudentOperation;
import com.belterix.cloudclassroom.ui.InnerSlidableGridView;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

public class GroupStudentAdapter extends BaseAdapter {
	private LauncherActivity activity;
	
	private List<StudentGroupInfo> list;
	private GridView parentGridView;
	private GroupStudentOperation operation;
	private InnerSlidableGridView selectItemGridView;

	/**
	 * Index of the selected group, 0 by default. setSelectPosition changes it without a redraw,
	 * whereas setSelectItem redraws.
	 */
	private int selectPosition = 0;
	private boolean isEditing = false;
	private boolean disableAllOperation = false;
	/**
	 * Group whose close buttons were toggled on by a long press outside editing mode; -1 means
	 * none.
	 */
	private int closeShownPosition = -1;
	
	public GroupStudentAdapter(LauncherActivity context, List<StudentGroupInfo> list, GridView parentGridView, GroupStudentOperation operation) {
		this.activity = context;
		this.list = list;
		this.parentGridView = parentGridView;
		this.operation = operation;
	}
	
	public void setList(List<StudentGroupInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void setSelectPosition(int i) {
		selectPosition = i;
	}
	
	public int getSelectPositoin() {
		return selectPosition;
	}

	@Override
	public int getCount() {
		// A null list counts as zero groups.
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
		final StudentGroupInfo item = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_group_student, null);
			holder = new ViewHolder();
			holder.gridView = (InnerSlidableGridView) convertView
					.findViewById(R.id.gridview);
			holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.tvGroupName = (TextView) convertView
					.findViewById(R.id.tv_group_name);
			holder.tvGroupMemberCount = (TextView) convertView.findViewById(R.id.tv_group_member_count);
			holder.tvNoMember = (TextView) convertView.findViewById(R.id.tv_noMember);
			// The child adapter is created only when a row is first inflated. Recycled rows reuse
			// it and refresh it through update below, so it always shows the group currently
			// bound.
			holder.adapter = new GroupStudentChildAdapter(activity, item.getStudents(), operation);
			
			holder.gridView.setParentViewGroup(parentGridView);
			holder.gridView.setAdapter(holder.adapter);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		if(item != null) {
			final GroupStudentChildAdapter adapter = holder.adapter;
			final TextView tvMemberCount = holder.tvGroupMemberCount;
			
			// In editing mode every group shows close buttons. Otherwise only the group at
			// closeShownPosition does, so a redraw clears them from all other groups.
			if(isEditing) {
				adapter.showClose(true);
			} else {
				adapter.showClose(position == closeShownPosition);
			}
			
			adapter.update(item.getStudents());
			
			// INVISIBLE keeps the placeholder's space in the layout, while GONE removes the empty
			// inner grid from the layout.
			if(item.getStudents().size() > 0){
				holder.gridView.setVisibility(View.VISIBLE);
				holder.tvNoMember.setVisibility(View.INVISIBLE);
			}else{
				holder.gridView.setVisibility(View.GONE);
				holder.tvNoMember.setVisibility(View.VISIBLE);
			}
			holder.tvGroupName.setText(item.getName());
			tvMemberCount.setText(activity.getResources().getString(R.string.member_count, item.getStudents().size()));
			// Replaced on every bind so that a delete refreshes this row's count for the group now
			// bound, reading the list size again after removal.
			holder.adapter.setDeleteListener(new GroupStudentChildAdapter.DeleteListener() {
				
				@Override
				public void onDelete() {
					tvMemberCount.setText(activity.getResources().getString(R.string.member_count, item.getStudents().size()));
				}
			});
			
			holder.rlItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(disableAllOperation){
						CToast.showException(activity, activity.getResources().getString(R.string.no_choose_item_exception));
					}else{
						setSelectItem(position);
					}
				}
			});
			
			// selectItemGridView is set during binding, so it points at the inner grid of the
			// selected row as of its latest bind.
			if(position == selectPosition) {
				holder.rlItem.setBackgroundResource(R.drawable.student_group_bg_green);
				holder.gridView.smoothScrollToPositionFromTop(item.getStudents().size() - 1, 0);
				selectItemGridView = holder.gridView;
			} else {
				holder.rlItem.setBackgroundResource(R.drawable.et_bg);
			}
			
			holder.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int pos, long id) {
					if(disableAllOperation){
						CToast.showException(activity, activity.getResources().getString(R.string.no_choose_item_exception));
						return false;
					}else{
						// Outside editing mode, a long press toggles this group's close buttons.
						// For example, on group 2 with buttons hidden it sets showClose(true) and
						// closeShownPosition 2, and a second long press sets them back to false
						// and -1.
						if(!isEditing) {
							boolean show = !adapter.isShowClose();
							adapter.showClose(show);
							closeShownPosition = show ? position : -1;
							adapter.notifyDataSetChanged();
						}
						setSelectItem(position);
					}
					
					// Returning true consumes the long press, so the item click listener below
					// does not also fire for it.
					return true;
				}
			});
			
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					if(disableAllOperation){
						CToast.showException(activity, activity.getResources().getString(R.string.no_choose_item_exception));
					}else{
						setSelectItem(position);
					}
				}
			});
		}
		
		return convertView;
	}
	
	/**
	 * Redraws the whole list only when the selection actually changes, so tapping the already
	 * selected group does nothing.
	 */
	private void setSelectItem(int position) {
		if(selectPosition != position) {
			selectPosition = position;
			notifyDataSetChanged();
		}
		
	}
	
	class ViewHolder {
		RelativeLayout rlItem;
		TextView tvGroupName;
		TextView tvGroupMemberCount;
		TextView tvNoMember;
		InnerSlidableGridView gridView;
		GroupStudentChildAdapter adapter;
	}
	
	public boolean isEditing() {
		return isEditing;
	}
	/**
	 * Does not redraw; the new mode shows only after notifyDataSetChanged or a later bind.
	 */
	public void setEditing(boolean isEditing) {
		this.isEditing = isEditing;
	}

	public InnerSlidableGridView getSelectItemGridView() {
		return selectItemGridView;
	}

	public void setSelectItemGridView(InnerSlidableGridView selectItemGriView) {
		this.selectItemGridView = selectItemGriView;
	}

	public boolean isDisableAllOperation() {
		return disableAllOperation;
	}

	/**
	 * Read inside the click handlers at event time, so it applies to the next tap without any
	 * redraw.
	 */
	public void setDisableAllOperation(boolean disableAllOperation) {
		this.disableAllOperation = disableAllOperation;
	}
	
}
