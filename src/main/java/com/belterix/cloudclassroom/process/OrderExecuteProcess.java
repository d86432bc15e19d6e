/*
 * Reassembles command strings that arrive in pieces on a topic and splits them at each ':endTag'
 * marker. It decodes each command and forwards it to the listener as an Android Message whose what
 * field names the command. praseChannel appends chunks to the sb buffer; once a marker appears,
 * doAction cuts off the first complete command and returns the remainder, which stays buffered for
 * the next call. doParse drops a command whose topic and uuid match the last one stored in shared
 * preferences for this user and topic, then records the new one. A few commands also update the
 * cached student list before notifying.
 */
package com.belterix.cloudclassroom.process;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.interfaces.OnReceiveMessageListener;
import com.belterix.cloudclassroom.order.OrderDecoder;
import com.belterix.cloudclassroom.order.OrderFactory;
import com.belterix.cloudclassroom.order.OrderMark;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.Contants;
import com.belterix.cloudclassroom.utils.ScreenListener;
import com.belterix.cloudclassroom.utils.ShareUtils;
import com.belterix.cloudclassroom.utils.StringUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OrderExecuteProcess {
	public Map<String, StringBuffer> mapBuffer;
	/**
	 * Holds received text that has not yet formed a complete command; it persists across
	 * praseChannel calls, so chunks of one stream must be fed in arrival order.
	 */
	private StringBuffer sb;
	private OnReceiveMessageListener onReceiveMessageListener = null;
	
	private Gson gson = new Gson();
	private ShareUtils shareUtils;
	private String userId;

	/**
	 * The user id is read once here and used in every deduplication key, so a later change of user
	 * is not seen by this instance.
	 */
	public OrderExecuteProcess(OnReceiveMessageListener onReceiveMessageListener,Context context) {
		this.onReceiveMessageListener = onReceiveMessageListener;
		shareUtils = new ShareUtils(context);
		userId = AppClassClient.getInstance().getUserInfo().getUserId();
	}

	/**
	 * Delivers by calling the listener directly on the current thread; obj is left unset when
	 * null.
	 */
	private void sendMessage(Object obj, int key) {
		Message msg = new Message();
		msg.what = key;
		if (obj != null) {
			msg.obj = obj;
		}
		onReceiveMessageListener.receiveMessage(msg);
	}

	private void orderProcess(String key){
		String strOrder = mapBuffer.get(key).toString();
		mapBuffer.put(key, new StringBuffer());
		doParse(strOrder,key);
	}

	/**
	 * 解析指令的入口
	 * @param topic 
	 * @param obj   指令
	 */
	public void praseChannel(String topic,Object obj){
		if (sb == null) {
			sb = new StringBuffer();
		}

		sb.append(obj.toString());

		// Example: chunks 'A' then 'B:endTagC' leave sb as 'AB:endTagC'; 'AB:endTag' is parsed and
		// 'C' is put back as the start of the next command.
		if (sb.indexOf(":endTag") > -1) {
			String strOrder = sb.toString();
			String lastStr = doAction(topic,strOrder);
			sb = new StringBuffer();
			if (!StringUtil.isEmpty(lastStr)) {
				sb.append(lastStr);
			}
		}
	}
	/**
	 * 如果一次性收到多个指令的话,就抛弃后面的指令
	 * @param topic
	 * @param str
	 * @return
	 */
	private String doAction(String topic,String str){
		// The 7 is the length of ':endTag', so the marker stays on the command and is excluded
		// from the remainder.
		String commond = str.substring(0,str.indexOf(":endTag") + 7);
		doParse(topic,commond);
		String str2 = str.substring(str.indexOf(":endTag") + 7);
		
		if (!StringUtil.isEmpty(str2) && str2.contains(":endTag")) {
			str2 = doAction(topic,commond);
		}
		return str2;
	}

	private void doParse(String topic,String strOrder){
		Log.e("jihuiyi", "doParse:"+strOrder.length());
		Map<String, Object> mapString = OrderDecoder.decode(strOrder);
		if (mapString != null) {
			String command = (String) mapString.get("command");
			String uuid = (String) mapString.get("uuid");
			
			if (!ScreenListener.ScreenStatus.SCREEN_ON.equals(AppClassClient.getInstance().getScreenStatus())) {
			}
			// The key is userId:topic and the stored value is topic:uuid, so only the most recent
			// uuid per topic is remembered. A repeated delivery of that uuid returns here, while
			// an older uuid arriving after a newer one is processed again.
			String commandIdFromSP = getCommandIdFromSP(userId+":"+topic);
			if (commandIdFromSP.equals(topic+":"+uuid)) {
				return;
			}else {
				saveCommandIdToSP(userId+":"+topic,topic+":"+uuid);
			}
			if (command != null) {
				if (command.equals(OrderMark.QUIZ_START)) {
					sendMessage(mapString, Contants.QUIZ_START);
				} else if (command.equals(OrderMark.INTERACTIVE_START)) {
					studentSubmitBlackboard(mapString);
				}else if(command.equals(OrderMark.IMAGEPLAYSTAT)){//老师查看某个学生,仅查看而已
					lookStudent(mapString);
				}else if (command.equals(OrderMark.RAISEHAND_START)) {
					sendMessage(mapString, Contants.STUDENT_SUBMIT_HAND);
				}else if(command.equals(OrderMark.SECTIONTEST_START)){
					sendMessage(mapString, Contants.SECTIONTEST_START);
				}else if(command.equals(OrderMark.HOMEWORK_START)){
					sendMessage(mapString, Contants.HOMEWORK_START);
				}else if (command.equals(OrderMark.STUDENT_OFF)) {
					removeStudentById(mapString.get("id"));
				}else if (command.equals(OrderFactory.STUDENT)) {
					// Student records are only forwarded while a class is in progress; the raw
					// string, marker included, is passed on.
					if (AppClassClient.BEGINING_CLASS) {
						InitStudentDataOnline(strOrder);
					}
				}else if(command.equals(OrderMark.DOWN_LOAD)){
					sendMessage(mapString, Contants.DOWNLOAD_START);
				}else if(command.equals(OrderMark.OPTIONAL_GROUP_START)){
					//开始分组
					sendMessage(mapString, Contants.STUDENT_CHOOSE_GROUP);
				}
				else if(command.equals(OrderMark.STUDENT_CREATE_GROUP_START)){
					sendMessage(mapString, Contants.STUDENT_CREATE_GROUP);
				}
				else if(command.equals(OrderMark.BEGIN_CLASS_CONFLICT)){
					sendMessage(mapString, Contants.BEGIN_CLASS_CONFLICT_COMMAND);
				}
				else if(command.equals(OrderMark.STOP_CLASS)){
					//老师下课
					sendMessage(mapString, Contants.BEGIN_CLASS_CONFLICT_COMMAND);
				}else if(command.equals(OrderMark.DEVICE_CONFLICT)){
					//设备冲突
					sendMessage(mapString, Contants.DEVICE_CONFLICT_COMMAND);
				}else if(command.equals(OrderMark.AVTRANSPORT_CLOSE)){
					//关闭投屏
					sendMessage(mapString, Contants.STUDENT_CAST_FAILED);
				}
			}

		}
	}

	//学生上传黑板
	private synchronized void studentSubmitBlackboard(Map<String, Object> map) {
		String userid = (String) map.get("userId");
		String uuid = (String) map.get("uuid");
		if (StringUtils.isNotBlank(userid) && StringUtils.isNotBlank(uuid)) {
			List<UserInfo> list = CacheStudents.getStuList();
			// Locks the shared list so this iteration does not overlap other code that
			// synchronizes on it; every entry with a matching id is updated, not just the first.
			synchronized (list) {
			for (UserInfo user : list) {
				if (user.getId().equals(userid)) {
					user.setBitmapString(uuid);
					user.setTime((String) map.get("time"));
				}
			}
			}
		}

		// Sent even when userId or uuid is blank, in which case no entry was updated.
		sendMessage(userid, Contants.STUDENT_SUBMIT);
	}

	// 解析学生数据
	private void InitStudentDataOnline(Object obj) {
		StringBuffer sb = new StringBuffer();
		
		if(obj.toString().contains(OrderFactory.STUDENT)){
			
			sb.append(obj);
			if (sb.indexOf(":endTag") != -1) {

				try {
					// Subtracting 7 removes the trailing ':endTag' so only the JSON body is
					// parsed; a malformed body is printed and no message is sent.
					UserInfo student = gson.fromJson(
							sb.substring(0, sb.length() - 7), UserInfo.class);

					sendMessage(student, Contants.UP_ADD_ONLINE_USERS);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	
	//仅仅是查看某个学生
	private void lookStudent(Map<String, Object> mapString) {
		Object studentId = null;
		if(mapString.containsKey("userId")){
			studentId = mapString.get("userId");
			
		}
		sendMessage(studentId, Contants.POPUP_TERMINAL_SINGLE);
	}

	// 从学生列表里面移除该学生
	private void removeStudentById(Object id) {
		// With an empty cache nothing is removed and no notification is sent; a null id becomes
		// the string 'null' via String.valueOf.
		if (CacheStudents.getStuList().size() > 0) {
			CacheStudents.removeStudentById(String.valueOf(id));
			sendMessage(null, Contants.UP_REMOVE_ONLINE_USERS);
		}
	}

	public void interrupt() {
		sendMessage(null, Contants.CONTECT_SERVER_FAIL);
	}
	
	/**
	 * 获取最后一个commandId
	 * @param topic
	 * @return
	 */
	private String getCommandIdFromSP(String topic){
		// Returns an empty string when no command has been saved for this key.
		return shareUtils.getString(topic, "");
	}
	
	/**
	 * 保存最后一个commandId
	 * @param topic
	 * @param commandId
	 */
	private void saveCommandIdToSP(String topic,String commandId){
		shareUtils.saveString(topic, commandId);
	}
}
