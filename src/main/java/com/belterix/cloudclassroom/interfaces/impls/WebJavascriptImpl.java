/*
 * Receives calls from WebView page script, which arrive off the main thread, and reposts each one
 * to the main looper through a single Handler before touching fragments or showing toasts. A
 * successful result reloads the course element fragment, refreshes the user center if it is
 * showing, and steps back from the web pay fragment. Every success result, successful or not,
 * toasts its message. Back requests are forwarded to the owning WebFragment.
 */
package com.belterix.cloudclassroom.interfaces.impls;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.fragment.BaseFragment;
import com.belterix.cloudclassroom.fragment.CourseElementFragment;
import com.belterix.cloudclassroom.fragment.UserCenterFragment;
import com.belterix.cloudclassroom.fragment.WebFragment;
import com.belterix.cloudclassroom.interfaces.WebJavascriptInterface;
import com.belterix.cloudclassroom.utils.CToast;

/**
 * WebJavascript接口的实现
 * 
 */
public class WebJavascriptImpl implements WebJavascriptInterface {

	private Handler mHandler;

	private WebFragment webFragment;
	private LauncherActivity activity;

	public WebJavascriptImpl(WebFragment webFragment) {
		// Bound to the main looper because fragment and toast work must run on the UI thread.
		mHandler = new Handler(Looper.getMainLooper());
		this.webFragment = webFragment;
		// A null fragment leaves activity null, so success and error then do nothing.
		if (this.webFragment != null)
			activity = this.webFragment.base_act;
	}

	@Override
	@JavascriptInterface
	public void success(final boolean success, final String msg) {
		if (activity != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (success) {
						//支付成功，刷新数据

						CourseElementFragment cef = activity.cFrag.getCef();
						if (null != cef) {
							cef.reLoad();
						}
						BaseFragment fragment = activity.getCurrentFragment();
						if(fragment instanceof UserCenterFragment){
							((UserCenterFragment) fragment).initData();
						}
						activity.onFragBackwards("webpayfragment");
					}
					CToast.showException(activity, msg);
				}
			});
		}
	}

	@Override
	@JavascriptInterface
	public void error(final String msg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (activity != null) {
					CToast.showException(activity, msg);
				}
			}
		});
	}

	@Override
	@JavascriptInterface
	public void back() {

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (webFragment != null) {
					webFragment.doWebBack(true);
				}
			}
		});

	}

}
