/*
 * A right-side dialog of per-student actions for one student chosen from the teacher's class:
 * award, warning, screen check, lock or unlock, and casting to a display device. The constructor
 * reads the student's name, id and counters from the operation object, builds the rows, and
 * enables or hides them based on the account type and the cached student's online, locked and
 * casting state. Each click looks the student up again in CacheStudents, sends the matching
 * command through CommandSender or a manager singleton, and then closes the dialog. The warning
 * request runs on the app executor and reports back through mHandler, which shows a toast and
 * raises the warning badge.
 */
package com.belterix.cloudclassroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belterix.castscreen.entity.DeviceDisplay;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.ResponseCheck;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.fragment.FastAskFragment;
import com.belterix.cloudclassroom.fragment.StudentPannelFragment;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.process.StudentOpreatProvider;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.ui.CircleImageView;
import com.belterix.cloudclassroom.utils.AwardManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.CastScreenManager;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.ScreenParams;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpException;

public class StudentOperateDialog extends BaseDialog{
	/**
	 * Message codes that the warning worker posts to mHandler; only these two cases are handled
	 * there.
	 */
	private final int GIVE_WARNING_SUCCESS = 1;
	private final int GIVE_WARNING_FAILED = 2;
	/**
	 * Source of the student's name, id, award count and warning count, read once in the
	 * constructor and in initView.
	 */
	private StudentOpreatProvider.Opreat opreate;	//个体操作对象
    private LauncherActivity activity;
	private String name;
	private String studentId;
	private TextView tvAwardNum;	//奖励数量
	private UserInfo userInfo;
	protected StudentOperateDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	public StudentOperateDialog(Context context) {
		super(context);
	}
	/**
	 * The context must be a LauncherActivity, because it is cast to one and used for the
	 * application, the loading view and the current fragment. The operation object must be set
	 * before initView, since initView reads its counters.
	 */
	public StudentOperateDialog(Context context, int theme,
			StudentOpreatProvider.Opreat opreat) {
		super(context, theme);
		this.opreate=opreat;
		setContentView(R.layout.ui_popupwindow_stucontroller);
		setCanceledOnTouchOutside(true);
		this.activity = (LauncherActivity) context;
		this.name =opreat.getStudentName();
		this.studentId = opreat.getStudentId();
		initView();
		
		// The window is as wide as the screen minus the SIZE_90 dimension, fills the height and
		// sits on the right edge; for example, a 1920 px screen with a 135 px dimension gives 1785
		// px.
		int leftSideBarWidth = context.getResources().getDimensionPixelSize(R.dimen.SIZE_90);
		getWindow().setLayout(ScreenParams.getScreenWidth(activity) - leftSideBarWidth, LayoutParams.MATCH_PARENT); 
		getWindow().setGravity(Gravity.RIGHT);
		// Any touch that the root view's listener receives closes the dialog. Returning false lets
		// the event keep its normal handling.
		getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
	}
	
