/*
 * Shows the signed-in user's courses as a list, with each course row holding a grid of its
 * lessons. When the view is first built it shows the loading indicator and fetches the course list
 * on a background thread. The result reaches the main thread as a handler message: what is 1 on
 * success, and 0 on a null result or any caught exception. The handler hides the loading indicator
 * and then either installs the course adapter or shows a network error toast. Tapping a lesson
 * records it as the activity's subject, sends a course-change command and adds a
 * CourseElementFragment as a child, which later receives this fragment's resume calls.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.Course;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.Subject;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.ui.MyGridView;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public class CourseFragment extends BaseFragment{
	
	private View view;
	private ListView list;
	private List<Course> courseList;
	private CourseHandler handler;
	/**
	 * Caches a course row's views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	static class CourseHolder {
        TextView tv_title;
        MyGridView gv_course;
    }
	/**
	 * Caches one lesson cell's views; iv_assistent is shown only when the current user is listed
	 * as an assistant for that lesson.
	 */
	static class ViewHolder {
		public TextView tv_title;
		public ImageView iv_assistent;
	}
	/**
	 * Child fragment shown over the list; while it is null, getCourseCurrentFrag reports this
	 * fragment instead.
	 */
	private BaseFragment courseCurrentFrag;
	private LauncherActivity act;
	
	public CourseFragment() {
		setSynchronize(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before onProvideView starts the request thread, because that
		// thread posts its result through it.
		handler = new CourseHandler(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// cef is only set once a lesson has been tapped, so this forwards the resume to the open
		// lesson fragment, if there is one.
		if(cef != null){
			cef.onResumeDo();
		}
	}
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built and the list requested only once; later calls return the cached view,
		// so coming back from a lesson does not fetch the list again.
		if(view == null){
			view = inflater.inflate(R.layout.layout_course_main, null, false);
			list = (ListView) view.findViewById(R.id.lv_frag_course);
			act = base_act;
			act.showloading();
			requestCourseList();
		}
		return view;
	}
	public void setView() {
		list.setAdapter(new CourseAdapter());
	}


	/**
	 * courseList is written on this worker thread, and the adapter reads it only after message 1
	 * arrives, so setView must not run before that.
	 */
	public void requestCourseList() {
		new Thread(){
			@Override
			public void run() {
				try {
					courseList = OperateData.getCourseList(
							base_act.getUserInfo().getUserId(), base_act);
					if(courseList != null){
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(0);
					}
				} catch (JsonSyntaxException e) {
					// Each caught failure sends 0, just as a null result does, so the loading
					// indicator is always hidden and the error toast is shown.
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (ClientProtocolException e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				} catch (IllegalStateException e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				} catch (IOException e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				} catch (HttpException e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public boolean onSideBarBtnPressed(View v, int id) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	private static class CourseHandler extends WeakHandler<CourseFragment>{
		
		public CourseHandler(CourseFragment owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CourseFragment frag = this.getOwner(); 
			frag.act.hideloading();
			// what is 1 when the fetch succeeded and 0 on any failure.
			if(msg.what > 0){
				frag.setView();
			}else{
				CToast.showToast(frag.act, R.string.network_error);
			}
		}
		
	}
	
	class CourseAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return courseList.size();
		}

		@Override
		public Object getItem(int position) {
			return courseList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
	        CourseHolder holder = null; 
	        if (convertView == null) {
	             holder = new CourseHolder(); 
	             convertView = LayoutInflater.from(base_act).inflate(R.layout.layout_course_gridview, null,false); 
	             holder.tv_title = (TextView) convertView.findViewById(R.id.id_course_gridview_tv);
	             holder.gv_course = (MyGridView) convertView.findViewById(R.id.id_course_gridview_gv);
	             convertView.setTag(holder); 
	        } else {
	             holder = (CourseHolder) convertView.getTag(); 
	        }
	        final Course course = courseList.get(position);
	        // A course with no lessons is collapsed to a gone, 1-pixel-high row rather than
	        // removed, so list positions still match courseList indexes.
	        if(course.getLessons() == null || course.getLessons().size() == 0){
	        	convertView.setVisibility(View.GONE);
	        	convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
	        }else{
	        	// Both branches set visibility and layout params, because a recycled row may still
	        	// be collapsed from an empty course.
	        	convertView.setVisibility(View.VISIBLE);
	        	convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        	holder.tv_title.setText(course.getName());
				holder.gv_course.setAdapter(new CourseChildAdapter(course.getLessons()));
				// The listener is rebuilt on every bind so that it captures this row's course; its
				// position argument is a lesson index within that course.
				holder.gv_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Subject subject = course.getLessons().get(position);
						// cef is assigned before the child is added, so that onResume and getCef
						// already see the new lesson fragment.
						cef = new CourseElementFragment();				
						base_act.setSubject(subject);
						base_act. setCurrentFragment(cef);
						CommandSender.getIC().startCourseChange(subject.getName(),String.valueOf(subject.getId()));
						FragmentNavController fh = new FragmentNavController("courseElement");
						// Adds the lesson fragment into fragment_container under the nav tag
						// courseElement.
						fh.addChildFragment(CourseFragment.this, cef, R.id.fragment_container);
						setCourseCurrentFrag(cef);
					}
				});
	        }
			return convertView;
		}
		
	}

	
	class CourseChildAdapter extends BaseAdapter{

		private List<Subject> list;
		
		public CourseChildAdapter(List<Subject> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(base_act).inflate(R.layout.layout_course_item, null);
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.id_course_item_tv_title);
				viewHolder.iv_assistent = (ImageView) convertView.findViewById(R.id.iv_assistent);		
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_title.setText(list.get(position).getName());
			if(isAssistent(list.get(position))){
				viewHolder.iv_assistent.setVisibility(View.VISIBLE);
			}else{
				viewHolder.iv_assistent.setVisibility(View.GONE);
			}
			return convertView;
		}
		
	}
	
	public BaseFragment getCourseCurrentFrag() {
		return courseCurrentFrag != null ? courseCurrentFrag : CourseFragment.this;
	}

	public void setCourseCurrentFrag(BaseFragment courseCurrentFrag) {
		this.courseCurrentFrag = courseCurrentFrag;
	}

    private CourseElementFragment cef;
	
	public CourseElementFragment getCef(){
		return cef;
	}


	/**
	 * Returns true if any assistant uid equals the app-wide user id; a null or empty assistant
	 * list gives false.
	 */
	private boolean isAssistent(Subject subject) {
		boolean isAss = false;
		if(subject.getAssistant() != null && subject.getAssistant().size()>0){
        	for(int i =0;i<subject.getAssistant().size();i++){
        		if(subject.getAssistant().get(i).getUid().equals(AppClassClient.getInstance().getUserInfo().getUserId())){
        			isAss = true;
        		}
        	}
        }
		return isAss;
	}
}
