/*
 * Shows the option menu for one course element in the teacher's class list: open, share to
 * students, download or redownload, online play and cast screen. The constructor inflates the
 * layout and makes the popup focusable and dismissable by an outside touch. It then runs
 * initViews, which hides options according to SD card presence, whether the local file exists, the
 * element's type and its shared flag, and then setListeners. Online play is handled here by
 * starting ContainFragment with the element; the other four options are forwarded to
 * OnBtnClickedListener, and each forwarded click also dismisses the popup.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.fragment.ContainFragment;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.FileTypeFilter;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.FileUtils.NoSdcardException;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

/**
 * 课堂列表中视频文件的操作选项PopupWindow
 *
 */
public class VideoOptionPopupWindow extends BasePopupWindow {

	private View view;
	private LauncherActivity mContext;
	private OnBtnClickedListener mListener;
	private TextView open;// 打开 
	private TextView shareToStu;// 推送至学生端（共享）
	private TextView download;// 下载到本地（已存在时为重新下载）
	private TextView onlinePlay; // 在线播放
	private TextView castScreen; // 投屏
	/**
	 * Element the menu acts on; its type, download flag, shared flag and play URL decide which
	 * options stay visible.
	 */
	private CourseElement target;

	public VideoOptionPopupWindow(LauncherActivity context,
			CourseElement target, OnBtnClickedListener listener) {
		mContext = context;
		this.target = target;
		mListener = listener;
		view = LayoutInflater.from(context).inflate(
				R.layout.video_option_popupwindow, null);
		setContentView(view);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		super.setFocusable(true);
		// A PopupWindow needs a background drawable for an outside touch to dismiss it; an empty
		// ColorDrawable supplies one with no visible fill.
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		// initViews has to run before setListeners, because setListeners calls methods on the
		// TextView fields that initViews assigns.
		initViews();
		setListeners();
		// Measuring with UNSPECIFIED gives the content view a measured size before the popup is
		// first shown.
		view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED); 
	}

	private void initViews() {
		onlinePlay = (TextView) view.findViewById(R.id.online_play);
		download = (TextView) view.findViewById(R.id.download_play);
		open = (TextView) view.findViewById(R.id.tv_popup_open);
		shareToStu = (TextView) view.findViewById(R.id.tv_shareToStu);
		castScreen = (TextView) view.findViewById(R.id.tv_cast_screen);

		// Relative directory passed with fileName to FileUtils.isFileExist to look for an already
		// downloaded copy.
		String dir = "cloudclassroom/courseelement/tcr";
		FileUtils fu = null;
		try {
			fu = new FileUtils();
		} catch (NoSdcardException e) {
			// No FileUtils means the local file cannot be checked, so the options that depend on
			// it are hidden below.
			e.printStackTrace();
			// Without an SD card nothing can be opened or downloaded; cast screen and the shared
			// rule apply as usual before returning.
			open.setVisibility(View.GONE);
			download.setVisibility(View.GONE);
			castScreen.setVisibility(View.GONE);
			if(target.getShared()==1){
				shareToStu.setVisibility(View.GONE);
			}
			return;
		}
		// Local name is the element id plus an extension: "mp4" when
		// FileOpeningHelper.isFileTransDownload says so, else the element's own type. For example,
		// id 42 with type "avi" gives "42.avi", or "42.mp4" in the trans-download case.
		String fileName = target.getId() + "." + (FileOpeningHelper.isFileTransDownload(target) ? "mp4" : target.getType());
		boolean isFileExist = fu.isFileExist(fileName, dir);
		int type = FileTypeFilter.typeFilter(target.getType());
		// 类型10、11不提供打开和下载
		if (!isFileExist||FileTypeFilter.LINK == type||FileTypeFilter.YOYA == type) {// 没有文件存在
			// Open needs a local copy, and LINK or YOYA types never offer it, even when a file
			// with that name exists.
			open.setVisibility(View.GONE);
		}
		// Download is hidden for LINK and YOYA types and for elements whose isDownLoad is false;
		// otherwise it stays visible and is relabelled as redownload when the file already exists.
		if (FileTypeFilter.LINK == type || FileTypeFilter.YOYA == type) {
			download.setVisibility(View.GONE);
		} else {
			if (!target.isDownLoad()) {
				download.setVisibility(View.GONE);
			} else {
				if (isFileExist) {
					download
					.setText(mContext.getResources().getString(R.string.redownload)); // 重新下载
				}
			}
		}
		// Cast screen is hidden here as on the no-SD-card path, so this method never leaves it
		// visible.
		castScreen.setVisibility(View.GONE);
		// Shared value 1 hides the share option; any other value keeps it.
		if(target.getShared()==1){
			shareToStu.setVisibility(View.GONE);
		}

	}

	private void setListeners() {

        onlinePlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
				// While casting is active, playback is refused with an exception toast and the
				// popup stays open.
				if(AppClassClient.IS_CAST_SCREEN){
					CToast.showException(mContext, R.string.casting_play_video_exception);
				}
				else {
					// Only a "video" element with an empty play URL is rejected here; other types
					// reach ContainFragment even with no URL, and the popup stays open on
					// rejection.
					if (target.getType().equals("video") && StringUtil.isEmpty(target.getPlayUrl())) {
						CToast.showToast(mContext, R.string.cannot_open_file);
					} else {
						Intent in = new Intent();
						Bundle bundle = new Bundle();
						// The whole element is passed under the key "CourseElement" for the
						// started activity to read back.
						bundle.putSerializable("CourseElement", target);
						in.putExtras(bundle);
						in.setClass(mContext, ContainFragment.class);
						mContext.startActivity(in);
						dismiss();
					}
				}
            }
        });
		download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The popup only forwards the click; the listener performs the download or
				// redownload.
				mListener.onDownloadClick();
				dismiss();
			}
		});
		open.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onOpenClick();
				dismiss();
			}
		});
		shareToStu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onShareClick();
				dismiss();
			}
		});
		castScreen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onCastScreenClick();
				dismiss();
			}
		});
	}

	/**
	 * Callbacks the owner must supply, one per forwarded menu option; online play has no callback
	 * because the popup handles it itself.
	 */
	public interface OnBtnClickedListener {

		void onDownloadClick();

		void onOpenClick();
		
		void onShareClick();

		void onCastScreenClick();
	}

}
