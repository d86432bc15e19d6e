/*
 * Shows the cached student list in a grid, with a back label that pops this fragment through a nav
 * controller tagged defaultgroupdetail. The view and adapter are built once, so the adapter holds
 * whatever list CacheStudents returned on first display. As a status bitmap manager provider it
 * returns null from getBitmapManager. setUnlockStatue clears the lock state of every cached
 * student and the activity's all-locked flag.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belterix.cloudclassroom.adapter.StudentAdapter;
import com.belterix.cloudclassroom.process.StudentOpreatProvider;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.bitmap.BitmapManager;
import com.belterix.cloudclassroomtcr.R;

public class DefaultGroupDetail extends BaseFragment implements StudentOpreatProvider.IStatusBitmapManager{

	private View view;
	private GridView gridView;
	private TextView tvBack;
	private StudentAdapter adapter;
	private BitmapManager bitmapManager;
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(view==null){
			view = inflater.inflate(R.layout.layout_default_group_detail, null,false);
			tvBack = (TextView) view.findViewById(R.id.id_btn_back);
			tvBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentNavController fh = new FragmentNavController("defaultgroupdetail");
					fh.popChildFragment(DefaultGroupDetail.this);
				}
			});
			gridView = (GridView) view.findViewById(R.id.gridview);
			bitmapManager = new BitmapManager(base_act);
			// Runs only on the first build, together with the inflation above.
			loadDate();
		}
		return view;
	}
	private void loadDate(){
		adapter = new StudentAdapter(base_act, CacheStudents.getStuList());
		gridView.setAdapter(adapter);
	}
	@Override
	public boolean onSideBarBtnPressed(View v, int id) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public BitmapManager getBitmapManager() {
		return null;
	}
	@Override
	public void setUnlockStatue(){
		CacheStudents.setAllLockState(false);
		base_act.setStudentAllLocked(false);
	}

}
