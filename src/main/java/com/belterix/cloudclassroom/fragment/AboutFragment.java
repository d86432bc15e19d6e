/*
 * Shows the app's about page: it adds the installed version name to the app name label, starts a
 * version check when the update row is tapped, and collects feedback through a dialog. Feedback is
 * sent on the client's shared executor. The worker reports the outcome to mHandler as one of three
 * message codes, and mHandler shows the matching toast on the thread it was bound to. The feedback
 * dialog is built on the first tap and kept in a field, so later taps reuse it and its listeners.
 */
package com.belterix.cloudclassroom.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.dialog.FeedbackDialog;
import com.belterix.cloudclassroom.system.vsersion.VersionManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;

import org.apache.http.HttpException;

public class AboutFragment extends BaseFragment {
	private View view;
	/**
	 * 鼓励一下
	 */
	private LinearLayout llEncourge;
	/**
	 * 软件介绍
	 */
	private LinearLayout llIntroduce;
	/**
	 * 版本更新
	 */
	private LinearLayout llUpdate;
	/**
	 * 意见反馈
	 */
	private LinearLayout llFeedback;
	/**
	 * 软件名称
	 */
	private TextView tvAppName;

	/**
	 * Message codes sent from the feedback worker to mHandler: success when the reply is not an
	 * error, failed when StringUtil.isError accepts it, and error when parsing or the network call
	 * throws.
	 */
	private final int SEND_FEEDBACK_SUCCESS = 1;
	private final int SEND_FEEDBACK_FAILED = 2;
	private final int SEND_FEEDBACK_ERROR = 3;

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_about, null, false);
		initViews();
		setListeners();
		return view;
	}

	private void initViews() {
		llEncourge = (LinearLayout) view.findViewById(R.id.ll_encourge);
		llIntroduce = (LinearLayout) view.findViewById(R.id.ll_introduce);
		llUpdate = (LinearLayout) view.findViewById(R.id.ll_update);
		llFeedback = (LinearLayout) view.findViewById(R.id.ll_feedback);
		tvAppName = (TextView) view.findViewById(R.id.tv_appname);

		try {
			PackageInfo info = base_act.getPackageManager().getPackageInfo(
					base_act.getPackageName(), 0);
			String curVersionName = info.versionName;
			// Appends to the label text from the layout, so a label "App" with versionName "2.1"
			// reads "AppV2.1"; if the package lookup fails, the label keeps its layout text.
			tvAppName.setText(tvAppName.getText() + "V" + curVersionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		llUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new VersionManager is built on every tap of the update row.
				new VersionManager(base_act, HttpUtil.getInstance())
						.checkLastestVersion(true);
			}
		});
		llFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog and its two button listeners are created only on the first tap; the
				// listeners read the dialog field rather than a local copy.
				if (dialog == null) {
					dialog = new FeedbackDialog(base_act);
					dialog.setPositiveButton(R.string.send).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Blank or whitespace-only input shows the hint toast and
									// keeps the dialog open; the trim is used only for this check,
									// so the text sent is the untrimmed input.
									if (!StringUtil.isEmpty(dialog.getInput().trim())) {
										// The network call runs on the client's executor, off the
										// click handler, and reports back only through mHandler
										// messages.
										AppClassClient.getInstance().getExecutor().execute(new Runnable() {
											@Override
											public void run() {
												// The user id is read again on each send, inside the
												// worker.
												String uid = AppClassClient.getInstance().getUserInfo().getUserId();
												try {
													String result = OperateData.sendFeedBack(base_act, uid, dialog.getInput());
													if(!StringUtil.isError(result)){
														mHandler.sendEmptyMessage(SEND_FEEDBACK_SUCCESS);
													}else{
														mHandler.sendEmptyMessage(SEND_FEEDBACK_FAILED);
													}
												} catch (JsonSyntaxException e) {
													e.printStackTrace();
													mHandler.sendEmptyMessage(SEND_FEEDBACK_ERROR);
												} catch (HttpException e) {
													e.printStackTrace();
													mHandler.sendEmptyMessage(SEND_FEEDBACK_ERROR);
												} catch (IOException e) {
													e.printStackTrace();
													mHandler.sendEmptyMessage(SEND_FEEDBACK_ERROR);
												}
											}
										});
										// Dismissed right after the send is queued, before any
										// result arrives, so failure toasts appear with the dialog
										// already closed.
										dialog.dismiss();
									} else{
										CToast.showException(base_act,R.string.feedback_hint);
									}
								}
							});
					dialog.setNegativeButton(R.string.cancel)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				dialog.show();
			}
		});
	}

	private FeedbackDialog dialog;
	/**
	 * Created with no looper argument, so it handles messages on the thread that constructed the
	 * fragment; each code maps to one toast, and success also dismisses the dialog if one exists.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SEND_FEEDBACK_SUCCESS:
				CToast.showToast(base_act, R.string.feedback_success);
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case SEND_FEEDBACK_FAILED:
				CToast.showToast(base_act, R.string.feedback_failed);
				break;
			case SEND_FEEDBACK_ERROR:
				CToast.showToast(base_act, R.string.network_error);
				break;
			}
		};
	};

	@Override
	public boolean onSideBarBtnPressed(View view, int index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
