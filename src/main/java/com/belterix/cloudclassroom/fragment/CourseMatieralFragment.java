/*
 * A placeholder fragment that provides no view (onProvideView returns null) and returns false for
 * both sidebar button presses and key events.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CourseMatieralFragment extends BaseFragment {

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	public boolean onSideBarBtnPressed(View v, int id) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
