/*
 * Fragment that provides no view (onProvideView returns null) and returns false from both the
 * side-bar button and key handlers, so it consumes neither event.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OfficeFragment extends BaseFragment{
    @Override
    public View onProvideView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return null;
    }

    @Override
    public boolean onSideBarBtnPressed(View view, int index) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
