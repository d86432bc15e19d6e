/*
 * Popup listing the .mp4 recordings in the video record directory, newest name first, with play,
 * upload and delete actions. A row tap plays the video through the parent fragment and closes the
 * window. The edit button switches taps to toggling a check mark, and pressing it again deletes
 * the checked files from disk and from the list. Upload taps from the adapter go to the parent's
 * course selection, so setParent must be called before the user can tap upload.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.fragment.BlankBoardFragment;
import com.belterix.cloudclassroom.popupwindows.BasePopupWindow;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroomtcr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoListPopupWindow extends BasePopupWindow{
	private View m_view;
	private LauncherActivity mActivity;
	private ListView mListView;
	private VideoListAdapter m_adapter;
	private Button mEdit;
	private Button mBack;
	private BlankBoardFragment mParent;
	/**
	 * The adapter holds this same list, so changes made here show after notifyDataSetChanged.
	 */
	public List<VideoRecordInfo> m_videoList=new ArrayList<VideoRecordInfo>();
	
	public VideoListPopupWindow(LauncherActivity activity) {
		this.mActivity = activity;
		m_view = LayoutInflater.from(activity).inflate(R.layout.video_list_popupwindow, null);
		setContentView(m_view);
		
		setWidth(activity.getResources().getDimensionPixelOffset(R.dimen.SIZE_500));
		setHeight(activity.getResources().getDimensionPixelOffset(R.dimen.SIZE_300));
		super.setFocusable(true);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		
		initViews();
		setListeners();
	}

	private void initViews(){
		mListView=(ListView) m_view.findViewById(R.id.listview);
		getVideoList();
		m_adapter=new VideoListAdapter(mActivity, m_videoList, new VideoListAdapter.OnUploadClickListener() {
			
			@Override
			public void onClick() {
				mParent.onCourseSelectPopup();
			}
		});
		mListView.setAdapter(m_adapter);
		mEdit=(Button) m_view.findViewById(R.id.edit);
		mBack=(Button) m_view.findViewById(R.id.back);
	}
	
	private void setListeners(){
		mListView.setOnItemClickListener(mEditListener);
		mEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The adapter's mode is flipped first and then read back, so isEdit holds the new
				// mode. The button text alternates between two fixed labels.
				m_adapter.setEdit();
				m_adapter.notifyDataSetChanged();
				boolean isEdit=m_adapter.isEdit();
				if(isEdit)
				{
					mEdit.setText("\u5220\u9664");
					mListView.setOnItemClickListener(mDeleteListener);
				}else
				{
					// leaving edit mode removes the checked videos
					mEdit.setText("\u7f16\u8f91");
					mListView.setOnItemClickListener(mEditListener);
					delete();
				}
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	private void delete()
	{
		List<VideoRecordInfo> deleteInfos=new ArrayList<VideoRecordInfo>();
		for(VideoRecordInfo info:m_videoList)
		{
			if(info.isChecked()){
				deleteInfos.add(info);
				File file=new File(info.getFilepath());
				file.delete();
			}
		}
		m_videoList.removeAll(deleteInfos);
		m_adapter.notifyDataSetChanged();
	}

	/**
	 * Plays only when a parent is set, but closes the window either way.
	 */
	private AdapterView.OnItemClickListener mEditListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(mParent!=null){
				mParent.onPlayVideo(m_videoList.get(position).getFilepath());
			}
			dismiss();
		}
	};
	
	private AdapterView.OnItemClickListener mDeleteListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// This only flips the checked flag. Nothing is deleted until edit mode is left.
			m_videoList.get(position).setChecked(!m_videoList.get(position).isChecked());
			m_adapter.notifyDataSetChanged();
		}
	};
	
	public void setParent(BlankBoardFragment parent){
		this.mParent=parent;
	}
	
	private void getVideoList() {
		String filename = "";
		try {
			String capture = DirManager.buildVideoRecordPath();
			File filesdir = new File(capture);
			if (filesdir.exists() && filesdir.isDirectory()) {
				// Any name containing .mp4 is taken. The full path is the directory string plus
				// the name, so that string must end with a separator. An exception is printed and
				// leaves whatever was gathered so far, unsorted.
				String[] files = filesdir.list();

				for (int i = 0; i < files.length; i++) {
					filename = files[i];
					if (filename.contains(".mp4")) {
						VideoRecordInfo videoRecordInfo = new VideoRecordInfo();
						videoRecordInfo.setFilepath(capture + filename);
						videoRecordInfo.setFilename(filename);
						m_videoList.add(videoRecordInfo);
					}
				}
			}
			order();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// newest first: file names sorted in descending order
	private void order(){
		Collections.sort(m_videoList, new Comparator<VideoRecordInfo>() {

			@Override
			public int compare(VideoRecordInfo lhs, VideoRecordInfo rhs) {
				String str1=lhs.getFilename();
				String str2=rhs.getFilename();
				// Negating compareTo reverses the order, so b.mp4 sorts before a.mp4.
				int i=str1.compareTo(str2);
				return -i;
			}
		});
	}
	
	/**
	 * Closes at once with a toast when the scan found no recordings.
	 */
	public void autoDismiss(){
		if(m_videoList.size()==0){
			CToast.showToast(mActivity, R.string.no_data);
			dismiss();
		}
	}
}
