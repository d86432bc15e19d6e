/*
 * Offers upload choices for course elements: a weike video, a picture, or taking a photo. For
 * assistants the picture and photo choices and their dividers are hidden. The choices forward to
 * the CourseElementFragment set through setParent, so the owner has to call setParent before the
 * video and picture choices do anything.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.fragment.CourseElementFragment;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroomtcr.R;

public class UploadCoursePopupWindow extends BasePopupWindow{

    private CourseElementFragment parent;

    private boolean isAssistant = false;//若为助教登陆页面，则不显示拍照与上传图片功能

    private View view;

    private LauncherActivity activity;

    private TextView tvUploadWeike;
    private TextView tvUploadPic;
    private TextView tvTakePhoto;
    private View hr1;
    private View hr2;

    public UploadCoursePopupWindow(LauncherActivity activity, boolean isAssistant) {

        super();
        this.activity = activity;
        // isAssistant must be stored before initViews runs, because initViews reads it to hide
        // items.
        this.isAssistant = isAssistant;
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        view = View.inflate(activity, R.layout.popup_upload_course, null);
        this.setContentView(view);

        initViews();
        // Measuring with UNSPECIFIED specs right away makes the content's natural width and height
        // available through getMeasuredWidth and getMeasuredHeight before the popup is shown.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    private void initViews() {

        tvUploadWeike = (TextView) view.findViewById(R.id.tv_upload_weike);
        tvUploadPic = (TextView) view.findViewById(R.id.tv_upload_picture);
        tvTakePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
        hr1 = (View) view.findViewById(R.id.hr_1);
        hr2 = (View) view.findViewById(R.id.hr_2);

        if (isAssistant) {
            tvUploadPic.setVisibility(View.GONE);
            tvTakePhoto.setVisibility(View.GONE);
            hr1.setVisibility(View.GONE);
            hr2.setVisibility(View.GONE);
        }

        tvUploadWeike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a parent the tap does nothing and the popup stays open.
                if (parent != null) {
                    parent.onChooseVideoPopup();
                    dismiss();
                }
            }
        });

        tvUploadPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same guard as the video choice: no parent means no action and no dismiss.
                if (parent != null) {
                    parent.onChoosePicPopup(null);
                    dismiss();
                }
            }
        });

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Unlike the other two choices, this one is not guarded on parent and dismisses
                // even when parent is null.
                UIhelper.toTakePhotoFragment(activity, parent, 0, 0);
                dismiss();
            }
        });
    }

    public CourseElementFragment getParent() {
        return parent;
    }

    public void setParent(CourseElementFragment parent) {
        this.parent = parent;
    }
}
