package com.belterix.cloudclassroom.mqtt;

import android.content.Context;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * MQTT 操作结果的回调，按结果更新连接状态；
 * 状态变化由 MqttHelper 的监听器处理（连上后订阅教师信道，失败后重连）
 */
public class ActionListener implements IMqttActionListener {

	/**
	 * 回调对应的操作
	 */
	public enum Action {
		/**连接*/
		CONNECT
	}

	private Action action;
	private Connection connection;
	private String[] additionalArgs;

	public ActionListener(Context context, Action action, Connection connection, String... additionalArgs) {
		this.action = action;
		this.connection = connection;
		this.additionalArgs = additionalArgs;
	}

	@Override
	public void onSuccess(IMqttToken asyncActionToken) {
		switch (action) {
		case CONNECT:
			connect();
			break;
		}
	}

	@Override
	public void onFailure(IMqttToken token, Throwable exception) {
		switch (action) {
		case CONNECT:
			connect(exception);
			break;
		}
	}

	private void connect() {
		connection.changeConnectionStatus(Connection.ConnectionStatus.CONNECTED);
		connection.addAction("Client Connected " + clientId());
	}

	private void connect(Throwable exception) {
		Log.e(ActivityConstants.TAG, "connect failed " + clientId(), exception);
		connection.changeConnectionStatus(Connection.ConnectionStatus.ERROR);
		connection.addAction("Client failed to connect " + clientId());
	}

	private String clientId() {
		return additionalArgs != null && additionalArgs.length > 0 ? additionalArgs[0] : connection.getId();
	}
}
