/*
 * A popup with two buttons, one to pick a local picture and one to take a photo; their actions
 * come from the caller through the two setters. initViews runs in the constructor, so the buttons
 * exist before either setter can be called. A button that is missing from the layout is skipped
 * instead of throwing.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroomtcr.R;

public class ChangeAvataPopupWindow extends BasePopupWindow {

	private View mView;
	public ChangeAvataPopupWindow(LauncherActivity activity) {
		
		mView = LayoutInflater.from(activity).inflate(R.layout.changeavata_layout, null);
		setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a background and outside touches enabled, so tapping outside closes the
        // popup.
        super.setFocusable(true);
        super.setBackgroundDrawable(new ColorDrawable());
        super.setOutsideTouchable(true);
		
        initViews();
	}
	
	private Button mLocalPicture;
	private Button mTakephoto;
	private void initViews() {
		mLocalPicture 		= (Button) mView.findViewById(R.id.localpicture);
		mTakephoto 			= (Button) mView.findViewById(R.id.take_photo);
	}
	
	public void setBtnLocalPicClickListener(View.OnClickListener listener) {
		if (mLocalPicture != null) {
			mLocalPicture.setOnClickListener(listener);
		}
	}
	
	public void setBtnTakePhotoClickListener(View.OnClickListener listener) {
		if (mTakephoto != null) {
			mTakephoto.setOnClickListener(listener);
		}
	}

}
