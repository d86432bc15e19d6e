/*
 * Runs a random roll call among the online students. The grid lists RoolCallStu entries built from
 * the cached students. Starting schedules a Timer whose task messages RoolCallHandler every
 * second, and the handler moves the highlight to a different random index. Pressing the button
 * again stops rolling and calls the highlighted student: it sends the roll-call command, unlocks
 * that student if locked and shows the roll-call view. addAStudent and removeAStudent keep the
 * list current, and an empty list cancels the timer and disables the button.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belterix.cloudclassroom.adapter.RoolCallAdapter;
import com.belterix.cloudclassroom.data.RoolCallStu;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.UIhelper;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RoolCallFragment extends BaseFragment {

	View mainview;
	Button start;
	GridView fastaskGridView;
	private TextView title;
	/**
	 * True while rolling. Both the timer task and the handler check it, so ticks stop once it is
	 * cleared.
	 */
	private boolean isRoolCall = false;
	private Button btn_back;
	private RoolCallHandler mHandler;
	private Timer timer;//定时器
	private TextView tvNoStudent;//在线学生为空时显示
	private View answer_wait;
	RoolCallAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler= new RoolCallHandler(this);
	}

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once. stuList is filled only here, from the students online at that
		// moment; later changes come through addAStudent and removeAStudent.
		if (mainview == null) {
			mainview = inflater.inflate(
					R.layout.layout_fastask, null, false);
			title = (TextView) mainview.findViewById(R.id.id_ui_tv_logout);
			btn_back = (Button) mainview.findViewById(R.id.btn_back);
			start = (Button) mainview.findViewById(R.id.start);
			answer_wait = mainview.findViewById(R.id.start_wait);
			fastaskGridView = (GridView) mainview.findViewById(R.id.id_ui_gridview);
			tvNoStudent = (TextView) mainview.findViewById(R.id.tv_no_student);
			answer_wait.setVisibility(View.GONE);
			title.setText(R.string.roolcall_title);

			for(UserInfo dto: CacheStudents.getStuList()){
				if(dto.isOnline()){
					stuList.add(new RoolCallStu(dto));
				}
			}

			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Restores the app fragment, pops this one from the "rollcall" stack and
					// cancels any timer. Exceptions are printed, not thrown.
					try {
						base_act.appFrag.setAppsFragmentFrag(base_act.appFrag);
						FragmentNavController fh = new FragmentNavController("rollcall");
						fh.popChildFragment(RoolCallFragment.this);
						if(timer != null){
							timer.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					start();
				}
			});
			// needStart is true here, so the roll call starts rolling as soon as the view is first
			// built with at least one online student.
			refreshStudent(stuList, true);
		}
		return mainview;
	}

	public void addAStudent(UserInfo user) {
		if (user != null) {
			RoolCallStu roolCallStu = new RoolCallStu(user);
			// Duplicates are skipped. Both contains and remove use RoolCallStu equality, since a
			// fresh instance is compared.
			if (!stuList.contains(roolCallStu)){
				stuList.add(roolCallStu);
				refreshStudent(stuList, false);
			}
		}
	}

	public void removeAStudent(UserInfo user) {
		if (user != null) {
			RoolCallStu roolCallStu = new RoolCallStu(user);
			if (stuList.contains(roolCallStu)) {
				stuList.remove(new RoolCallStu(user));
				refreshStudent(stuList, false);
			}
		}
	}

	private void refreshStudent(List<RoolCallStu> list, boolean needStart) {
		// An empty or null list shows the notice, hides the grid, resets the button to "start" and
		// disables it, and cancels the timer.
		if(list == null || list.size() == 0) {
			tvNoStudent.setVisibility(View.VISIBLE);
			start.setEnabled(false);
			start.setText(R.string.start);
			fastaskGridView.setVisibility(View.GONE);
			if(timer != null){
				timer.cancel();
			}
		} else {
			tvNoStudent.setVisibility(View.GONE);
			// The adapter wraps stuList itself, so later edits need only notifyDataSetChanged.
			if (adapter == null) {
				adapter = new RoolCallAdapter(list, base_act);
				fastaskGridView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			fastaskGridView.setVisibility(View.VISIBLE);
			start.setEnabled(true);
			if(needStart) {
				start.setText(R.string.start);
				start();
			}
		}
	}
	private List<RoolCallStu> stuList = new ArrayList<RoolCallStu>();
	/**
	 * Index of the highlighted student; it is -1 until the first tick.
	 */
	int position = -1;
	private void start() {
		final TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				if(isRoolCall){
					// The task runs on the Timer thread, so the pick and the highlight go through
					// the handler.
					Message m = mHandler.obtainMessage(0);
					mHandler.sendMessage(m);
				}else{
					this.cancel();
				}
			}
		};
		// The button text decides the direction. On "start", a new Timer runs the task at once and
		// then every 1000 ms.
		if(base_act.getString(R.string.start).equals(start.getText().toString())){
			timer = new Timer();
			start.setText(R.string.stop);
			isRoolCall = true;
			timer.schedule(task, 0, 1000);
		}else{
			start.setText(R.string.start);
			isRoolCall = false;
			// This cancels the rolling Timer. The running task also ends itself on its next tick,
			// once isRoolCall is false.
			timer.cancel();
			// The highlighted index is used only while it is inside the list, because students may
			// have left since the last tick. An offline student gets a toast, yet the view is
			// still shown.
			if(stuList.size()>position){
				if(!stuList.get(position).isOnline()) {
					CToast.showToast(base_act, R.string.studentNotOnline);
				}else{
					RoolCallStu stu = stuList.get(position);
					CommandSender.getIC().startRollCall(stu.getUserId());
					UserInfo userinfo = CacheStudents.getUserInfoById(stu.getUserId());
					// Calling a student who is locked clears the lock locally, sends stopLock and
					// refreshes the student fragment. This needs the student fragment and a cached
					// UserInfo.
					if(base_act.stFrag!=null&&userinfo!=null){
						if(userinfo.isLocked()){
							userinfo.setLocked(false);
							CommandSender.getIC().stopLock(stu.getUserId());
							base_act.stFrag.refresh();
						}
					}
				}
				UIhelper.showRoolCallView(base_act, stuList.get(position));
			}
		}
	}
	
	/**
	 * Draws uniformly from 0 to size-1 of the adapter list and draws again while the result equals
	 * pos. Example: size 3 and pos 1; a draw of 1 repeats, and a draw of 2 returns 2. It needs a
	 * size above 1.
	 */
	private int rand(int pos){
		int result = (int) (Math.random()*adapter.getList().size());
		if(pos==result){
			result = rand(result);
		}
		return result;
	}
	
	/**
	 * Holds the fragment weakly. Each message picks the next index and highlights it.
	 */
	private static class RoolCallHandler extends WeakHandler<RoolCallFragment>{

		public RoolCallHandler(RoolCallFragment r) {
			super(r);
		}
		@Override
		public void handleMessage(Message msg) {
			RoolCallFragment outer = getOwner();
			if(!outer.isRoolCall){
				return;
			}
			// With a single student, rand could never find another index, so position is fixed at
			// 0.
			if(outer.stuList.size()>1){
				outer.position = outer.rand(outer.position);
			}else{
				outer.position=0;
			}
			outer.adapter.setSelect(outer.position);
		}
		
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
