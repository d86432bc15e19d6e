/*
 * Popup that shows the given AppBeans in a grid through AppsAdapter. It uses full height, content
 * width and outside-touch dismissal. Item clicks are handled only by the listener the caller
 * passes to setOnItemClick.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belterix.cloudclassroom.adapter.AppsAdapter;
import com.belterix.cloudclassroom.data.AppBeans;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;

/**
 * 班级应用小弹出框
 */
public class AppPopupWindow extends BasePopupWindow {
 
	 private Context mContext;
	 private LayoutInflater inflater;
	 private View mView;
	 private GridView mGridView;

	 private ArrayList<AppBeans> mData;
	 /**
	  * init runs here, so the grid exists as soon as the constructor returns.
	  */
	 public AppPopupWindow(Context context,ArrayList<AppBeans> apps){
		 this.mContext = context;
		 this.mData    = apps;
		 this.inflater = LayoutInflater.from(context);
		 init();
	 }

	/**
	 * The content view is inflated and its adapter attached before it becomes the window content.
	 * The size and focus settings follow.
	 */
	private void init() {
		 mView = inflater.inflate(R.layout.popup_app_layout, null);
		 mGridView   = (GridView) mView.findViewById(R.id.gv_apps);
		 AppsAdapter adapter = new AppsAdapter(mContext, mData);
		 mGridView.setAdapter(adapter);
		 setContentView(mView);
		 setWidth(LayoutParams.WRAP_CONTENT);
		 setHeight(LayoutParams.MATCH_PARENT);
		 super.setFocusable(true);
		 super.setBackgroundDrawable(new ColorDrawable());
		 super.setOutsideTouchable(true);
	}
	
	/**
	 * Valid any time after construction, since the constructor has already created mGridView. A
	 * null listener leaves taps unhandled.
	 */
	public void setOnItemClick(AdapterView.OnItemClickListener listener){
		mGridView.setOnItemClickListener(listener);
	}
}
