/*
 * Shows a popup listing the current user's courses and their lessons, and uploads a recorded file
 * to the lesson the user taps. Construction inflates the list and starts a background fetch of the
 * course list. The result comes back as a message to mHandler, which flattens the courses into
 * mSubjects and fills the list. Tapping a lesson row starts a second background thread that posts
 * the file through UploadUtil. UploadUtil's progress, error and end callbacks reach the same
 * handler through m_listener, so listener calls and UI updates happen on the handler's thread.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonSyntaxException;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.Course;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.Subject;
import com.belterix.cloudclassroom.interfaces.OnProgressChangedListener;
import com.belterix.cloudclassroom.popupwindows.BasePopupWindow;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.UploadUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public class SubjectPopupWindow extends BasePopupWindow{
	private LauncherActivity mActivity;
	private ListView mLv;
	/**
	 * The message codes are all distinct, so one handler can tell upload events (0, -1, -2) from
	 * course-list results (1, 2).
	 */
	private final int UPLOAD_ENDED=0;
	private final int UPLOAD_CHANGE=-1;
	private final int UPLOAD_ERROR=-2;
	private final int REQUEST_SUCCESS=1;
	private final int REQUEST_ERROR=2;
	private VideoRecordInfo videoInfo;
	private UploadVideoEndListener uploadEndListener;
	private String filePath;
	private List<Course> mCourseList;
	private List<Subject> mSubjects=new ArrayList<Subject>();
	private SubjectAdapter mCourseAdapter;
	private Handler mHandler;
	/**
	 * These callbacks can come from the upload thread, so each one only posts a message and the
	 * handler does the real work.
	 */
	private OnProgressChangedListener m_listener = new OnProgressChangedListener() {

		@Override
		public void onProgressChanged(int progress) {
			Message msg=new Message();
			msg.what=UPLOAD_CHANGE;
			msg.obj=progress;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onError() {
			mHandler.sendEmptyMessage(UPLOAD_ERROR);
		}

		@Override
		public void onEnded() {
			mHandler.sendEmptyMessage(UPLOAD_ENDED);
		}
	};

	/**
	 * Highest progress seen for the current upload. It is reset to 0 before each upload so
	 * progress reported to the listener only moves forward.
	 */
	private int currProgress=0;
	public interface UploadVideoEndListener {
		void onVideoUplpadError();
		void onVideoUploadEnd(VideoRecordInfo videoInfo);
		void onVideoUploadProgressChange(int progress);
	}

	public SubjectPopupWindow(LauncherActivity activity,VideoRecordInfo videoInfo,UploadVideoEndListener uploadEndListener) {
		// new Handler() binds to the Looper of the thread running this constructor, so messages
		// from both worker threads are handled there.
		mHandler=new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPLOAD_ENDED:
					CToast.showToast(mActivity,R.string.upload_success);
					if(uploadEndListener!=null){
						uploadEndListener.onVideoUploadEnd(SubjectPopupWindow.this.videoInfo);
					}
					break;
				case UPLOAD_ERROR:
					CToast.showToast(mActivity, R.string.upload_failed);
					if(uploadEndListener!=null){
						uploadEndListener.onVideoUplpadError();
					}
					break;
				case UPLOAD_CHANGE:
					try {
						// A null or non-Integer obj throws and is dropped by the empty catch. Only
						// rises are forwarded: reports 10, 10, 25, 20 reach the listener as 10 and
						// 25, though currProgress still ends at 20.
						int progress=(Integer) msg.obj;
						if(uploadEndListener!=null&&progress>currProgress){
							uploadEndListener.onVideoUploadProgressChange(progress);
						}
						currProgress=progress;
					} catch (Exception e) {

					}
					break;
				case REQUEST_SUCCESS:
					mActivity.hideloading();
					// Example: course A with lessons x and y, and course B with lesson z, become
					// [A, x, y, B, z]. onItemClick indexes this same list by row position.
					for(Course course:mCourseList){
						// a course name row with id -1 heads its lessons
						Subject subject=new Subject();
						subject.setId(-1);
						subject.setName(course.getName());
						mSubjects.add(subject);
						mSubjects.addAll(course.getLessons());
					}
					mCourseAdapter=new SubjectAdapter(mActivity, mSubjects);
					mLv.setAdapter(mCourseAdapter);
					break;
				case REQUEST_ERROR:
					mActivity.hideloading();
					break;
				}
			}
		};
		this.mActivity=activity;
		this.videoInfo=videoInfo;
		this.uploadEndListener=uploadEndListener;
		init(activity);
	}
	/**
	 * With this constructor uploadEndListener and videoInfo stay null, so the handler only shows
	 * toasts and skips the listener branches.
	 */
	public SubjectPopupWindow(LauncherActivity activity,String filePath) {
		mHandler=new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPLOAD_ENDED:
					CToast.showToast(mActivity,R.string.upload_success);
					if(uploadEndListener!=null){
						uploadEndListener.onVideoUploadEnd(SubjectPopupWindow.this.videoInfo);
					}
					break;
				case UPLOAD_ERROR:
					CToast.showToast(mActivity, R.string.upload_failed);
					if(uploadEndListener!=null){
						uploadEndListener.onVideoUplpadError();
					}
					break;
				case UPLOAD_CHANGE:
					try {
						int progress=(Integer) msg.obj;
						if(uploadEndListener!=null&&progress>currProgress){
							uploadEndListener.onVideoUploadProgressChange(progress);
						}
						currProgress=progress;
					} catch (Exception e) {

					}
					break;
				case REQUEST_SUCCESS:
					mActivity.hideloading();
					for(Course course:mCourseList){
						// a course name row with id -1 heads its lessons
						Subject subject=new Subject();
						subject.setId(-1);
						subject.setName(course.getName());
						mSubjects.add(subject);
						mSubjects.addAll(course.getLessons());
					}
					mCourseAdapter=new SubjectAdapter(mActivity, mSubjects);
					mLv.setAdapter(mCourseAdapter);
					break;
				case REQUEST_ERROR:
					mActivity.hideloading();
					break;
				}
			}
		};
		this.mActivity=activity;
		this.filePath=filePath;
		init(activity);
	}

	/**
	 * Builds a fixed square window and starts the course request at once. The loading indicator
	 * stays up until either request message arrives.
	 */
	private void init(LauncherActivity activity){
		View view=LayoutInflater.from(activity).inflate(R.layout.subject_popupwindow, null);
		setContentView(view);
		mLv = (ListView) view.findViewById(R.id.listview);
		
		super.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.SIZE_300));
		super.setHeight(activity.getResources().getDimensionPixelSize(R.dimen.SIZE_300));
		super.setFocusable(true);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		
		initViews();
		setListeners();
		requestCourseList();
	}
	
	private void initViews(){

	}
	
	private void setListeners(){
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				long subjectId=mSubjects.get(position).getId();
				// course header rows are not uploadable targets
				if(subjectId!=-1){
					CToast.showToast(mActivity, mActivity.getResources().getString(R.string.start_upload));
					List<String> paths=new ArrayList<String>();
					// Each constructor fills only one of filePath and videoInfo, so normally a
					// single path is sent.
					if(filePath!=null){
						paths.add(filePath);
					}
					if(videoInfo!=null){
						paths.add(videoInfo.getFilepath());
					}
					uploadFile(paths,subjectId+"");
					// The window closes straight away, but upload results still arrive through
					// mHandler after the dismiss.
					dismiss();
				}
			}
		});
	}
	
	private void requestCourseList() {
		mActivity.showloading();
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// mCourseList is assigned before the message is sent, so the handler reads a
					// complete list. Each caught failure only hides the loading indicator and
					// leaves the list empty.
					mCourseList=OperateData.getCourseList(mActivity.getUserInfo().getUserId(), mActivity);
					mHandler.sendEmptyMessage(REQUEST_SUCCESS);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(REQUEST_ERROR);
				} catch (ClientProtocolException e) {
					mHandler.sendEmptyMessage(REQUEST_ERROR);
					e.printStackTrace();
				} catch (IllegalStateException e) {
					mHandler.sendEmptyMessage(REQUEST_ERROR);
					e.printStackTrace();
				} catch (IOException e) {
					mHandler.sendEmptyMessage(REQUEST_ERROR);
					e.printStackTrace();
				} catch (HttpException e) {
					mHandler.sendEmptyMessage(REQUEST_ERROR);
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	
	private void uploadFile(final List<String> paths,final String subjectId){
		new Thread(){
			public void run() {
				// The lesson id chosen by the user travels in the courseId form field.
				String uploadUrl =Const.SERVER+ "/services/lexin/course/"+ mActivity.getUserInfo().getUserId() + "/uploadSmallClass";
				Map<String, Object> mapParams = new HashMap<String, Object>();
				mapParams.put("courseId", subjectId);
				mapParams.put("isCanView", "1");
				mapParams.put("description", "");
				// Attachments are keyed by path, so a path given twice is attached once, and the
				// linked map keeps the order in which paths were added.
				LinkedHashMap<String, File> attachments = new LinkedHashMap<String, File>();
				for(String path:paths){
					attachments.put(path, new File(path));
				}
				currProgress=0;
				UploadUtil.uploadFile(mActivity,uploadUrl, mapParams, attachments,m_listener);
			};
		}.start();
		
	}
}