	/**
	 * Finds the views, shows the name, sets enabled, selected and label states, attaches one click
	 * listener per row, fills the counter badges and loads the avatar. Listeners and counters are
	 * set up only when the student is found in the cache.
	 */
	private void initView() {
		TextView tvName=(TextView) findViewById(R.id.id_ui_stucontroller_name);
		tvAwardNum=(TextView) findViewById(R.id.id_info_award_tv);
		TextView tvWarningNum=(TextView) findViewById(R.id.id_info_remind_tv);
		LinearLayout llAward=(LinearLayout) findViewById(R.id.id_ui_stucontroller_awarding);
		LinearLayout llWarning=(LinearLayout) findViewById(R.id.id_ui_stucontroller_warning);
		LinearLayout llCheck = (LinearLayout) findViewById(R.id.id_ui_stucontroller_check);
		final LinearLayout llLock=(LinearLayout) findViewById(R.id.id_ui_stucontroller_lock);
		final LinearLayout llCast = (LinearLayout) findViewById(R.id.id_ui_stucontroller_cast);
		
		ImageView ivLook=(ImageView) findViewById(R.id.iv_look);
		ImageView ivAward=(ImageView) findViewById(R.id.iv_award);
		ImageView ivWarning=(ImageView) findViewById(R.id.iv_warning);
		ImageView ivLock=(ImageView) findViewById(R.id.iv_lock);
		final ImageView ivCast=(ImageView) findViewById(R.id.iv_cast);
		CircleImageView ivHeader = (CircleImageView) findViewById(R.id.id_ui_stucontroller_header);
		final TextView tvLock = (TextView) findViewById(R.id.tv_stucontroller_lock);
		final TextView tvCast = (TextView) findViewById(R.id.tv_stucontroller_cast);
		tvName.setText(name);
		AppClassClient appClient = (AppClassClient) activity.getApplication();
		// Free accounts lose the warning, screen-check and cast rows entirely; award and lock
		// stay.
		if (appClient.isFreeUser) {
			//免费用户不显示【提醒】、【查屏】、【投屏】的操作
			llWarning.setVisibility(View.GONE);
			llCheck.setVisibility(View.GONE);
			llCast.setVisibility(View.GONE);
		}
		final UserInfo user = getUserInfo();
		// With no cached student every icon is disabled, but the rows get no listeners in this
		// case, so nothing can be clicked.
		if (user == null) {
			ivWarning.setEnabled(false);
			ivAward.setEnabled(false);
			ivLook.setEnabled(false);
			ivLock.setEnabled(false);
			ivCast.setEnabled(false);
		} else {
			// An offline student can still be awarded: every row and icon except award is
			// disabled. A locked online student has only the lock row enabled, so the only action
			// is unlocking.
			if (!user.isOnline()) {//用户不在线
				ivWarning.setEnabled(false);
				ivLook.setEnabled(false);
				ivLock.setEnabled(false);
				ivCast.setEnabled(false);
                llWarning.setEnabled(false);
                llCheck.setEnabled(false);
                llLock.setEnabled(false);
                llCast.setEnabled(false);
			} else {//用户在线
				if (!user.isLocked()) {//用户未被锁定
					ivWarning.setEnabled(true);
					ivLook.setEnabled(true);
					ivLock.setEnabled(true);
					ivCast.setEnabled(true);
                    llWarning.setEnabled(true);
                    llCheck.setEnabled(true);
                    llLock.setEnabled(true);
                    llCast.setEnabled(true);
				} else {//用户已被锁定
					ivWarning.setEnabled(false);
					ivLook.setEnabled(false);
					ivAward.setEnabled(false);
					ivLock.setEnabled(true);
					ivCast.setEnabled(false);
					llWarning.setEnabled(false);
                    llCheck.setEnabled(false);
                    llAward.setEnabled(false);
                    llLock.setEnabled(true);
                    llCast.setEnabled(false);
				}
			}
			if (user.isLocked()) {
				tvLock.setText(R.string.unlock);
			} else {
				tvLock.setText(R.string.lock);
			}
			if (user.isCasting()) {
				ivCast.setSelected(true);
				tvCast.setText(R.string.cast_title_close);
			} else {
				ivCast.setSelected(false);
				tvCast.setText(R.string.cast_title);
			}
			// Each listener calls getUserInfo again rather than reusing user, so it acts on the
			// cache entry as it is at click time.
			llAward.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UserInfo userInfo = getUserInfo();
					if (userInfo != null && !StringUtils.isBlank(userInfo.getUserId())) {
						AwardManager.getInstance(activity).giveStudentAward(userInfo);
						dismiss();
					}
				}
			});
			
			llCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserInfo userInfo = getUserInfo();
					if (userInfo != null && !StringUtils.isBlank(userInfo.getUserId())) {
						// The online check is repeated here because the row's enabled state was
						// fixed when the dialog opened.
						if (userInfo.isOnline() && StringUtils.isNotBlank(userInfo.getUserId())) {
							activity.showloading();
							CommandSender.getIC().startShotImage(userInfo);
							dismiss();
						}
					}
				}
			});
			llWarning.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final UserInfo userInfo = getUserInfo();
					if (userInfo != null && !StringUtils.isBlank(userInfo.getUserId())) {
						// The network call runs off the calling thread. Its result, or any
						// exception as GIVE_WARNING_FAILED, goes back through mHandler. The dialog
						// closes at once, without waiting for the reply.
						AppClassClient.getInstance().getExecutor().execute(new Runnable() {
							
							@Override
							public void run() {
								String teacherId = AppClassClient.getInstance().getUserInfo().getUserId();
								try {
									String warningJson = OperateData.postWarningAdd(
											teacherId, userInfo.getUserId(), activity);
									Gson gson = new Gson();
									ResponseCheck responseCheck = 
											gson.fromJson(warningJson, ResponseCheck.class);
									Message message = new Message();
									message.what = GIVE_WARNING_SUCCESS;
									message.obj = responseCheck;
									mHandler.sendMessage(message);
								} catch (Exception e) {
									mHandler.sendEmptyMessage(GIVE_WARNING_FAILED);
								}
							}
						});
						dismiss();
					}
				}
			});
			llLock.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UserInfo userInfo = getUserInfo();
					if (userInfo != null && !StringUtils.isBlank(userInfo.getUserId())) {
						// Toggles on the cached flag: sends stop or start, flips the label and
						// writes the new state into the cached UserInfo. It then refreshes the
						// current fragment if it is a student panel or fast-ask fragment, so their
						// lists show the change.
						if (userInfo.isLocked()) {
							CommandSender.getIC().stopLock(userInfo.getUserId());
							tvLock.setText(R.string.lock);
							userInfo.setLocked(false);
						} else {
							CommandSender.getIC().startLock(userInfo.getUserId());
							tvLock.setText(R.string.unlock);
							userInfo.setLocked(true);
						}
						if (activity.mCurrentFrag != null 
								&& activity.mCurrentFrag instanceof StudentPannelFragment) {
							((StudentPannelFragment)activity.mCurrentFrag).refresh();
						}
						if (activity.mCurrentFrag != null 
								&& activity.mCurrentFrag instanceof FastAskFragment) {
							((FastAskFragment)activity.mCurrentFrag).refresh();
						}
						dismiss();
					}
				}
			});
			
			llCast.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the user captured when the dialog opened. Stopping asks for
					// confirmation first, and confirming closes both dialogs.
					if (user.isCasting()) {
						final CommonSubmitDialog dialog = new CommonSubmitDialog(activity);
						dialog.setTitle(R.string.notice_msg);
						dialog.setMessage(R.string.stop_student_cast_msg);
						dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								CastScreenManager.getInstance(activity).onStudentStopCast(user);
								dialog.dismiss();
								dismiss();
							}
						});
						dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					} else {
						final CastScreenManager castScreenManager = CastScreenManager.getInstance(activity);
						// The listener is set on the shared CastScreenManager before chooseDevice,
						// so a device picked there starts this student's cast.
						castScreenManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								List<DeviceDisplay> devices=AppClassClient.getInstance().castDevices;
								// The position is checked against the current castDevices size, so
								// a stale or out-of-range pick does nothing.
								if (devices != null && devices.size() > position) {
									final DeviceDisplay deviceDisplay = devices.get(position);
									castScreenManager.dealStuCastConflict(deviceDisplay);
									CommandSender.getIC().startStudentCast(user.getUserId(), deviceDisplay.getDeviceHost(),
																 deviceDisplay.getDevicePort()+"");
									// If the teacher is already casting to the same device, the
									// global flag is cleared and the teacher's cast is stopped
									// through stFrag.
									if (AppClassClient.IS_CAST_SCREEN
											&& deviceDisplay.equals(castScreenManager.getCurDeviceDisplay())) {
										//老师机投屏给同一台投屏仪
										AppClassClient.IS_CAST_SCREEN = false;
										activity.stFrag.onStopCastScreen();
									}
									// Marks the student as casting and records the device host
									// under the student's user id in the manager's cache map.
									user.setCasting(true);
									castScreenManager.getCacheStudentCastMap().put(user.getUserId(), deviceDisplay.getDeviceHost());
								}
							}
							 
						 });
						 castScreenManager.chooseDevice();
						 dismiss();
					}
				}
			});
			// A null counter from the operation object counts as 0, which setInfoText hides.
			int rewardNum = 0;
			if (opreate.getAwardNum() != null) {
				rewardNum = opreate.getAwardNum().intValue();
			}
			setInfoText(tvAwardNum, rewardNum);
			int warmNum = 0;
			if (opreate.getwarmNum() != null) {
				warmNum = opreate.getwarmNum().intValue();
			}
			setInfoText(tvWarningNum, warmNum);
			ImageLoaderUtils.loadBigAvatar(studentId, ivHeader);
		}
	}
	
	/**
	 * Zero still writes "0" before hiding the badge, so the text always parses as an int;
	 * giveWarningSuccess relies on this. For example, a hidden "0" becomes a visible "1" after one
	 * warning.
	 */
	private void setInfoText(TextView tv_info, int num) {
		if (num == 0) {
			tv_info.setText("0");
			tv_info.setVisibility(View.GONE);
		} else {
			tv_info.setText(num + "");
			tv_info.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Linear scan of the cached student list by id. If more than one entry matches, the last one
	 * wins; with no match it returns null.
	 */
	private UserInfo getUserInfo() {
		UserInfo user = null;
		for (int i = 0; i < CacheStudents.getStuList().size(); i++) {
			if (CacheStudents.getStuList().get(i).getId().equals(studentId)) {
				user = CacheStudents.getStuList().get(i);
			}
		}
		return user;
	}
	
	/**
	 * Created while the dialog is built, so it handles messages on the looper of the thread that
	 * built the dialog, where the toasts and the badge update can touch the views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GIVE_WARNING_SUCCESS:
				ResponseCheck responseCheck = (ResponseCheck) msg.obj;
				// A null parse result, for example from an empty reply, is shown as a network
				// error; a failure response shows the server's own message.
				if (responseCheck == null) {
					CToast.showWarning(activity, activity.getResources().getString(R.string.network_error));
				} else if (responseCheck.isSuccess()) {
					CToast.showWarning(activity, activity.getResources().getString(R.string.warning_success_msg));
					giveWarningSuccess();
				} else {
					CToast.showWarning(activity, responseCheck.getMsg());
				}
				break;
			case GIVE_WARNING_FAILED:
				CToast.showWarning(activity, activity.getResources().getString(R.string.network_error));
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Runs only after the server accepts the warning. It sends the reminder command to the
	 * student, then adds one to the warning badge by parsing its current text, and closes the
	 * dialog.
	 */
	private void giveWarningSuccess() {
		UserInfo userInfo = getUserInfo();
		if (userInfo != null && StringUtils.isNotBlank(userInfo.getUserId())) {
			CommandSender.getIC().remind2Stu(userInfo);
			TextView tv_info = (TextView) findViewById(R.id.id_info_remind_tv);
			int num = Integer.parseInt(tv_info.getText().toString());
			num += 1;
			setInfoText(tv_info, num);
		}
		dismiss();
	}
	
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				String json = OperateData.postAwardAdd(String.valueOf(activity.getUserInfo().getUserId()), studentId, activity);
				if (json != null && !StringUtil.isError(json) && json.contains("true")) {
					//执行操作，使代码运行在主线程中
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						
						@Override
						public void run() {
							int number = Integer.parseInt(tvAwardNum.getText().toString());
							number += 1;
							setInfoText(tvAwardNum, number);
						}
					});
				}
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
}
