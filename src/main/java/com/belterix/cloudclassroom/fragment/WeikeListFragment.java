/*
 * Lists recorded .mp4 lessons from the video record directory in two grids, split by whether the
 * upload cache manager marks each file name as uploaded. initData scans the directory on the app
 * executor, fills both lists with thumbnails and durations, sorts them newest first, then posts a
 * message to the weak handler, which hides the loading dialog and calls refresh to bind or update
 * the adapters. Adapter callbacks for delete, upload and play lead to a confirmation dialog, an
 * upload popup or opening the file in another app. Callbacks from the upload popup move a video
 * from the pending list to the uploaded list and drive a progress dialog.
 */
package com.belterix.cloudclassroom.fragment;

import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.adapter.WeiKeListAdapter;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.dialog.LoadingProgressDialog;
import com.belterix.cloudclassroom.sketchpadview.SubjectPopupWindow;
import com.belterix.cloudclassroom.sketchpadview.VideoRecordInfo;
import com.belterix.cloudclassroom.ui.MyGridView;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.DateUtils;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroom.utils.WeiKeListUploadCacheManager;
import com.belterix.cloudclassroomtcr.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WeikeListFragment extends BaseFragment implements
		WeiKeListAdapter.WeiKeOperation,SubjectPopupWindow.UploadVideoEndListener {

	/**
	 * The only message the handler dispatches on; initData sends it both after a finished scan and
	 * after a caught exception, so the loading dialog shown there is hidden either way.
	 */
	private static final int LOAD_VIDEO_LIST_SUCCESS = 1;

	
	private View view;
	private TextView tvBack;
	private TextView tvNoData;
	private TextView tvEmptyUpload;
	private MyGridView gvUnUpLoad;
	private MyGridView gvUpload;
	private LinearLayout llUpload;

	private WeiKeListAdapter unUploadAdapter;
	private WeiKeListAdapter uploadAdapter;

	// 未上传的微课，
	public List<VideoRecordInfo> unUploadVideoList = new ArrayList<VideoRecordInfo>();

	// 已上传的微课
	public List<VideoRecordInfo> uploadVideoList = new ArrayList<VideoRecordInfo>();

	/**
	 * Holds the fragment weakly through WeakHandler; it is created in the constructor so it exists
	 * before onProvideView starts the scan that posts to it.
	 */
	private Handler mHandler;
	private LoadingProgressDialog progressDialog; // 上传进度对话框

	public WeikeListFragment() {
		mHandler = new Handler(this);
	}

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_weike_list, null, false);

		tvBack = (TextView) view.findViewById(R.id.id_btn_back);
		tvNoData = (TextView) view.findViewById(R.id.tv_nodata);
		tvEmptyUpload = (TextView) view.findViewById(R.id.tv_empty_upload);
		gvUnUpLoad = (MyGridView) view.findViewById(R.id.gv_un_upload);
		gvUpload = (MyGridView) view.findViewById(R.id.gv_upload);

		llUpload = (LinearLayout) view.findViewById(R.id.ll_upload);

		// initData must come after the views are found, because the handler's refresh writes to
		// them once the scan ends.
		initData();
		setListeners();

		return view;
	}

	/**
	 * Shows the no-data text when the pending list is empty and hides the uploaded section when
	 * that list is empty. Each adapter is built on the first call that finds its list non-empty
	 * and is only notified after that. Synchronized, so calls from the handler, the delete paths
	 * and the upload callbacks do not interleave.
	 */
	private synchronized void refresh() {
		// 刷新未上传的视频
		if (unUploadVideoList != null && unUploadVideoList.size() > 0) {
			tvNoData.setVisibility(View.GONE);
			if (unUploadAdapter == null) {
				unUploadAdapter = new WeiKeListAdapter(base_act,
						unUploadVideoList);
				
				unUploadAdapter.setOperation(this);
				gvUnUpLoad.setAdapter(unUploadAdapter);
			} else {
				unUploadAdapter.notifyDataSetChanged();
			}
		} else {
			tvNoData.setVisibility(View.VISIBLE);
		}

		// 刷新已上传列表
		if (uploadVideoList != null && uploadVideoList.size() > 0) {
			llUpload.setVisibility(View.VISIBLE);
			gvUpload.setVisibility(View.VISIBLE);
			if (uploadAdapter == null) {
				uploadAdapter = new WeiKeListAdapter(base_act, uploadVideoList);
				uploadAdapter.setOperation(this);
				
				gvUpload.setAdapter(uploadAdapter);
			} else {
				uploadAdapter.notifyDataSetChanged();
			}
		} else {
			llUpload.setVisibility(View.GONE);
			gvUpload.setVisibility(View.GONE);
		}
	}

	/**
	 * 遍历微课目录数据
	 */
	private void initData() {
		base_act.showloadingNotClose();
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Each entry name is joined to this path by plain concatenation, so the path
					// must already end with a separator.
					String curTable = DirManager.buildVideoRecordPath();
					File file = new File(curTable);
					if (file != null && file.exists() && file.isDirectory()) {
						String[] tables = file.list();
						for (String table : tables) {
							// Any name containing .mp4, not only one ending with it, is taken as a
							// video.
							if (table.contains(".mp4")) {
								VideoRecordInfo video = new VideoRecordInfo();
								video.setFilepath(curTable + table);// 文件的全路径
								video.setFilename(table);// 文件名

								video.setLastModified(new File(curTable + table)
										.lastModified());
								// The upload cache is keyed by bare file name, not full path,
								// matching the setUpload and remove calls elsewhere in this class.
								if (WeiKeListUploadCacheManager.getInstances(
										base_act).isUploaded(table)) {
									// 已上传的
									video.setUploaded(true);
									uploadVideoList
											.add(getThumbnailBitmapAndLength(video));
								} else {
									// 未上传的
									video.setUploaded(false);
									unUploadVideoList
											.add(getThumbnailBitmapAndLength(video));
								}
							}
						}

						if (uploadVideoList.size() > 0) {
							orderList(uploadVideoList);
						}

						if (unUploadVideoList.size() > 0) {
							orderList(unUploadVideoList);
						}

					}

					mHandler.sendEmptyMessage(LOAD_VIDEO_LIST_SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOAD_VIDEO_LIST_SUCCESS);
				}

			}
		});

	}

	/**
	 * 按最后修改日期排序（新的在前）
	 */
	private void orderList(List<VideoRecordInfo> videoList) {

		Collections.sort(videoList, new Comparator<VideoRecordInfo>() {

			@Override
			public int compare(VideoRecordInfo lhs, VideoRecordInfo rhs) {

				// Arguments are reversed for descending order: times 200 and 100 sort as 200 then
				// 100, so the newest recording comes first.
				return Long.compare(rhs.getLastModified(), lhs.getLastModified());
			}
		});

	}

	/**
	 * 根据视频路径获取时长和第一帧缩略图
	 */
	private VideoRecordInfo getThumbnailBitmapAndLength(VideoRecordInfo video) {
		// Any failure, such as an unreadable file or a missing or non-numeric duration, leaves
		// length and thumbnail unset and still returns the video, so it is listed anyway; release
		// runs in finally so the retriever is freed on both paths.
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(video.getFilepath());
			String length = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// The duration metadata is in milliseconds; turning it into display text is left to
			// DateUtils.
			video.setVideoLength(DateUtils.formatCounterTimeStr(Integer
					.parseInt(length)));

			// getFrameAtTime takes microseconds, so 1000 asks for the frame at about the first
			// millisecond.
			Bitmap bitmap = mmr.getFrameAtTime(1000);
			video.setThumbnailBitmap(bitmap);
		} catch (Exception e) {
		   
		}
		finally {
			try {
				mmr.release();
			} catch (Exception e) {
			}
		}
		return video;

	}

	private void setListeners() {

		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Pops this fragment, then makes the blackboard fragment current again and shows
				// its tabs if it exists.
				FragmentNavController fh = new FragmentNavController(
						"weikelistfragment");
				fh.popChildFragment(WeikeListFragment.this);
				
				if (base_act.bbFrag != null) {
					base_act.bbFrag
							.setBlackBoardCurrentFrag(base_act.bbFrag);
					base_act.bbFrag.setTabVisible();
				}
			}
		});

		tvEmptyUpload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike single deletion, this path shows no confirmation dialog.
				doDeleteAllVideos();
			}
		});

	}

	/**
	 * 显示微课上传下拉框
	 */
	private void onShowUploadPopup(View view, VideoRecordInfo video) {
		// This fragment is passed as the UploadVideoEndListener, so the progress, end and error
		// callbacks below come from this popup.
		SubjectPopupWindow popupWindow = new SubjectPopupWindow(base_act, video,this);
		popupWindow.showAsDropDown(view, 0, 0);
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private static class Handler extends WeakHandler<WeikeListFragment> {
		public Handler(WeikeListFragment owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			final WeikeListFragment fragment = getOwner();
			// The loading dialog is hidden for every message before the switch.
			fragment.base_act.hideloading();
			switch (msg.what) {
			case LOAD_VIDEO_LIST_SUCCESS:
				fragment.refresh();
				break;
			}
		}
	}

	/**
	 * 显示删除提示
	 */
	private void showDeleteDialog(final VideoRecordInfo video) {
		final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
		dialog.setTitle(R.string.notice_msg);
		dialog.setMessage(base_act.getString(R.string.delete_weike_tips,
				video.getFilename()));
		dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteVideo(video);
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * 删除微课
	 */
	private void deleteVideo(VideoRecordInfo video) {
		// The file is deleted first, then the video is removed from the list matching its uploaded
		// flag; for uploaded ones the cache entry is dropped too, so a later recording with the
		// same name is not shown as uploaded. Exceptions are swallowed, leaving the lists as they
		// were when the failure happened.
		try {
			new File(video.getFilepath()).delete();
			if (video.isUploaded()) { // 为已上传的删除上传记录
				if (uploadVideoList != null) {
					uploadVideoList.remove(video);
					WeiKeListUploadCacheManager.getInstances(base_act).remove(
							video.getFilename());
				}
			} else {// 删除本地
				if (unUploadVideoList != null) {
					unUploadVideoList.remove(video);
				}
			}
			refresh();
		} catch (Exception ex) {
		}

	}

	/**
	 * 删除所有已上传的微课
	 */
	private void doDeleteAllVideos() {
		// The iterator's own remove lets entries be dropped from uploadVideoList during the walk
		// without a ConcurrentModificationException.
		Iterator<VideoRecordInfo> videos = uploadVideoList.iterator();
		while (videos.hasNext()) {
			VideoRecordInfo video = videos.next();
			try {
				new File(video.getFilepath()).delete();
				// Entries whose flag is false have their file deleted but stay in the list.
				if (video.isUploaded()) { // 为已上传的删除上传记录
					if (uploadVideoList != null) {
						videos.remove();
						WeiKeListUploadCacheManager.getInstances(base_act)
								.remove(video.getFilename());
					}
				}
				refresh();
			} catch (Exception ex) {
			}

		}
	}

	/**
	 * 删除
	 */
	@Override
	public void onDelete(VideoRecordInfo video) {
		// Null items are ignored, and deletion only happens once the user confirms in the dialog.
		if (video != null)
			showDeleteDialog(video);
		
		
	}

	/**
	 * 上传
	 */
	@Override
	public void onUpload(View v, VideoRecordInfo video) {
		if(video != null){
			onShowUploadPopup(v,video);
		}
		
	}

	/**
	 * 播放
	 */
	@Override
	public void onPlay(VideoRecordInfo video) {
		if (video != null) {
			try {
				// The flag is set only after a successful open; a missing file shows a warning,
				// and a missing viewer app is ignored.
				FileUtils.openFile(video.getFilepath(),base_act);
				Const.isLauncherActivityOnReSume = false;
			} catch (FileNotFoundException e) {
				CToast.showWarning(base_act, R.string.ex_file_not_found);
			} catch (ActivityNotFoundException ex) {
			}
		}
		
	}

	@Override
	public void onVideoUploadEnd(VideoRecordInfo video) {
		// remove returns false when the video is not in the pending list, so a repeated or unknown
		// end callback changes nothing. Otherwise the flag, the cache and the uploaded list are
		// updated before refresh redraws both grids.
		if (unUploadVideoList != null && unUploadVideoList.remove(video)) {
			video.setUploaded(true);
			WeiKeListUploadCacheManager.getInstances(base_act).setUpload(
					video.getFilename(), true);
			uploadVideoList.add(video);
			this.refresh();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onVideoUploadProgressChange(int progress) {
		// The dialog is built on the first progress event with a maximum of 100 and then reused;
		// show is called on every update, and a value of exactly 100 closes it.
		if (progressDialog == null) {
			progressDialog = new LoadingProgressDialog(base_act, false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMaxProgress(100);
		}
		Log.e("JF", "" + progress);
		progressDialog.setProgress(progress);
		progressDialog.show();
		if (progress == 100) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onVideoUplpadError() {
		// Only closes the dialog; the video stays in the pending list.
		if (progressDialog != null) {
			progressDialog.dismiss();

		}

	}

}
