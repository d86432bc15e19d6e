/*
 * Shows a small popup of push choices for the blackboard fragment and places it centred just above
 * an anchor view. The constructor inflates the layout and wires each choice to the
 * BlackBoardPushFragment. Pushing to all dismisses the popup and starts the push with a null
 * target. The student and group choices open further popups anchored on the same parent view. The
 * group choice is hidden when the cached group list reports the class default, and show() relies
 * on the parent and content view stored by the constructor.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.fragment.BlackBoardPushFragment;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroomtcr.R;

public class PushTypePopupWindow extends BasePopupWindow {

    private View pushTypeView;

    private View parent;
    private LauncherActivity activity;


    public PushTypePopupWindow(final LauncherActivity activity, final BlackBoardPushFragment bbpush, final View parent) {
        this.parent = parent;
        this.activity = activity;
        this.setOutsideTouchable(true);
        // An empty ColorDrawable background lets the outside-touchable setting take effect, so a
        // tap outside dismisses the popup.
        this.setBackgroundDrawable(new ColorDrawable());

        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        pushTypeView = LayoutInflater.from(activity).inflate(R.layout.popup_blackboard_pushtype, null);
        setContentView(pushTypeView);

        pushTypeView.findViewById(R.id.tv_pushType_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                bbpush.startPushBlackBoard(null);
                // stFrag may be null, so the unlock call is guarded, and it runs only after the
                // push has been started.
                if(activity.stFrag != null) {
                    activity.stFrag.setUnlockStatue();
                }
            }
        });

        pushTypeView.findViewById(R.id.tv_pushType_choose_student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbpush.showChooseStudentsPopup(parent);
            }
        });
        
        final TextView tvPushGroup = (TextView) pushTypeView.findViewById(R.id.tv_pushType_choose_group);
        if(CacheStudents.getStudentGroupList().isClassDefault()) {
            tvPushGroup.setVisibility(View.GONE);
        } else {
            tvPushGroup.setVisibility(View.VISIBLE);
            tvPushGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bbpush.showChooseGroupPopup(parent);
                }
            });
        }
    }

    public void show() {
        int[] location = new int[4];
        parent.getLocationInWindow(location);

        // measure(0, 0) passes UNSPECIFIED specs, so w and h are the content's natural size before
        // it is shown.
        pushTypeView.measure(0, 0);
        int w = pushTypeView.getMeasuredWidth();
        int h = pushTypeView.getMeasuredHeight();

        // Centres the popup over the parent and puts its bottom edge at the parent's top; a parent
        // at x=100 with width 200 and w=120 gives x=100+(200-120)/2=140.
        this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + (parent.getWidth() - w) / 2, location[1] - h);
    }
}
