/*
 * Counts elapsed class time with a java.util.Timer that fires every second and forwards each tick
 * to a Handler built on the constructing thread's looper. Each REFRESH_DISPLAY tick shows the
 * elapsed time on the activity's label while MQTT is connected, updates the circular progress bar
 * on whole minutes, then adds one second to COUNT_TIME. Once the count reaches TIPS_TIME, the
 * timer thread asks the Handler for a one-off timeout dialog, and the button chosen there goes to
 * the listener given to startCounter. resetCounter cancels the old timer and pending messages
 * before scheduling a fresh one.
 */
package com.belterix.cloudclassroom.utils;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroomtcr.R;

import java.util.Timer;
import java.util.TimerTask;

public class BeginClassCounter {
	private boolean isTest=false;
	private final int REFRESH_DISPLAY=0;
	private final int ARRIVE_TIPS=1;
	private final int EXEC_TIME=1000;
	/**
	 * Elapsed milliseconds at which the timeout dialog appears; 3300000 ms is 55 minutes.
	 */
	private int TIPS_TIME = 3300000;//55分钟
	private int PROG_WARNING_TIME= 3300000;//超出时间进度条颜色变红，和弹出提示框的时间相同
	private int PROG_MAX_TIME= 3600000;//最大进度条时间，1小时
	private int PROG_EXEC_TIME = 60000;//每分钟设置一次progress数值
	private final int WARNING_COLOR=Color.RED;
	/**
	 * Changed only by the Handler, but also read by the timer thread when it decides whether to
	 * request the tip.
	 */
	private int COUNT_TIME=0;//已上课的时间
	private boolean isShowed;
	private CommonSubmitDialog dialog;
	private Timer timer;
	private TimerTask timerTask;
	private Handler mHandler;
	private DialogInterface.OnClickListener tipsDialogListener;
	private LauncherActivity activity;
	private static BeginClassCounter instance;
	private BeginClassCounter(LauncherActivity activity) {
		super();

		// Ticks come from the Timer thread and are handled here, on the looper of the thread that
		// builds the counter.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				case REFRESH_DISPLAY:
					if (BeginClassCounter.this.activity!=null) {
						if (BeginClassCounter.this.activity.tvBeginClass!=null) {
							// The label stops updating while MQTT is disconnected, but the count
							// still advances below.
							if (AppClassClient.mqttHelper != null && AppClassClient.mqttHelper.getConnection().isConnected() ) {
								BeginClassCounter.this.activity.tvBeginClass.setText(DateUtils.formatCounterTimeStr(COUNT_TIME));								
							}
						}
						if (BeginClassCounter.this.activity.pbBeginClass!=null) {
							// Progress changes only on whole minutes: at 0 the bar gets a max of
							// 3600000 and resets, at 60000, 120000 and so on progress is set, and
							// at exactly 3300000 it turns red.
							if (COUNT_TIME%PROG_EXEC_TIME==0) {
								if (COUNT_TIME==0) {
									BeginClassCounter.this.activity.pbBeginClass.setMax(PROG_MAX_TIME);
									BeginClassCounter.this.activity.pbBeginClass.setProgress(0);
								}else {									
									BeginClassCounter.this.activity.pbBeginClass.setProgress(COUNT_TIME);
								}
								if (COUNT_TIME==PROG_WARNING_TIME) {//超时变成红色
									BeginClassCounter.this.activity.pbBeginClass.setCricleProgressColor(WARNING_COLOR);
								}
							}
							
						}
					}
					// Added after display, so the first tick shows 0 and the next shows 1000.
					COUNT_TIME+=EXEC_TIME;
					break;
				case ARRIVE_TIPS:
					showTipsDialog();
					break;

				default:
					break;
				}
				
			}
		};
		this.activity = activity;
		// When isTest is set, every interval shrinks 60-fold, e.g. the tip comes after 55000 ms
		// (55 s) instead of 55 minutes.
		if (isTest) {
			TIPS_TIME=TIPS_TIME/60;
			PROG_EXEC_TIME=PROG_EXEC_TIME/60;
			PROG_WARNING_TIME=PROG_WARNING_TIME/60;
			PROG_MAX_TIME=PROG_MAX_TIME/60;
		}
		
	}
	/**
	 * Singleton; the handler reads the outer activity field, so ticks update whichever activity
	 * was passed last.
	 */
	public static BeginClassCounter getInstance(LauncherActivity activity){
		if (instance == null) {
			instance=new BeginClassCounter(activity);
		}
		instance.activity=activity;
		return instance;
	}
	/*--------------------------------------------------Tips Dialog-------------------------------------*/
	private void showTipsDialog(){
		if (activity!=null) {
			if (activity.isFinishing()) {
				return;
			}
		}
		dialog = new CommonSubmitDialog(activity);
		dialog.setTitle(R.string.notice_msg);
		dialog.setMessage(R.string.begin_class_time_out);
		dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (getTipsDialogListener()!=null) {
							// The listener gets 0 for the positive button and 1 for the negative
							// one, with the dialog as its DialogInterface.
							getTipsDialogListener().onClick(dialog, 0);
						}
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getTipsDialogListener()!=null) {
					getTipsDialogListener().onClick(dialog, 1);
				}
				dialog.dismiss();
			}
		});
		// isShowed is set only after a successful show; if the window token is invalid the
		// exception is swallowed and the next tick past TIPS_TIME tries again.
		try {
			dialog.show();
			isShowed = true;
		} catch (WindowManager.BadTokenException e) {
		}
	}
	/*--------------------------------------------------Timer-------------------------------------*/
	public void startCounter(DialogInterface.OnClickListener tipsDialogListener) {
		this.tipsDialogListener=tipsDialogListener;
		resetCounter();
	}
	public void cancleCounter(){
		if (COUNT_TIME!=0) {
			COUNT_TIME=0;
		}
		if (isShowed) {
			isShowed = false;
		}
		// A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled for
		// initCounter to recreate.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops queued ticks so they cannot advance the fresh count or show a stale tip.
		mHandler.removeMessages(REFRESH_DISPLAY);
		mHandler.removeMessages(ARRIVE_TIPS);
	}
	public void resetCounter(){
		cancleCounter();
		initCounter();
	}
	private void initCounter() {
		if (COUNT_TIME!=0) {
			COUNT_TIME=0;
		}
		if (isShowed) {
			isShowed = false;
		}
		if (timerTask == null) {
			// Runs on the Timer thread: it posts a display tick every run and, until the dialog
			// has shown, a tip request once COUNT_TIME reaches TIPS_TIME.
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// 正常运行时间
					mHandler.sendEmptyMessage(REFRESH_DISPLAY);
					// 提示课时将要到期
					if (!isShowed && COUNT_TIME >= TIPS_TIME) {
						mHandler.sendEmptyMessage(ARRIVE_TIPS);
					}
				}
			};
		}
		if (timer == null) {
			timer = new Timer();
			// First run after 16 ms, then every 1000 ms, matching the EXEC_TIME added per tick.
			timer.schedule(timerTask, 16, 1000);
		}
	}
	
	public DialogInterface.OnClickListener getTipsDialogListener() {
		return tipsDialogListener;
	}
	public void setTipsDialogListener(DialogInterface.OnClickListener tipsDialogListener) {
		this.tipsDialogListener = tipsDialogListener;
	}

}
