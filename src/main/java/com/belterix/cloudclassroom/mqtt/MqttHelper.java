/*
 * Builds and owns one Paho Android MQTT connection for the launcher activity and keeps it alive.
 * The constructor stores the server and client id and connects at once: it creates a Connection,
 * registers a status listener, sets the options and credentials, installs a callback that forwards
 * messages to OrderExecuteProcess, and calls connect. When the status becomes CONNECTED, the
 * listener subscribes a per-user topic and updates the UI. On DISCONNECTED or ERROR it ends any
 * active push and runs reconnect on a single background thread, which broadcasts reconnect
 * requests with growing delays until the client reports connected. close removes the listeners,
 * stops that thread and disconnects.
 */
package com.belterix.cloudclassroom.mqtt;

import android.content.Intent;
import android.util.Log;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.fragment.BaseFragment;
import com.belterix.cloudclassroom.fragment.BlackBoardPushFragment;
import com.belterix.cloudclassroom.fragment.HomeWorkWithFragment;
import com.belterix.cloudclassroom.fragment.QuizFragment;
import com.belterix.cloudclassroom.interfaces.OnReceiveMessageListener;
import com.belterix.cloudclassroom.process.OrderExecuteProcess;
import com.belterix.cloudclassroom.utils.Const;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class MqttHelper {
	
	private LauncherActivity context;
	
	private String server;
	private String clientId;
	/**
	 * Sent as the MQTT password in connectAction.
	 */
	private final String password = "MQTT_PASSWORD";
	private int port = Const.MQTT_PORT;
	
	
	/**
	 * Static, so all helpers share one Connection, and each new helper's connectAction replaces
	 * it.
	 */
	private static Connection connection;
	
	private ActionListener actionListener;
	
	
	public MqttHelper(LauncherActivity context, OnReceiveMessageListener onReceiveMessageListener, String server, String clientId){
		this.server = server;
		this.clientId = clientId;
		this.context = context;
		// Must be set before connectAction, which passes it into OrderExecuteProcess.
		this.onReceiveMessageListener = onReceiveMessageListener;
		connectAction();
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * connectAction registers it.
	 */
	private ChangeListener changeListener = new ChangeListener();
	
    private void connectAction(){
    	MqttConnectOptions conOpt = new MqttConnectOptions();
    	String uri = "tcp://"+this.server + ":" + this.port;
    	MqttAndroidClient client = new MqttAndroidClient(context, uri, clientId);
    	String clientHandle = uri + clientId;
		
		connection = new Connection(clientHandle, clientId, server,
				port, context, client, false);
		
		// 删除任何现有的更改监听器，因为正在重新创建它的连接
		connection.removeAllChangeListener();
		// 注册监听器，连接状态变化时更新 UI
		connection.registerChangeListener(changeListener);
		// 创造更新的状态为连接中
		connection.changeConnectionStatus(Connection.ConnectionStatus.CONNECTING);
		
		
		// 创建连接选项
		conOpt.setCleanSession(true);
		// Connect timeout of 30 seconds and keep-alive interval of 10 seconds.
		conOpt.setConnectionTimeout(30);
		conOpt.setKeepAliveInterval(10);  //心跳
		conOpt.setUserName("cloudclient");
		conOpt.setPassword(password.toCharArray());
		
		//当订阅的消息来的时候，无条件执行这个回调
		client.setCallback(new MqttCallbackHandler(context, connection, new OrderExecuteProcess(onReceiveMessageListener, context)));
		
		client.setTraceCallback(new MqttTraceCallback());
		client.setTraceEnabled(false);
		// 保存所有连接默认值连接对象
		connection.addConnectionOptions(conOpt);
		// 创建一个ActionListener让用户知道连接结果
		actionListener = new ActionListener(context,
				ActionListener.Action.CONNECT, connection, clientId);
		
		// connect is asynchronous. Its outcome reaches actionListener, and only exceptions raised
		// while starting the attempt are caught here.
		try {
			client.connect(conOpt, null, actionListener);
		} catch (Exception e) {
			Log.e(this.getClass().getCanonicalName(), "MqttException Occured", e);
		}
    }
	
	public String getServer() {
		return server;
	}

	/**
	 * The URI is built only in connectAction, so changing server or clientId after construction
	 * does not affect the existing client.
	 */
	public void setServer(String server) {
		this.server = server;
	}
	
	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	
	
	public Connection getConnection() {
		return connection;
	}
	
	

	/**
	 * Counts reconnect waits. It is reset to 0 on CONNECTED, so the delays start again at 5
	 * seconds.
	 */
	int waiting = 0;
	
	/**
	 * Runs on singleThreadExecutor and always sleeps at least once. It broadcasts RECONNECT_ACTION
	 * whenever the Connection reports not connected, and it loops until the client itself reports
	 * connected. shutdownNow in close interrupts the sleep, and the catch then ends the loop.
	 */
	synchronized void reconnect(){
		Log.e("jihuiyi", "begin");
		try {
			do {
			if(!getConnection().isConnected()){
				//未连接时发送重连广播
				context.sendBroadcast(new Intent(ActivityConstants.RECONNECT_ACTION));
			}
			
			// waiting() returns seconds, so a value of 5 becomes a 5000 ms sleep.
			Thread.sleep(waiting()*1000);
			
			} while (!getConnection().getClient().isConnected());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("jihuiyi", "end");
	}
	
	
	/**
	 * 按 waiting 分级返回重连前的等待秒数，最长30秒
	 */
	private int waiting(){
		// Calls 1 to 7 give 5 s, calls 8 to 13 give 10 s, calls 14 to 20 give 20 s, and call 21
		// onward gives 30 s; for example, the 8th call returns 10.
		waiting++;
		int wait = 10;
		if (waiting > 20) {
			wait = 30;
		} else if (waiting > 13) {
			wait = 20;
		} else if (waiting > 7) {
			wait = 10;
		} else {
			wait = 5;
		}
		return wait;
	}
	
	
	/**
	 * 关闭连接，关闭任务
	 */
	public void close(){
		// Removing the listeners before disconnecting keeps later status events from reaching
		// ChangeListener, whose DISCONNECTED branch would submit a reconnect.
		getConnection().removeAllChangeListener();
    	//连接被断开，所有任务都取消
    	if(singleThreadExecutor != null){
    		// Interrupts a running reconnect loop. After this the executor rejects new tasks, so
    		// this helper cannot reconnect again.
    		singleThreadExecutor.shutdownNow();
    	}
    	
    	try {
			// Disconnect failures are printed and otherwise ignored.
			getConnection().getClient().disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
	/**
	 * The last submitted reconnect task, used to keep at most one loop queued or running.
	 */
	private Future future;
	private OnReceiveMessageListener onReceiveMessageListener;
    
	
	private class ChangeListener implements PropertyChangeListener {

		public ChangeListener() {
		}

		/**
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			// Only connection status events with a non-null new value are handled.
			if (event.getPropertyName().equals(ActivityConstants.ConnectionStatusProperty)) {
				if(event.getNewValue() != null){

					Log.e("jihuiyi", event.getNewValue().toString());
					
					if (event.getNewValue().equals(Connection.ConnectionStatus.CONNECTED)) {
						AppClassClient.CONNECTED = true;
						//订阅隐私信道
						try {
							// Resets the backoff so that a later loss starts again with 5-second
							// waits.
							waiting = 0;
							
							String userId = AppClassClient.getInstance().getUserInfo().getUserId();
							
							// Subscribing needs a non-blank user id. User 42, for example, gives
							// "/topic/event/teacher/42" at QoS 1.
							if(getConnection() != null && StringUtils.isNotBlank(userId)){
								getConnection().getClient().subscribe("/topic/event/teacher/" + userId, 1);
								
								if(AppClassClient.BEGINING_CLASS){
									context.stFrag.beginClass(AppClassClient.getInstance().getUserInfo());
								}
							}
							
							// Reached only if nothing above threw, so a subscribe failure skips
							// showConnected.
							context.showConnected();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if (event.getNewValue().equals(Connection.ConnectionStatus.DISCONNECTED) || event.getNewValue().equals(Connection.ConnectionStatus.ERROR)) {
						AppClassClient.CONNECTED = false;
						
						context.showConnecting();
						
						// Only the current fragment is checked, and each of the three types ends
						// its own sending.
						BaseFragment fraghment = context.getCurrentFragment();
						if(fraghment instanceof BlackBoardPushFragment){
							((BlackBoardPushFragment) fraghment).endPushBlackBoard();
						}else if(fraghment instanceof HomeWorkWithFragment){
							((HomeWorkWithFragment) fraghment).endPushHomework();
						}else if(fraghment instanceof QuizFragment){
							((QuizFragment) fraghment).stopSendQuiz();
						}
						
						
						// A new loop is submitted only when none exists or the last one has
						// finished, so repeated DISCONNECTED and ERROR events do not stack loops.
						if (future == null || future.isDone()) {
							future = singleThreadExecutor.submit(new Runnable() {
								@Override
								public void run() {
									reconnect();
								}
							});
						}
					}
				}
			}
		}
	}
	
}
