/*
 * Shows a popup listing the students it is given and, when the done button is tapped, closes
 * itself and passes the whole list to the AwardManager statistics award. If the list is empty, it
 * shows a toast instead. The constructor sets up the window, inflates the layout, looks up its
 * views and then calls updateStudents. updateStudents switches between the list and the
 * empty-state text and wires the done button. show then places the window relative to the parent
 * view.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.PushStudentAdapter;
import com.belterix.cloudclassroom.data.PushStudent;
import com.belterix.cloudclassroom.utils.AwardManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

/** 奖励选择学生的弹出框 */
public class ChooseStudentsPopupWindow extends BasePopupWindow {

	private LauncherActivity activity;

    private View parent;

    private ListView lvPushStudent;

    private TextView tvPushNoStudents;

    private PushStudentAdapter mPushStudentAdapter;

    private Button btChooseDone;

    private RelativeLayout rlAward;

    private List<PushStudent> listPushStu;

    public ChooseStudentsPopupWindow(LauncherActivity activity, View parent,List<PushStudent> stus) {
        this.activity = activity;
        this.parent = parent;
        // A null list is replaced by an empty one, so the size checks in updateStudents and in the
        // click handler always have a list to test; a non-null list is kept by reference and
        // shared with the adapter.
        this.listPushStu = (stus!=null)?stus:new ArrayList<PushStudent>();
        setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that taps outside the
        // window reach it and dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        super.setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        
        View pushTypeView = LayoutInflater.from(activity).inflate(R.layout.popup_stu, null);
        setContentView(pushTypeView);
        lvPushStudent = (ListView) pushTypeView.findViewById(R.id.lv_push_students);
        tvPushNoStudents = (TextView) pushTypeView.findViewById(R.id.tv_push_no_students);
        btChooseDone = (Button) pushTypeView.findViewById(R.id.bt_push_students_choose_done);
        rlAward = (RelativeLayout) pushTypeView.findViewById(R.id.rl_award);
        
        updateStudents();
    }

    /**
     * The null check covers a layout in which the award area is not found.
     */
    public void setAwardLayoutVisibility(int visibility) {
        if (rlAward != null) rlAward.setVisibility(visibility);
    }

    /** 更新学生列表*/
    private void updateStudents() {
        if (listPushStu.size() > 0) {
            tvPushNoStudents.setVisibility(View.GONE);
            lvPushStudent.setVisibility(View.VISIBLE);
            // The adapter is created only once; later calls just notify it, which works because it
            // holds the same list object as this window.
            if (mPushStudentAdapter == null) {
                mPushStudentAdapter = new PushStudentAdapter(activity, listPushStu, false);
                lvPushStudent.setAdapter(mPushStudentAdapter);
            } else {
                mPushStudentAdapter.notifyDataSetChanged();
            }
        } else {
            lvPushStudent.setVisibility(View.GONE);
            tvPushNoStudents.setVisibility(View.VISIBLE);
        }
        
        // Each call to updateStudents replaces the button's previous listener rather than adding
        // another one.
        btChooseDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The window is dismissed before the award call, and the award receives the full
                // list held here.
                dismiss();
                if (listPushStu.size() > 0) {
                   AwardManager.getInstance(activity).giveStatisticsAward(listPushStu);
                } else {
                    CToast.showToast(activity, R.string.no_choose_student);
                }
            }

        });
    }

    
    /**显示*/
    public void show(Rect rect) {
        // Only the first two entries are filled, with the parent's x and y in its window. With the
        // parent at (100, 50) and rect.right 200, rect.top 30, the popup opens at (300, 80) with
        // gravity 0.
        int[] location = new int[4];
        parent.getLocationInWindow(location);
        showAtLocation(parent, 0, location[0] + rect.right, (location[1] + rect.top));
    }
}
