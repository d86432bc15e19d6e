/*
 * Fetches a student's warning and award counts in the background and, on success, opens a
 * StudentOperateDialog for that student. Either constructor records the student and the owner
 * activity, then queues the request on the shared executor. The result comes back through a weak
 * handler that drops it once the provider is gone. The dialog reads the counts, name and id
 * through an Opreat callback, and bitmap access and unlocking go to the IStatusBitmapManager
 * passed in.
 */
package com.belterix.cloudclassroom.process;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.FastAskStu;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.StudentOperateDialog;
import com.belterix.cloudclassroom.order.OrderDecoder;
import com.belterix.cloudclassroom.utils.WeakHandler;
import com.belterix.cloudclassroom.utils.bitmap.BitmapManager;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpException;

public class StudentOpreatProvider {
	private LauncherActivity activity;

	private Handler handler;

	private UserInfo user;

	public static final int LOAD_NUM_SUCCESS = 1;

	public static final int LOAD_NUM_FAIL = 0;

	private IStatusBitmapManager ibm;

	/**
	 * Runs on the executor. It posts LOAD_NUM_SUCCESS with the raw result, student name and id in
	 * a bundle, or LOAD_NUM_FAIL on HttpException or IOException.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			try {
				String result = OperateData.getWarningAndAwardingNum("" + activity.getUserInfo().getUserId(), user.getId(),
						activity);

				Message msg = new Message();
				Bundle bundle = new Bundle();
				msg.what = LOAD_NUM_SUCCESS;
				bundle.putString("rewardAndwarn", result);
				bundle.putString("name", user.getName());
				bundle.putString("studentId", user.getId());
				msg.setData(bundle);
				handler.sendMessage(msg);
			} catch (HttpException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(LOAD_NUM_FAIL);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(LOAD_NUM_FAIL);
			}
		}
	};

	/**
	 * user and handler are assigned before the runnable is queued, because it reads both as soon
	 * as it runs.
	 */
	public StudentOpreatProvider(FastAskStu fastaskstu, LauncherActivity actvivty,IStatusBitmapManager ibm) {
		user = fastaskstu.getUserInfo();
		activity = actvivty;
		handler = new StudentHandler(this);
		this.ibm = ibm;

		// 获得该学生的奖惩的通知数
		AppClassClient.getInstance().getExecutor().execute(run);
	}

	public StudentOpreatProvider(UserInfo user, LauncherActivity actvivty,IStatusBitmapManager ibm) {
		this.user = user;
		activity = actvivty;
		handler = new StudentHandler(this);
		this.ibm = ibm;

		// 获得该学生的奖惩的通知数
		AppClassClient.getInstance().getExecutor().execute(run);
	}

	/**
	 * Forwards to reflashReward only while getOwner returns the provider; when it returns null,
	 * the message is dropped.
	 */
	private static class StudentHandler extends WeakHandler<StudentOpreatProvider> {

		public StudentHandler(StudentOpreatProvider owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			StudentOpreatProvider frag = getOwner();
			if (frag != null) {
				frag.reflashReward(msg);
			}
		}
	}

	/**
	 * The loading indicator is hidden on both outcomes; only a positive what (LOAD_NUM_SUCCESS)
	 * decodes the result and shows the dialog.
	 */
	private void reflashReward(final Message msg) {
		activity.hideloading();
		if (msg.what > 0) {

			// The decoded map must hold "warning" and "reward" as Double values, or the casts in
			// the getters below throw.
			final Map<String, Object> map = OrderDecoder.decode(msg.getData().getString("rewardAndwarn"));

			StudentOperateDialog dialog = new StudentOperateDialog(activity, R.style.StudentOperate, new Opreat() {

				@Override
				public Double getwarmNum() {
					return (Double) map.get("warning");
				}

				@Override
				public String getStudentName() {
					return msg.getData().getString("name");
				}

				@Override
				public String getStudentIp() {
					return msg.getData().getString("studentIp");
				}

				@Override
				public String getStudentId() {
					return msg.getData().getString("studentId");
				}

				@Override
				public BitmapManager getBitmapManager() {
					return ibm.getBitmapManager();
				}

				@Override
				public Double getAwardNum() {
					return (Double) map.get("reward");
				}

				@Override
				public void changeUnlockStatue() {
					ibm.setUnlockStatue();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Data and actions the dialog pulls from the provider.
	 */
	public static interface Opreat {
		public BitmapManager getBitmapManager();

		public String getStudentIp();

		public Double getwarmNum();

		public Double getAwardNum();

		public void changeUnlockStatue();
		
		public String getStudentName();
		
		public String getStudentId();
	}

	/**
	 * Supplied by the caller to share its bitmap manager and to react to unlocking.
	 */
	public static interface IStatusBitmapManager {
		public BitmapManager getBitmapManager();

		public void setUnlockStatue();
	}
}
