/*
 * Methods that WebView page script may call through @JavascriptInterface to report success, an
 * error or a back request.
 */
package com.belterix.cloudclassroom.interfaces;

import android.webkit.JavascriptInterface;

public abstract interface WebJavascriptInterface {

	@JavascriptInterface
	public abstract void success(boolean success, String message);

	@JavascriptInterface
	public abstract void error(String message);

	@JavascriptInterface
	public abstract void back();
}
