/*
 * Popup that lists the given Student items in a ListView through AwardClassListAdapter. It has a
 * fixed size from the SIZE_400 and SIZE_500 dimensions and dismisses on an outside touch. Row
 * clicks go only to the listener passed to setOnItemClick.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belterix.cloudclassroom.adapter.AwardClassListAdapter;
import com.belterix.cloudclassroom.data.Student;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

public class AwardClassPopupWindow extends BasePopupWindow{

	private Context mContext;
	private LayoutInflater inflater;
	private View mView;
	
	private ListView lvClasses;
	private List<Student> mData;
	
	/**
	 * The list is handed straight to the adapter, and init builds the view before the constructor
	 * returns.
	 */
	public AwardClassPopupWindow(Context context,List<Student> clazzes){
		 this.mContext = context;
		 this.mData    = clazzes;
		 this.inflater = LayoutInflater.from(context);
		 init();
	}
	
	private void init() {
		 mView = inflater.inflate(R.layout.popup_award_classes_layout, null);
		 lvClasses   = (ListView) mView.findViewById(R.id.id_class_list);
		 AwardClassListAdapter adapter = new AwardClassListAdapter(mContext, mData);
		 lvClasses.setAdapter(adapter);
		 setContentView(mView);
		 // Width and height are read from dimension resources, so they scale with the device's
		 // resource qualifiers.
		 setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.SIZE_400));
		 setHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.SIZE_500));
		 super.setFocusable(true);
		 super.setBackgroundDrawable(new ColorDrawable());
		 super.setOutsideTouchable(true);
	}
	
	/**
	 * Works as soon as the constructor has run, because init assigns lvClasses there.
	 */
	public void setOnItemClick(AdapterView.OnItemClickListener listener){
		lvClasses.setOnItemClickListener(listener);
	}
}
