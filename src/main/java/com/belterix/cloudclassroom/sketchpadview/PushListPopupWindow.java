/*
 * Shows a popup with two tabs over files on local storage: a grid of saved push records and a list
 * of recorded .mp4 videos. Push records are read and sorted on a background thread as soon as the
 * window is built, and the grid adapter is then created on the main looper. Videos are scanned
 * only when the record tab is opened while the list is empty. Item clicks hand the chosen record
 * and its decoded bitmap, or a video path, to the fragment given to setParent, then dismiss the
 * window. The edit button switches the video list between play-on-tap and check-on-tap, and
 * leaving check mode deletes the checked files.
 */
package com.belterix.cloudclassroom.sketchpadview;

import Decoder.BASE64Decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.PushRecord;
import com.belterix.cloudclassroom.fragment.BlankBoardFragment;
import com.belterix.cloudclassroom.popupwindows.BasePopupWindow;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroomtcr.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PushListPopupWindow extends BasePopupWindow{


	private View m_view;
	private Context mContext;
	private ImageButton m_delete,mEdit;
	private GridView m_gridview;
	private ListView mListView;
	private VideoListAdapter mVideoListAdapter;
	
	private Button mPushList,mRecordList;
	
	private PushListAdapter m_adapter;
	/**
	 * Filled off the main thread by getUserInfosFromSdcard, newest first; grid positions index
	 * straight into it because the grid adapter is built over this same list.
	 */
	private List<PushRecord> m_pushrecords = new ArrayList<PushRecord>();
	/**
	 * Bound to the main looper so the loader thread can post adapter creation back to the UI
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Item click handlers skip the parent callbacks while this is null.
	 */
	private BlankBoardFragment mParent;
	
	/**
	 * Filled from the video directory on first use; each entry carries a checked flag that the
	 * check mode toggles.
	 */
	public List<VideoRecordInfo> m_videoList = new ArrayList<VideoRecordInfo>();
	
    @SuppressWarnings("deprecation")
	public PushListPopupWindow(final Context context)
    {
    	mContext = context;
        m_view = LayoutInflater.from(context).inflate(R.layout.push_list_popupwindow, null);  
        
        setContentView(m_view);  
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_500));  
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_340));  
          
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        super.setFocusable(true);  
        super.setBackgroundDrawable(new ColorDrawable()); 
        super.setOutsideTouchable(true);
        initViews();
        setListeners();
    }
    
    private void initViews() {
    	m_gridview = (GridView) m_view.findViewById(R.id.gridview);
    	mListView = (ListView) m_view.findViewById(R.id.listview);
    	m_delete = (ImageButton) m_view.findViewById(R.id.delete);
    	mPushList = (Button) m_view.findViewById(R.id.id_pushlist);
    	mRecordList = (Button) m_view.findViewById(R.id.id_recordlist);
    	mEdit = (ImageButton) m_view.findViewById(R.id.edit);
    	// Starts the asynchronous push-record load; the grid has no adapter until the posted task
    	// runs.
    	getUserInfosFromSdcard();
	}

	private void setListeners() {
		m_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (mParent != null) {
					mParent.onPushClicked(getBitmap(position));
					mParent.onPushListItemClicked(m_pushrecords.get(position));
				}
				dismiss();
			}
		});
		m_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (m_adapter == null) {
					return;
				}
				// Changes the adapter's delete display, then redraws so the cells reflect it.
				m_adapter.setDeleteVisable();
				m_adapter.notifyDataSetChanged();
			}
		});
		
		mPushList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPushList.setTextColor(mContext.getResources().getColor(R.color.white));
				mRecordList.setTextColor(mContext.getResources().getColor(R.color.green));
				mListView.setVisibility(View.GONE);
				m_gridview.setVisibility(View.VISIBLE);
				mEdit.setVisibility(View.GONE);
				m_delete.setVisibility(View.VISIBLE);
				mPushList.setBackgroundColor(mContext.getResources().getColor(R.color.green_lite));
				mRecordList.setBackgroundResource(R.drawable.bg_greencorner_whitebg);
			}
		});
		
		mRecordList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPushList.setTextColor(mContext.getResources().getColor(R.color.green));
				mRecordList.setTextColor(mContext.getResources().getColor(R.color.white));
				mListView.setVisibility(View.VISIBLE);
				m_gridview.setVisibility(View.GONE);
				mRecordList.setBackgroundColor(mContext.getResources().getColor(R.color.green_lite));
				mPushList.setBackgroundResource(R.drawable.bg_greencorner_whitebg);
				mEdit.setVisibility(View.VISIBLE);
				m_delete.setVisibility(View.GONE);
				// The scan and adapter setup run only while the list is empty, so later tab
				// switches reuse the loaded videos; with no videos on disk each click rescans and
				// builds a new adapter.
				if (m_videoList.size() == 0) {
					getVideoList();
					mVideoListAdapter = new VideoListAdapter((LauncherActivity)mContext,m_videoList,new VideoListAdapter.OnUploadClickListener() {
						
						@Override
						public void onClick() {
							mParent.onCourseSelectPopup();
						}
					});
					mListView.setAdapter(mVideoListAdapter);
					mListView.setOnItemClickListener(mEditListener);
				}
			}
		});
		
		mEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// After setEdit, isEdit decides the mode: true makes taps toggle checks, false
				// restores play-on-tap and deletes whatever was checked.
				mVideoListAdapter.setEdit();
				mVideoListAdapter.notifyDataSetChanged();
				boolean b = mVideoListAdapter.isEdit();
				if (b) {
					mEdit.setImageResource(R.drawable.pushlist_delete);
					mListView.setOnItemClickListener(mDeleteListener);
				}else {
					mEdit.setImageResource(R.drawable.pushlist_edit);
					mListView.setOnItemClickListener(mEditListener);
					delete();
				}
			}
		});
	}
	
	private void delete() {
		// Checked entries are gathered first and removed after the loop, since removing from
		// m_videoList inside the for-each would throw ConcurrentModificationException; each
		// checked file is deleted from disk before the list is trimmed.
		List<VideoRecordInfo> deleteInfos = new ArrayList<VideoRecordInfo>();
		for (VideoRecordInfo videoRecordInfo : m_videoList) {
			if (videoRecordInfo.isChecked()) {
				deleteInfos.add(videoRecordInfo);
				new File(videoRecordInfo.getFilepath()).delete();
			}
		}
		m_videoList.removeAll(deleteInfos);
		mVideoListAdapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener mEditListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mParent != null) {
				// Position matches m_videoList because the video adapter was built over that list.
				mParent.onPlayVideo(m_videoList.get(position).getFilepath());
			}
			dismiss();
		}
		
	};
	
	private AdapterView.OnItemClickListener mDeleteListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only flips the checked flag; files are removed later, when check mode is left.
			m_videoList.get(position).setChecked(!m_videoList.get(position).isChecked());
			mVideoListAdapter.notifyDataSetChanged();
		}
		
	};

	/**
	 * Each file in the push-record directory is deserialized; one that reads back as null is
	 * deleted from disk and skipped. The file name becomes the record's create time, which
	 * pushOrder sorts on. The adapter is posted to the main thread even after an exception, so the
	 * grid always gets one, possibly over an empty or partial list.
	 */
	private void getUserInfosFromSdcard(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String dir = DirManager.buildPushRecordPath();
					File file = new File(dir);
					String[] strs = file.list();
					if (strs != null) {
						for (String str : strs) {
							// The directory and name are joined directly, so the directory path
							// has to end with a separator.
							PushRecord pushRecord = (PushRecord) SimpleSerial.readObject(dir+str);
							if(pushRecord == null){
								new File(dir+str).delete();
								continue;
							}
							pushRecord.setCreate_time(str);
							m_pushrecords.add(pushRecord);
						}
						pushOrder();
						
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						m_adapter = new PushListAdapter(mContext, m_pushrecords);
						m_gridview.setAdapter(m_adapter); 
					}
				});
			}
		}).start(); 
			
	}
	
	/**
	 * Sorts by the create-time string in descending order, so 03-05-10-00-00 comes before
	 * 03-04-09-00-00; comparison is lexical, not by parsed date.
	 */
	private void pushOrder(){
		Collections.sort(m_pushrecords, new Comparator<PushRecord>() {

			@Override
			public int compare(PushRecord arg0, PushRecord arg1) {
				String time1 = arg0.getCreate_time();
				String time2 = arg1.getCreate_time();
				return -time1.compareTo(time2);
			}
		});
		
	}
	
	/**
	 * Newest modification time first: Long.compare with swapped arguments gives descending order,
	 * e.g. 2000 before 1000.
	 */
	private void videoOrder() {
		Collections.sort(m_videoList, new Comparator<VideoRecordInfo>() {

			@Override
			public int compare(VideoRecordInfo arg0, VideoRecordInfo arg1) {
				return Long.compare(arg1.getLastModified(), arg0.getLastModified());
			}
		});
	}


	/**
	 * The record's Base64 text is decoded to image bytes and then to a Bitmap; returns null if
	 * decoding throws IOException or BitmapFactory cannot read the bytes.
	 */
	private Bitmap getBitmap(int pos){
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] b;
		Bitmap bm = null;
		try {
			 b = decoder.decodeBuffer(new ByteArrayInputStream(m_pushrecords.get(pos).getBitmapString().getBytes()));
			 bm = BitmapFactory.decodeByteArray(b, 0, b.length);  
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}
	public void setParent(BlankBoardFragment fragment){
		mParent = fragment;
	}

	/**
	 * Adds each entry whose name contains .mp4 anywhere, not only as a suffix, with its full path
	 * and last-modified time, then sorts newest first. A missing directory leaves the list
	 * unchanged, and errors are printed rather than thrown.
	 */
	private void getVideoList() {
		try {
			String capture = DirManager.buildVideoRecordPath();
			File file = new File(capture);
			if (file.exists() && file.isDirectory()) {
				String[] strs = file.list();
				for (String string : strs) {
					if (string.contains(".mp4")) {
						VideoRecordInfo videoRecordInfo = new VideoRecordInfo();
						videoRecordInfo.setFilepath(capture+string);
						videoRecordInfo.setFilename(string);
						videoRecordInfo.setLastModified(new File(capture+string).lastModified());
						m_videoList.add(videoRecordInfo);
					}
				}
			} 
			videoOrder();
		}catch(Exception e) {
			e.printStackTrace();
		}

	}

}
