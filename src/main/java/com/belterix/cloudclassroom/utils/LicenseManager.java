package com.belterix.cloudclassroom.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.BindingLicenseResult;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.tasks.BaseTask;
import com.belterix.cloudclassroom.tasks.BindingLicenseTask;
import com.belterix.cloudclassroom.tasks.UnbindingLicenseTask;
import com.belterix.cloudclassroomtcr.R;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 授权码：保存本机绑定的授权码，向服务器绑定/解绑，检查授权到期。
 * 授权码随登录请求发给服务器；到期日(LICENSE_END_TIME)和服务器日期(CURRDATE)在登录成功时保存。
 */
public class LicenseManager {

	private static final String KEY_LICENSE_CODE = "LICENSE_CODE";
	private static final String KEY_LICENSE_END_TIME = "LICENSE_END_TIME";
	private static final String KEY_CURRDATE = "CURRDATE";

	/** 到期前30天内提示 */
	private static final long NOTICE_DAYS = 29;

	private static LicenseManager instance;

	private final ShareUtils shareUtils;
	/** 最近一次传入的界面，用来显示到期提示 */
	private WeakReference<Context> uiContext;

	private LicenseManager(Context context) {
		shareUtils = new ShareUtils(context.getApplicationContext());
	}

	public static synchronized LicenseManager getInstance(Context context) {
		if (instance == null) {
			instance = new LicenseManager(context);
		}
		instance.uiContext = new WeakReference<Context>(context);
		return instance;
	}

	public boolean hasLicense() {
		return !TextUtils.isEmpty(getLicenseCode());
	}

	public String getLicenseCode() {
		return shareUtils.getString(KEY_LICENSE_CODE, "");
	}

	/** null清除 */
	public void setLicenseCode(String code) {
		shareUtils.saveString(KEY_LICENSE_CODE, code);
	}

	/** 向服务器绑定授权码，成功后由调用者保存 */
	public void bindingLicense(String code, BindingCallBack callBack) {
		BindingLicenseTask task = new BindingLicenseTask();
		task.setTaskListener(new ResultListener(callBack));
		task.execAsyn(getUserId(), code);
	}

	/** 向服务器解除授权码绑定，成功后由调用者清除 */
	public void unBindingLicense(String code, BindingCallBack callBack) {
		UnbindingLicenseTask task = new UnbindingLicenseTask();
		task.setTaskListener(new ResultListener(callBack));
		task.execAsyn(getUserId(), code);
	}

	/**
	 * 按登录时保存的服务器日期和授权到期日提示：已过期，或30天内到期(显示剩余天数，含到期当天)
	 */
	public void checkLicenseExpire() {
		String currDate = shareUtils.getString(KEY_CURRDATE, "");
		String endTime = shareUtils.getString(KEY_LICENSE_END_TIME, "");
		if (TextUtils.isEmpty(currDate) || TextUtils.isEmpty(endTime)) {
			return;
		}
		Context context = uiContext != null ? uiContext.get() : null;
		if (context == null) {
			return;
		}
		long days;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			Date d1 = format.parse(currDate);
			Date d2 = format.parse(endTime);
			days = (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24);
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}
		if (days > NOTICE_DAYS) {
			return;
		}
		final CommonSubmitDialog dialog = new CommonSubmitDialog(context);
		dialog.setTitle(R.string.notice_msg);
		if (days < 0) {
			dialog.setMessage(R.string.license_expired);
		} else {
			dialog.setMessage(context.getString(R.string.license_will_expired, days + 1));
		}
		dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.cancel).setVisibility(View.GONE);
		dialog.show();
	}

	/** 已登录时带上用户id */
	private String getUserId() {
		UserInfo user = AppClassClient.getInstance().getUserInfo();
		return user != null ? user.getUserId() : "";
	}

	private static class ResultListener implements BaseTask.TaskListener<BindingLicenseResult> {

		private final BindingCallBack callBack;

		ResultListener(BindingCallBack callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onSuccess(BindingLicenseResult result) {
			if (result.isSuccess()) {
				callBack.onSuccess();
			} else {
				callBack.onFailed(result.getMsg());
			}
		}

		@Override
		public void onFailed(Exception e) {
			callBack.onFailed(e.getMessage());
		}
	}

	public interface BindingCallBack {
		void onSuccess();

		void onFailed(String msg);
	}
}
