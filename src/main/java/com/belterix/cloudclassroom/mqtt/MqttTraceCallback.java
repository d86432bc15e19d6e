package com.belterix.cloudclassroom.mqtt;

import android.util.Log;

import org.eclipse.paho.android.service.MqttTraceHandler;

/**
 * MqttAndroidClient 的跟踪日志输出到 Logcat
 */
public class MqttTraceCallback implements MqttTraceHandler {

	@Override
	public void traceDebug(String tag, String message) {
		Log.i(tag, message);
	}

	@Override
	public void traceError(String tag, String message) {
		Log.e(tag, message);
	}

	@Override
	public void traceException(String tag, String message, Exception e) {
		Log.e(tag, message, e);
	}
}
