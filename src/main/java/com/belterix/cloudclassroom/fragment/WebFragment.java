package com.belterix.cloudclassroom.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belterix.cloudclassroom.interfaces.impls.WebJavascriptImpl;
import com.belterix.cloudclassroomtcr.R;

/**
 * 描述:网页浏览(在线资源、应用、支付页面)
 * 参数 "url" 要打开的地址，"isWebForPay" 是否为支付页面(由onFragJump打开，tag为"webpayfragment")，
 * 否则为子Fragment(由FragmentNavController("webcall")打开)。
 */
public class WebFragment extends BaseFragment {

	/** 网页中调用的js接口名 */
	private static final String JS_INTERFACE_NAME = "android";

	private View view;
	private WebView webView;
	private View btnClose;
	private LinearLayout llLoading;
	private ImageView ivLoading;
	private AnimationDrawable anim;

	private String url;
	private boolean isWebForPay = false;

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.item_web, null);
		webView = (WebView) view.findViewById(R.id.webview);
		btnClose = view.findViewById(R.id.close);
		llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
		ivLoading = (ImageView) view.findViewById(R.id.iv_loading);

		Bundle bundle = getArguments();
		if (bundle != null) {
			url = bundle.getString("url");
			isWebForPay = bundle.getBoolean("isWebForPay", false);
		}

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doWebBack(true);
			}
		});
		setSettings();
		webView.loadUrl(url);
		return view;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	private void setSettings() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(false);
		// 支付页面通过该接口回调 success/error/back
		webView.addJavascriptInterface(new WebJavascriptImpl(this), JS_INTERFACE_NAME);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * 网页返回
	 * @param isClose true 直接关闭页面; false 先在网页历史中后退，没有历史时关闭页面
	 */
	public void doWebBack(boolean isClose) {
		if (!isClose && webView != null && webView.canGoBack()) {
			webView.goBack();
			return;
		}
		hideLoading();
		if (isWebForPay) {
			base_act.onFragBackwards("webpayfragment");
		} else {
			FragmentNavController controller = new FragmentNavController("webcall");
			controller.popChildFragment(this);
		}
	}

	private void showLoading() {
		if (llLoading != null)
			llLoading.setVisibility(View.VISIBLE);
		if (ivLoading != null) {
			anim = (AnimationDrawable) ivLoading.getBackground();
			anim.stop();
			anim.start();
		}
	}

	private void hideLoading() {
		if (llLoading != null)
			llLoading.setVisibility(View.GONE);
		if (anim != null) {
			anim.stop();
		}
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int tab_index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();
		}
	}
}
