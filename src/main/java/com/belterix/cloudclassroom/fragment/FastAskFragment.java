/*
 * Runs a fast-ask round in which students who respond appear in a grid in arrival order, each with
 * the seconds elapsed since the round started. The start button switches between sending
 * raise-hand-to-all and stop commands, and a round starts as soon as the view is first built.
 * Responses arrive as maps: notifiAdapter refreshes the grid at once, while addCacheStudentAsk
 * only records the response until onResume refreshes. Tapping a student shows loading and passes
 * that student to a StudentOpreatProvider. Destroying the fragment always sends the stop command.
 */
package com.belterix.cloudclassroom.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.belterix.cloudclassroom.adapter.FastAskGridAdapter;
import com.belterix.cloudclassroom.data.FastAskStu;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.process.StudentOpreatProvider;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.bitmap.BitmapManager;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 快速提问 以九宫格的形式显示
 * 
 */

public class FastAskFragment extends BaseFragment implements StudentOpreatProvider.IStatusBitmapManager{
	View mainview;
	Button start;
	private Button btn_back;
	private View answer_wait;
	// GridView Adapter
	FastAskGridAdapter mFastAskGridAdapter;
	// FastAskStudent
	private List<FastAskStu> mFastAskStus = new ArrayList<FastAskStu>();
	GridView fastaskGridView;
	private long startTime;
	private long endTime;
	private List<Map<String, Object>> cachelist = new ArrayList<Map<String,Object>>();
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(mainview == null){
			mainview = inflater.inflate(R.layout.layout_fastask, null, false);
			start = (Button) mainview.findViewById(R.id.start);
			start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					start();
				}
			});
			
			answer_wait = mainview.findViewById(R.id.start_wait);
			btn_back = (Button) mainview.findViewById(R.id.btn_back);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Points the apps fragment back at itself before this child is popped.
					base_act.appFrag.setAppsFragmentFrag(base_act.appFrag);
					FragmentNavController fNavController = new FragmentNavController("fastcall");
					fNavController.popChildFragment(FastAskFragment.this);
					
				}
			});
			// 九宫格显示
			fastaskGridView = (GridView) mainview
					.findViewById(R.id.id_ui_gridview);

			mFastAskGridAdapter = new FastAskGridAdapter(base_act, mFastAskStus);
			fastaskGridView.setAdapter(mFastAskGridAdapter);
			fastaskGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View arg1,
						int position, long arg3) {
					// Null entries are ignored, so no loading indicator is shown for them.
					if(mFastAskStus.get(position) == null){
						return;
					}
					base_act.showloading();
					new StudentOpreatProvider(mFastAskStus.get(position), base_act , FastAskFragment.this );
					
				}
			} );
			start();
		}
		return mainview;
	}

	private void start(){
		// The button's text is the round state: while it reads the start label a click starts a
		// round, and otherwise it stops one. Starting resets startTime and unlocks students
		// through stFrag if that fragment exists. Stopping clears the responders from the grid.
		if(base_act.getString(R.string.start).equals(start.getText().toString())){
			CommandSender.getIC().startHandAll();
			answer_wait.setVisibility(View.VISIBLE);
			start.setText(R.string.stop);
			getStartTime();
			if(base_act.stFrag != null){
				base_act.stFrag.setUnlockStatue();
			}
		}else{
			CommandSender.getIC().stopHandAll();
			answer_wait.setVisibility(View.GONE);
			start.setText(R.string.start);
			mFastAskStus.clear();
			mFastAskGridAdapter.notifyDataSetChanged();
		}
	}
	public void refresh(){
		mFastAskGridAdapter.notifyDataSetChanged();
	}
	private void getStartTime(){
		Calendar c = Calendar.getInstance();
		startTime = c.getTimeInMillis();
	}
	private void getEndTime(){
		Calendar c = Calendar.getInstance();
		endTime = c.getTimeInMillis();
	}
	
	@Override
	public boolean onSideBarBtnPressed(View v, int id) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@SuppressWarnings("unchecked")
	public void notifiAdapter(Object object) {
		// Expects the keys name, picPath and studentIp; picPath becomes the id that is also used
		// to look up the user info. The time is computed from the difference between the two
		// timestamps; for example, a start at 10000 ms and a response at 12500 ms gives 2.5
		// seconds.
		Map<String, Object> map = (Map<String, Object>)object;
		answer_wait.setVisibility(View.GONE);
		getEndTime();
		FastAskStu fastAskStu = new FastAskStu();
		fastAskStu.setStuName((String)map.get("name"));
		fastAskStu.setId((String) map.get("picPath"));
		fastAskStu.setHost((String) map.get("studentIp"));
		fastAskStu.setTime((endTime - startTime) * 1.0f / 1000.0f);
		fastAskStu.setUserInfo(CacheStudents.getUserInfoById(fastAskStu.getId()));
		mFastAskStus.add(fastAskStu);

		mFastAskGridAdapter.notifyDataSetChanged();
	}
	@Override
	public com.belterix.cloudclassroom.utils.bitmap.BitmapManager getBitmapManager() {
		// Builds a new manager on each call, decoding the default student head image from
		// resources.
		return new com.belterix.cloudclassroom.utils.bitmap.BitmapManager(BitmapFactory.decodeResource(base_act.getResources(), R.drawable.icon_student_default_head));
	}
	@Override
	public void setUnlockStatue() {
	}
	@Override
	public void onDestroy() {
		CommandSender.getIC().stopHandAll();
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Cached responses were added to mFastAskStus without a grid refresh, so this hides the
		// wait indicator and notifies the adapter. cachelist is cleared only as a marker, since
		// its entries are already in mFastAskStus.
		if(mFastAskGridAdapter != null && answer_wait != null) {
			if (cachelist != null && cachelist.size() > 0) {
				answer_wait.setVisibility(View.GONE);
				cachelist.clear();
				mFastAskGridAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Touches no views, so it can be called while the fragment is not showing; the grid catches up
	 * in onResume.
	 */
	public void addCacheStudentAsk(Map<String, Object> map){
		cachelist.add(map);
		getEndTime();
		FastAskStu fastAskStu = new FastAskStu();
		fastAskStu.setStuName((String)map.get("name"));
		fastAskStu.setId((String) map.get("picPath"));
		fastAskStu.setHost((String) map.get("studentIp"));
		fastAskStu.setTime((endTime - startTime) * 1.0f / 1000.0f);
		fastAskStu.setUserInfo(CacheStudents.getUserInfoById(fastAskStu.getId()));
		mFastAskStus.add(fastAskStu);
	}
}
