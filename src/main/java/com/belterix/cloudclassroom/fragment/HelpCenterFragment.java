/*
 * Loads the help center page built for the current user's role in a WebView with JavaScript and
 * plugins on. Page start and finish events show and hide a loading overlay with a frame animation,
 * and the back key walks the web history. Each link the WebView is asked to load is recorded, and
 * a JavaScript alert reloads that link once.
 */
package com.belterix.cloudclassroom.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroomtcr.R;

/**
 * 描述:帮助中心
 */
public class HelpCenterFragment extends BaseFragment {

	private View view;
	private WebView webView;
	private AnimationDrawable anim;
	private ImageView ivLoading;
	private LinearLayout llLoading;
	private String otherurl;
	/**
	 * Set when the recorded link has been reloaded after an alert, and cleared when a new link is
	 * recorded.
	 */
	private boolean otherurlReloaded;

	@Override
	public View onProvideView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_help_center, null);
		webView = (WebView) view.findViewById(R.id.webview);
		llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
		ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
		setSettings();

		UserInfo info = AppClassClient.getInstance().getUserInfo();
		webView.loadUrl(Const.buildHelpCenterUrl(info.getRole()));
		return view;
	}

	private void setSettings() {
		// 设置WebView属性，能够执行JavaScript脚本
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setSupportZoom(false);
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());
	}

	private void showLoading() {
		if (llLoading != null)
			llLoading.setVisibility(View.VISIBLE);
		// Stopping first makes the animation restart from its first frame. The animation is kept
		// in anim so hideLoading can stop it.
		if (ivLoading != null) {
			anim = (AnimationDrawable) ivLoading.getBackground();
			anim.stop();
			anim.start();
		}
	}

	private void hideLoading() {
		if (llLoading != null)
			llLoading.setVisibility(View.GONE);
		// anim stays null until showLoading has found the loading image.
		if (anim != null) {
			anim.stop();
		}
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int resId) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web history when there is any, and false is returned either way.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		}
		return false;
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// A JavaScript alert shows as a toast, is cancelled, then reloads the last link
			// recorded by shouldOverrideUrlLoading, at most once per recorded link.
			CToast.showToast(base_act, message);
			// Cancelling answers the alert, so the page script continues without a dialog.
			result.cancel();
			if (!otherurlReloaded) {
				otherurlReloaded = true;
				webView.loadUrl(otherurl);
			}
			return true;
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			otherurl = url;
			otherurlReloaded = false;
			// The default result lets the WebView load the link itself.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each page start shows the overlay, and the matching finish hides it.
			showLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();
		}

	}

}
