/*
 * Lets the teacher pick individual online students for a blackboard push. The constructor inflates
 * the layout and calls updateStudents, which snapshots the online students from CacheStudents into
 * PushStudent entries, shows either the list or a no-students message, and wires the handlers.
 * Tapping a row toggles that entry's selected flag. Done closes the popup and passes the selected
 * entries to the fragment, or shows a toast when none is selected.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.PushStudentAdapter;
import com.belterix.cloudclassroom.data.PushStudent;
import com.belterix.cloudclassroom.fragment.BlackBoardPushFragment;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

public class PushChooseStudentsPopupWindow extends BasePopupWindow {

	private LauncherActivity activity;
	private BlackBoardPushFragment bbpush;
	private ListView lvPushStudent;
	private PushStudentAdapter mPushStudentAdapter;
	/**
	 * The selection is kept on the PushStudent objects themselves through their selected flag.
	 */
	private List<PushStudent> listPushStu;
	private Button btChooseDone;
	private TextView tvPushNoStudents;
	private View parent;

	public PushChooseStudentsPopupWindow(LauncherActivity activity,
			BlackBoardPushFragment bbpush, View parent) {
		super();
		this.activity = activity;
		this.parent = parent;
		this.bbpush = bbpush;
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable());
		super.setFocusable(true);
		this.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        View pushTypeView = LayoutInflater.from(activity).inflate(R.layout.popup_blackboard_choosestu, null);
		setContentView(pushTypeView);
        this.lvPushStudent = (ListView) pushTypeView.findViewById(R.id.lv_push_students);
        this.tvPushNoStudents = (TextView) pushTypeView.findViewById(R.id.tv_push_no_students);
        this.btChooseDone = (Button) pushTypeView.findViewById(R.id.bt_push_students_choose_done);
        updateStudents();
	}

	private void updateStudents() {
		// The list is rebuilt from the cache on each call.
		listPushStu = new ArrayList<PushStudent>();
		// When the cache holds students but none is online, the list view is shown with no rows
		// instead of the no-students message.
		if (CacheStudents.getStuList().size() > 0) {
			tvPushNoStudents.setVisibility(View.GONE);
			lvPushStudent.setVisibility(View.VISIBLE);
			for (int i = 0; i < CacheStudents.getStuList().size(); i++) {
				if (CacheStudents.getStuList().get(i).isOnline()) {
					listPushStu.add(new PushStudent(CacheStudents.getStuList()
							.get(i).getId(), CacheStudents.getStuList().get(i)
							.getName()));
				}
			}
			if (mPushStudentAdapter == null) {
				mPushStudentAdapter = new PushStudentAdapter(activity,
						listPushStu);
				lvPushStudent.setAdapter(mPushStudentAdapter);
			} else {
				mPushStudentAdapter.notifyDataSetChanged();
			}
		} else {
			lvPushStudent.setVisibility(View.GONE);
			tvPushNoStudents.setVisibility(View.VISIBLE);
		}
		lvPushStudent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Ignores positions past the end of the snapshot list.
				if (listPushStu.size() > position) {
					listPushStu.get(position).setSelected(
							!listPushStu.get(position).isSelected());
					mPushStudentAdapter.notifyDataSetChanged();
				}
			}
		});
		btChooseDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes before anything else, even when nothing is pushed.
				PushChooseStudentsPopupWindow.this.dismiss();
				// An empty cache or no online students ends here without any toast.
				if (CacheStudents.getStuList().size() <= 0) {
					return;
				}
				if(listPushStu.size() <= 0){
				    return;
				}
				List<PushStudent> list = new ArrayList<PushStudent>();
				for (int i = 0; i < listPushStu.size(); i++) {
					// Only entries toggled on by row taps reach the push.
					if (listPushStu.get(i).isSelected()) {
						list.add(listPushStu.get(i));
					}
				}
				if (list.size() > 0) {
					bbpush.startPushBlackBoard(list);
				} else {// 没选择学生
					CToast.showToast(activity, R.string.no_choose_student);
				}
			}
		});
	}

	public void show() {
		int[] location = new int[4];
		parent.getLocationInWindow(location);
		int offx = activity.getResources()
				.getDimensionPixelSize(R.dimen.SIZE_120);
		// Same placement rule as the group popup: SIZE_120 to the right of the parent's left edge
		// and 10 pixels above its top.
		this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + offx,
				location[1] - 10);
	}

}
