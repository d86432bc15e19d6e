/*
 * Shows a fixed-width payment prompt. The close icon just dismisses it, while the pay button opens
 * the payment site for the current course element's id and then dismisses.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroomtcr.R;

public class NeedPayPopupWindow extends BasePopupWindow {

	private LauncherActivity activity;
	private View view;
	private ImageView ivClose;
	private TextView tvPay;
	private CourseElement courseElement;
	
	public NeedPayPopupWindow(LauncherActivity act) {
		activity = act;
		setFocusable(true);
		setWidth(act.getResources().getDimensionPixelSize(R.dimen.SIZE_500));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		view = View.inflate(act,R.layout.popup_needpay, null);
		setContentView(view);
		initViews();
	}
	
	private void initViews(){
		ivClose = (ImageView) view.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tvPay = (TextView) view.findViewById(R.id.tv_pay);
		tvPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setCourseElement must be called before pay is tapped, or getId is called on
				// null. The empty-string concatenation turns the id into text for the payment
				// call.
				UIhelper.toPayWebSite(activity,""+courseElement.getId());
				dismiss();
			}
		});
	}

	public CourseElement getCourseElement() {
		return courseElement;
	}

	/**
	 * The element is read only when pay is tapped, so it can be swapped between showings of the
	 * same popup.
	 */
	public void setCourseElement(CourseElement courseElement) {
		this.courseElement = courseElement;
	}
	
	
}
