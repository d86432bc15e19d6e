/*
 * Host hooks for delivered Messages, the LauncherActivity instance, logout success and a loading
 * display.
 */
package com.belterix.cloudclassroom.interfaces;

import android.os.Message;

import com.belterix.cloudclassroom.LauncherActivity;

public interface OnReceiveMessageListener {
	void receiveMessage(Message msg);
	LauncherActivity getActivityInstance();
	void logoutSuccess();
	void showloading();
}
