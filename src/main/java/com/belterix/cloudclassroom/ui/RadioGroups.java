package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belterix.cloudclassroomtcr.R;

/**
 * A RadioGroup whose RadioButtons may sit at any depth (each option is a RelativeLayout holding
 * its button). Checking one button unchecks the one checked before. Buttons are told apart by
 * reference, since the options may share ids. checkedButton names the button checked at start.
 */
public class RadioGroups extends LinearLayout {

	private int mInitialCheckedId = View.NO_ID;
	private RadioButton mChecked;
	private boolean mProtectFromCheckedChange = false;

	private CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (mProtectFromCheckedChange) {
				return;
			}
			RadioButton button = (RadioButton) buttonView;
			if (isChecked) {
				if (mChecked != null && mChecked != button) {
					mProtectFromCheckedChange = true;
					mChecked.setChecked(false);
					mProtectFromCheckedChange = false;
				}
				mChecked = button;
			} else if (mChecked == button) {
				mChecked = null;
			}
		}
	};

	public RadioGroups(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioGroups);
		mInitialCheckedId = a.getResourceId(R.styleable.RadioGroups_checkedButton, View.NO_ID);
		a.recycle();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		hookButtons(child);
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		if (mChecked != null && isInside(mChecked, child)) {
			mChecked = null;
		}
	}

	/**
	 * The buttons under a newly added option join the group.
	 */
	private void hookButtons(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			if (mInitialCheckedId != View.NO_ID && button.getId() == mInitialCheckedId) {
				button.setChecked(true);
			}
			if (button.isChecked()) {
				if (mChecked != null && mChecked != button) {
					mChecked.setChecked(false);
				}
				mChecked = button;
			}
			button.setOnCheckedChangeListener(mChildListener);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				hookButtons(group.getChildAt(i));
			}
		}
	}

	private boolean isInside(View view, View root) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v == root) {
				return true;
			}
		}
		return false;
	}

}
