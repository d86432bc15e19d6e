/*
 * Shows a focusable list of the given classes by grade-class name. Tapping one shows the
 * activity's loading state, starts a new thread that calls the fragment's loadHomeWorkStudents
 * with the tapped position, and dismisses the popup at once without waiting for that call to
 * finish. The position is an index into the same list the adapter reads, so it matches the order
 * of the rows shown. A null class list is replaced by an empty one, so the window still opens but
 * offers nothing to pick.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.HomeworkOverClass;
import com.belterix.cloudclassroom.fragment.HomeWorkOverFragment;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

public class HomeworkChooseClassPopupWindow extends BasePopupWindow {

	private HomeWorkOverFragment frag;
	private LauncherActivity act;
	
	public HomeworkChooseClassPopupWindow(LauncherActivity ac,HomeWorkOverFragment frag,List<HomeworkOverClass> listclazz) {
		act = ac;
		this.frag = frag;
		setOutsideTouchable(true);
		// An empty ColorDrawable background is set together with setOutsideTouchable so that taps
		// outside the window dismiss it.
		setBackgroundDrawable(new ColorDrawable());
		super.setFocusable(true);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Height is a fixed dimension while width wraps the content, so a long class list scrolls
		// inside the ListView.
		setHeight(ac.getResources().getDimensionPixelSize(R.dimen.SIZE_300));
		View mView = LayoutInflater.from(ac).inflate(R.layout.popup_homework_choose_class, null);
		setContentView(mView);
		ListView lv = (ListView) mView.findViewById(R.id.lv_homework_class);
		lv.setAdapter(new ClassAdapter(ac, listclazz));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				act.showloading();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The call runs on a fresh background thread, not the UI thread, so
						// whatever loadHomeWorkStudents does must not touch views directly.
						HomeworkChooseClassPopupWindow.this.frag.loadHomeWorkStudents(position);
					}
				}).start();
				dismiss();
			}
		});
	}
	
	public void show(View view){
		// Only the first two slots are filled, with the x and y of the anchor in its window. The
		// popup goes 320 pixels left and 10 pixels below that point: an anchor at (500, 100)
		// places it at (180, 110).
		int[] location = new int[4];
		view.getLocationInWindow(location);
		showAtLocation(view, Gravity.NO_GRAVITY, location[0]-320, location[1]+10);
	}
	
	private static class ViewHolder{
		TextView tvClassName;
	}
	
	class ClassAdapter extends BaseAdapter{

		private List<HomeworkOverClass> list;
		private LauncherActivity activity;
		
		public ClassAdapter(LauncherActivity ac,List<HomeworkOverClass> listclazz) {
			activity = ac;
			list = listclazz == null ? new ArrayList<HomeworkOverClass>() : listclazz;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public HomeworkOverClass getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated once and its holder stored as the tag, so recycled rows skip
			// findViewById and only get new text.
			if(convertView == null){
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_homework_popup_choose_class, null);
				holder = new ViewHolder();
				holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_item_homework_popup_choose_classname);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvClassName.setText(list.get(position).getGradeClassName());
			return convertView;
		}
		
	}

}
