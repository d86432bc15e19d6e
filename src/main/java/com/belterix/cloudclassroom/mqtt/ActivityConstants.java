/*
 * Shared constants for the MQTT code: default connection settings, string keys, the property names
 * that change listeners watch, and the broadcast action sent when a reconnect is wanted. Most
 * members are package-private, so only this package can read them. RECONNECT_ACTION is public and
 * not final.
 */
package com.belterix.cloudclassroom.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class ActivityConstants {
	
	
	static final String TAG = "MQTT Android";
	
	/**遗嘱消息*/
	static final String WILL_MESSAGE = "native://student_off";
	/**String常量分割符*/
	static final String space = " ";
	/**默认端口*/
	static final int defaultPort = 1883;
	/**默认是否SSL连接*/
	static final boolean defaultSsl = false;
	/**Integer，默认的连接超时*/
	static final int defaultTimeOut = 1000;
	/**Integer，默认的保持连接时间*/
	static final int defaultKeepAlive = 10;
	/**Integer，默认服务质量*/
	static final int defaultQos = 0;
	/**默认的遗嘱消息*/
	static final MqttMessage defaultLastWill = null;
	/**Boolean，默认的保留标志*/
	static final boolean defaultRetained = false;
	/**
	 * connect, advancedConnect, lastWill and showHistory take the distinct values 0 to 3.
	 */
	static final int connect = 0;
	static final int advancedConnect = 1;
	/**String常量，客户端唯一标识的键*/
	static final String clientId = "clientId";
	/**String常量，服务器主机名的键*/
	static final String server = "server";
	/**String常量，端口号的键*/
	static final String port = "port";
	/**String常量，清除会话标志的键*/
	static final String cleanSession = "cleanSession";
	/**String常量，用户名的键*/
	static final String username = "username";
	/**String常量，密码的键*/
	static final String password = "password";
	/**String常量，超时的键*/
	static final String timeout = "timeout";
	/**String常量，保持连接时间的键*/
	static final String keepalive = "keepalive";
	/**String常量，SSL密钥存储的键*/
	static final String ssl_key = "ssl_key";
	/**String常量，服务质量的键*/
	static final String qos = "qos";
	/**String常量，主题的键*/
	static final String topic = "topic";
	/**String常量，信息的键*/
	static final String message = "message";
	/**String常量，保留标志的键*/
	static final String retained = "retained";
	/**String常量，行为的键*/
	static final String action = "action";
	static final String connections = "connections";
	/**
	 * historyProperty below holds the same text, "history".
	 */
	static final String history = "history";
	/**重连广播的Action*/
	public static String RECONNECT_ACTION = "RECONNECT_ACTION";
	static final int lastWill = 2;
	static final int showHistory = 3;
	/**
	 * Key for the SSL flag, which is separate from ssl_key above.
	 */
	static final String ssl = "ssl";
	
	/**
	 * 连接状态的属性名
	 */
	static final String ConnectionStatusProperty = "connectionStatus";
	/**
	 * 历史记录的属性名
	 */
	static final String historyProperty = "history";
	/**
	 * Built with new String(), so it is a separate instance from the literal "", and a reference
	 * comparison with it fails.
	 */
	static final String empty = new String();

}
