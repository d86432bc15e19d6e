/*
 * Full-screen, focusable popup for a LauncherActivity with two options. Switch class asks the
 * activity's stFrag to show the class chooser. End class asks stFrag to stop the current class for
 * the current user. Each option dismisses the window after its call. Any touch that reaches the
 * root view also dismisses it. Both option views get translate animations when the view is built.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.utils.AnimationUtils;
import com.belterix.cloudclassroomtcr.R;

/**
 * 切换教室
 */
public class BeginClassPopupWindow extends BasePopupWindow{

	/**
	 * Every action goes through this activity's stFrag, which must be non-null when an option is
	 * tapped.
	 */
	private LauncherActivity activity;
	private TextView tvSwitchClass;
	private TextView tvEndClass;

	private View view;

	public BeginClassPopupWindow(LauncherActivity activity){
		this.activity = activity;
		super.setHeight(LayoutParams.MATCH_PARENT);
		super.setWidth(LayoutParams.MATCH_PARENT);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		super.setFocusable(true);
		view = LayoutInflater.from(activity).inflate(R.layout.popup_begin_class, null);
		// Any touch that reaches the root dismisses the popup. Returning false leaves the event
		// unconsumed.
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
		setContentView(view);
		initView();
	}

	private void initView() {
		tvSwitchClass = (TextView) view.findViewById(R.id.tv_switch_class);
		tvEndClass = (TextView) view.findViewById(R.id.tv_end_class);

		AnimationUtils.TranslateAnimtion(tvSwitchClass,350L,-200.0F,0.0F,300.0F,0.0F);
		AnimationUtils.TranslateAnimtion(tvEndClass,350L,-300.0F,0.0F,200.0F,0.0F);

		tvSwitchClass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chooser is requested before this popup dismisses.
				activity.stFrag.showChooseClassPop(true);
				dismiss();
			}
		});

		tvEndClass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// User info is read from the AppClassClient singleton at tap time, so it reflects
				// whoever is signed in then.
				UserInfo userInfo=AppClassClient.getInstance().getUserInfo();
				// The class name comes from stFrag itself, and the third argument is passed as
				// null.
				activity.stFrag.stopClass(userInfo,
						activity.stFrag.getClassName(),null);
				dismiss();
			}
		});
	}
}
