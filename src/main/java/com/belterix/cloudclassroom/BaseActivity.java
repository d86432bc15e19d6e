/*
 * Base activity that hides the title bar, starts the analytics service with a 180-minute send
 * period, and reports pause and resume to two collectors. onResume records the activity as
 * AppClassClient's currActivity. It also drives the no-license popup: a successful QR scan started
 * by startScanQR reopens the popup with the scanned text.
 */
package com.belterix.cloudclassroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;

import com.google.zxing.CaptureActivity;
import com.iflytek.sunflower.FlowerCollector;
import com.belterix.cloudclassroom.popupwindows.NoLicensePopupWindow;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

public class BaseActivity extends FragmentActivity {
	private NoLicensePopupWindow.CallBack callBack;
	/**
	 * The same value appears literally in onActivityResult, so the two must stay equal.
	 */
	private int REQUEST_CODE_QRSCAN = 10010;
	private NoLicensePopupWindow noLicensePopupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before setContentView, because window features
		// cannot be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		 // 设置定时发送的时间间隔
		StatConfig.setSendPeriodMinutes(180);
		// setDebugEnable(true)发布的时候需要设置为false
		StatConfig.setDebugEnable(false);
		// 设置错误的发送
		StatConfig.setAutoExceptionCaught(true);
		try {
			StatService.startStatService(this,
					"YOUR_MTA_APP_KEY", "2.3.0");
			
		} catch (MtaSDkException e) {
			Log.e("MTA", "MTA start failed.");
			Log.e("MTA", "e", e);
			// MTA初始化失败
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public String getClassName() {
		return this.getClass().getSimpleName();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		FlowerCollector.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		FlowerCollector.onResume(this);
		AppClassClient.getInstance().currActivity = this;
	}
	

	
	/**
	 * 显示无权限策略
	 */
	public void showNoLicensePopupWindow(String data,  NoLicensePopupWindow.CallBack callBack){
		this.callBack = callBack;
		// Only the construction is conditional. setActivity and setQrCode run on every call, so an
		// already showing popup gets the new code, but show is skipped.
		if(noLicensePopupWindow == null)
			noLicensePopupWindow = new NoLicensePopupWindow(this);
			noLicensePopupWindow.setActivity(this);
			noLicensePopupWindow.setQrCode(data);
		if(!noLicensePopupWindow.isShowing())
			noLicensePopupWindow.show(callBack);
	}
	
	public void startScanQR(){
		Intent intent = new Intent(this, CaptureActivity.class);
		startActivityForResult(intent, REQUEST_CODE_QRSCAN);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 10010:
				showNoLicensePopupWindow(data.getExtras().getString("result", ""), callBack);
			break;
			}
		}
	}
}
