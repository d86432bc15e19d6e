/*
 * Lets the teacher pick student groups for a blackboard push in a popup placed beside a parent
 * view. The inner Adapter lists the groups with check boxes and reports each check or uncheck
 * through PushGroupSelectListener, which maintains selectItems. On Done the popup closes, each
 * student of every selected group becomes a PushStudent and the list goes to the fragment's
 * startPushBlackBoard. If the selected groups hold no students an error toast appears, and if
 * nothing is selected nothing happens.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.PushStudent;
import com.belterix.cloudclassroom.data.StudentGroupInfo;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.fragment.BlackBoardPushFragment;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @FileName: PushChooseGroupPopupWindow
 * @Description:黑板主页面推送选择分组
 */
public class PushChooseGroupPopupWindow extends BasePopupWindow {

	private View view;
	/**
	 * Receives the final student list when Done is pressed.
	 */
	private BlackBoardPushFragment bbpush;
	private ListView lvGroup;
	private Adapter mAdapter;
	private Button btnDone;
	private Context context;
	private View parent;
	/**
	 * Groups currently checked, in the order they were checked; groupList is the caller's list
	 * itself, assigned rather than copied.
	 */
	private List<StudentGroupInfo> selectItems = new ArrayList<StudentGroupInfo>();
	private List<StudentGroupInfo> groupList = new ArrayList<StudentGroupInfo>();

	public PushChooseGroupPopupWindow(Context context,
			List<StudentGroupInfo> groupList, BlackBoardPushFragment bbpush,
			View parent) {
		super(context);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable());	
		super.setFocusable(true);
		this.context = context;
		this.bbpush = bbpush;
		this.groupList = groupList;
		this.parent = parent;
		this.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		view = View.inflate(context, R.layout.popup_push_choose_group, null);
		this.setContentView(view);

		init();
	}

	private void init() {
		btnDone = (Button) view.findViewById(R.id.btn_choose_done);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes first, so it is gone whatever the selection turns out to be.
				dismiss();
				List<PushStudent> pushStudents = new ArrayList<PushStudent>();
				if (selectItems.size() > 0) {
					for (StudentGroupInfo item : selectItems) {
						if (item.getStudents() != null) {
							// Students are appended group by group in selection order, without
							// merging entries across groups.
							for (UserInfo uInfo : item.getStudents()) {
								pushStudents.add(new PushStudent(uInfo.getId(),
										uInfo.getName()));
							}
						}
					}
					if (pushStudents.size() > 0) {
						bbpush.startPushBlackBoard(pushStudents);
					} else {
						CToast.showException(context,
								R.string.push_choose_group_no_student);
					}
				}
			}
		});

		lvGroup = (ListView) view.findViewById(R.id.lv_push_group);
		mAdapter = new Adapter(context, groupList);
		mAdapter.setListener(new PushGroupSelectListener() {

			@Override
			public void onSelect(StudentGroupInfo info) {
				// Compares by equals, so a group checked again is not added a second time.
				if (!selectItems.contains(info)) {
					selectItems.add(info);
				}
			}

			@Override
			public void onDisSelect(StudentGroupInfo info) {
				selectItems.remove(info);
			}
		});
		lvGroup.setAdapter(mAdapter);

	}

	public void show() {
		// getLocationInWindow fills only the first two entries, x and y.
		int[] location = new int[4];
		parent.getLocationInWindow(location);
		int offx = context.getResources().getDimensionPixelSize(R.dimen.SIZE_120);
		// The popup's top-left is the parent's left plus SIZE_120 and the parent's top minus 10
		// pixels; with the parent at (200, 500) and SIZE_120 resolving to 120px, it lands at (320,
		// 490).
		this.showAtLocation(parent, Gravity.NO_GRAVITY,
				location[0] + offx, location[1] - 10);
	}

	class Adapter extends BaseAdapter {
		private List<StudentGroupInfo> list = new ArrayList<StudentGroupInfo>();
		/**
		 * Maps a row position to its checked state; a position never clicked has no entry and
		 * counts as unchecked.
		 */
		private HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
		private PushGroupSelectListener listener;
		private Context context;

		public Adapter(Context context, List<StudentGroupInfo> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows.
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
			ViewHolder holder = null;
			// Recycled rows reuse their ViewHolder from the tag instead of inflating and looking
			// up views again.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.item_push_choose_group, null);
				holder.llItem = (LinearLayout) convertView
						.findViewById(R.id.ll_item);
				holder.tvGroupName = (TextView) convertView
						.findViewById(R.id.tv_group_name);
				holder.cbSelect = (CheckBox) convertView
						.findViewById(R.id.cb_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final StudentGroupInfo item = list.get(position);

			if (null != item) {
				// 自定义分组， 一个也没有保存,不展示该默认分组
				if ("-1".equals(item.getId())&& item.getStudents().size() == 0) {
					// The row is hidden but keeps its adapter position, so positions in state
					// still match the list.
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
					holder.tvGroupName.setText(item.getName());
					final CheckBox cbSelect = holder.cbSelect;
					// Listeners are reattached on every bind so that a recycled row captures its
					// current position and item.
					holder.cbSelect.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Without a listener the click updates neither state nor the
							// selection.
							if (listener != null) {
								// The check box has already toggled itself before onClick runs, so
								// isChecked gives the new state.
								if (cbSelect.isChecked()) {
									state.put(position, true);
									listener.onSelect(item);
								} else {
									state.put(position, false);
									listener.onDisSelect(item);
								}
							}
						}
					});
					holder.llItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A click elsewhere on the row flips the box by hand, then applies the
							// same logic as a click on the box.
							cbSelect.setChecked(!cbSelect.isChecked());
							if (listener != null) {
								if (cbSelect.isChecked()) {
									state.put(position, true);
									listener.onSelect(item);
								} else {
									state.put(position, false);
									listener.onDisSelect(item);
								}
							}
						}
					});
					// Restores the box from the position map, treating a missing entry as
					// unchecked, so a recycled row does not keep the previous row's check.
					cbSelect.setChecked(null == state.get(position) ? false
							: state.get(position));
				}
			}
			return convertView;
		}

		public PushGroupSelectListener getListener() {
			return listener;
		}

		public void setListener(PushGroupSelectListener listener) {
			this.listener = listener;
		}

		class ViewHolder {
			private LinearLayout llItem;
			private TextView tvGroupName;
			private CheckBox cbSelect;
		}
	}

	public interface PushGroupSelectListener {
		void onSelect(StudentGroupInfo info);

		void onDisSelect(StudentGroupInfo info);
	}
}
