package com.belterix.cloudclassroom.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个 MQTT 连接：客户端、连接选项和连接状态；
 * 状态或记录变化时通知注册的 PropertyChangeListener。
 * 收到 RECONNECT_ACTION 广播且未连接时，用保存的选项重新连接
 */
public class Connection {

	/**
	 * 连接状态
	 */
	public enum ConnectionStatus {
		/**连接中*/
		CONNECTING,
		/**已连接*/
		CONNECTED,
		/**已断开*/
		DISCONNECTED,
		/**出错*/
		ERROR,
		/**无状态*/
		NONE
	}

	private String clientId;
	private String host;
	private Context context;
	private MqttAndroidClient client;
	private MqttConnectOptions connectOptions;
	private ConnectionStatus status = ConnectionStatus.NONE;
	private List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();

	private BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			reconnect();
		}
	};

	public Connection(String clientHandle, String clientId, String host, int port,
			Context context, MqttAndroidClient client, boolean sslConnection) {
		this.clientId = clientId;
		this.host = host;
		this.context = context;
		this.client = client;
		context.getApplicationContext().registerReceiver(reconnectReceiver,
				new IntentFilter(ActivityConstants.RECONNECT_ACTION));
	}

	/**
	 * 用保存的连接选项重新连接；已连接或正在连接时不做任何事。
	 * 没有监听器说明连接已被 MqttHelper.close() 放弃，此时注销广播
	 */
	private void reconnect() {
		if (listeners.isEmpty()) {
			try {
				context.getApplicationContext().unregisterReceiver(reconnectReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			return;
		}
		if (status == ConnectionStatus.CONNECTED || status == ConnectionStatus.CONNECTING
				|| client.isConnected() || connectOptions == null) {
			return;
		}
		changeConnectionStatus(ConnectionStatus.CONNECTING);
		addAction("Reconnect");
		try {
			client.connect(connectOptions, null, new ActionListener(context,
					ActionListener.Action.CONNECT, this, clientId));
		} catch (Exception e) {
			Log.e(ActivityConstants.TAG, "reconnect failed", e);
			changeConnectionStatus(ConnectionStatus.ERROR);
		}
	}

	/**
	 * 记录一条操作（写日志），并通知监听器
	 */
	public void addAction(String action) {
		Log.i(ActivityConstants.TAG, clientId + ActivityConstants.space + action);
		notifyListeners(new PropertyChangeEvent(this, ActivityConstants.historyProperty, null, action));
	}

	/**
	 * 改变连接状态，并把新状态通知监听器
	 */
	public void changeConnectionStatus(ConnectionStatus connectionStatus) {
		ConnectionStatus old = status;
		status = connectionStatus;
		notifyListeners(new PropertyChangeEvent(this, ActivityConstants.ConnectionStatusProperty, old, connectionStatus));
	}

	public boolean isConnected() {
		return status == ConnectionStatus.CONNECTED;
	}

	public void registerChangeListener(PropertyChangeListener listener) {
		listeners.add(listener);
	}

	public void removeAllChangeListener() {
		listeners.clear();
	}

	private void notifyListeners(PropertyChangeEvent event) {
		for (PropertyChangeListener listener : new ArrayList<PropertyChangeListener>(listeners)) {
			listener.propertyChange(event);
		}
	}

	public void addConnectionOptions(MqttConnectOptions connectOptions) {
		this.connectOptions = connectOptions;
	}

	public MqttAndroidClient getClient() {
		return client;
	}

	public String getId() {
		return clientId;
	}

	public String getHostName() {
		return host;
	}
}
