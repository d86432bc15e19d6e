/*
 * Paho MqttCallback for one Connection that reacts to connection loss and to incoming messages.
 * When the connection is lost with a cause, the loss is added to the Connection's actions, the
 * status is marked DISCONNECTED and a toast is shown. Each arriving message is recorded and
 * toasted, and then its topic and payload text go to OrderExecuteProcess.praseChannel. Delivery
 * completion is ignored.
 */
package com.belterix.cloudclassroom.mqtt;

import android.content.Context;
import android.widget.Toast;

import com.belterix.cloudclassroom.process.OrderExecuteProcess;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MqttCallback 的实现，收到的消息交给 OrderExecuteProcess 处理
 * 
 */
public class MqttCallbackHandler implements MqttCallback {

	private OrderExecuteProcess orderExecuteProcess;
	private Context context;
	private Connection connection;
	
	public MqttCallbackHandler(Context context, Connection connection, OrderExecuteProcess orderExecuteProcess) {
		this.context = context;
		this.connection = connection;
		this.orderExecuteProcess = orderExecuteProcess;
	}

	@Override
	public void connectionLost(Throwable cause) {
		// Only a non-null cause updates the status and notifies; a null cause is ignored.
		if (cause != null) {
			connection.addAction("Connection Lost");
			connection.changeConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
			
			String message = String.format("connectionLost:%1$s ,%2$s", connection.getId(), connection.getHostName());
			
			Notify.toast(context, message, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		String[] args = new String[2];
		// Payload bytes are decoded with the platform default charset, which is UTF-8 on Android.
		args[0] = new String(message.getPayload());
		args[1] = topic + ";qos:" + message.getQos() + ";retained:" + message.isRetained();
		// The escaped tags stay as literal text in the recorded action string.
		String messageString = String.format("Received message %1$s &lt;br/&gt; &lt;small&gt;Topic: %2$s &lt;/small&gt;", (Object[]) args);

		String[] datas = new String[3];
		datas[0] = connection.getId();
		datas[1] = new String(message.getPayload());
		datas[2] = topic;
		Notify.toast(context, String.format("Received message: %1$s,%2$s,%3$s", (Object[]) datas), Toast.LENGTH_SHORT);
		
		connection.addAction(messageString);

		// Called last, after the toast and the action log. An exception from it leaves
		// messageArrived, and Paho then closes the client connection.
		orderExecuteProcess.praseChannel(topic, new String(message.getPayload()));
	}

	/**
	 * Nothing is done when a publish is delivered.
	 */
	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}

}
