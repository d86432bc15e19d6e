/*
 * Records classroom awards from several entry points: a quiz group, a single quiz answerer, one
 * thumbnail student, a chosen group or a statistics list. Each entry point first clears and
 * refills the shared cacheSendCommandUser list with the matching online students. It then submits
 * the comma-joined ids, either at once or after the teacher confirms an AwardGroupDialog.
 * submitAwardData posts the ids on the app executor and reports the parsed reply through the
 * nested Handler. Only a successful reply makes sendAwardCommand push the award command to the
 * cached students and refresh the student fragment, so the list must still hold the right students
 * when the reply arrives.
 */
package com.belterix.cloudclassroom.utils;

import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.PushStudent;
import com.belterix.cloudclassroom.data.ResponseCheck;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.dialog.AwardGroupDialog;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AwardManager {

	/**
	 * Message codes that the worker in submitAwardData sends to the Handler.
	 */
	private static final int SUBMIT_DATA_SUCCESS=1;
	private static final int SUBMIT_DATA_EXCEPTION=2;
	private static final int SUBMIT_DATA_FAILED=3;
	
	private LauncherActivity activity;
	/**
	 * Online students who get the award command once the server accepts the award; a newer give
	 * call before the reply replaces its contents, and sendAwardCommand empties it after use.
	 */
	private List<UserInfo> cacheSendCommandUser;
	private static AwardManager instance;
	private Handler mHandler;
	private AwardManager(LauncherActivity activity) {
		super();
		this.activity = activity;
		cacheSendCommandUser=new ArrayList<UserInfo>();
		mHandler=new Handler(this);
	}
	/**
	 * Singleton accessor; the activity is overwritten on every call so dialogs, toasts and the
	 * loading indicator use the latest LauncherActivity.
	 */
	public static AwardManager getInstance(LauncherActivity activity){
		if (instance == null) {
			instance = new AwardManager(activity);
		}
		instance.activity = activity;
		return instance;
	}
	
	/**
	 * 给随测面板弹出的颁奖大组颁奖
	 * @param answerUserList
	 * @param groupName
	 */
	public void giveQuizGroupAward(final List<Map<String, String>> answerUserList,final String groupName){
		if (answerUserList!=null) {
    		cacheSendCommandUser.clear();
    		String studentIds = "";
    		String studentNames = "";
    		UserInfo info;
    		for (Map<String, String> mStuItem : answerUserList) {
    			info=null;
    			for (int i = 0; i < CacheStudents.getStuList().size(); i++) {
    				// A cached student matches when its id equals either the "studentno" or the
    				// "userId" entry of the answer map; the first match wins.
    				if (CacheStudents.getStuList().get(i).getId().equals(mStuItem.get("studentno")) || CacheStudents.getStuList().get(i).getId().equals(mStuItem.get("userId"))) {
    					info=CacheStudents.getStuList().get(i);
    					break;
    				}
				}
    			// Unknown or offline students still count toward the submitted ids; only online
    			// ones are queued for the command.
    			if (info!=null && info.isOnline()) {
					cacheSendCommandUser.add(info);
				}
    			studentIds+=mStuItem.get("userId") + ",";
    			// Names are joined with a full-width comma for the dialog message.
    			studentNames+=mStuItem.get("name") + "，";
    		}
    		if (!StringUtil.isEmpty(studentIds)) {
    			// Strips the trailing separator, e.g. ids "a,b," become "a,b" and names "Ann，Bob，"
    			// become "Ann，Bob".
    			studentIds = studentIds.substring(0, studentIds.lastIndexOf(","));
    			studentNames = studentNames.substring(0,studentNames.lastIndexOf("，"));
    			final String ids=studentIds;
    			// Nothing is submitted until the teacher confirms; cancelling only dismisses the
    			// dialog.
    			showAwardDialog(activity.getString(R.string.award_msg_format,groupName), studentNames, ids, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						submitAwardData(ids);
					}
				}, null);
    			
    		}			
		}
	}
	/**
	 * 给随堂测试界面的答题学生颁奖
	 * @param answerUser
	 */
	public void giveQuizAnswerAward(Map<String, String> answerUser){
		if (answerUser!=null) {
    		cacheSendCommandUser.clear();
    		UserInfo info=null;
    		for (int i = 0; i < CacheStudents.getStuList().size(); i++) {
				if (CacheStudents.getStuList().get(i).getId().equals(answerUser.get("studentno")) || CacheStudents.getStuList().get(i).getId().equals(answerUser.get("userId"))) {
					info=CacheStudents.getStuList().get(i);
					break;
				}
			}
    		if (info!=null && info.isOnline()) {
				cacheSendCommandUser.add(info);
			}
    		// Only the "userId" entry is submitted, even when the match came through "studentno",
    		// and no confirmation dialog is shown.
    		String studentIds=answerUser.get("userId");
    		if (!StringUtil.isEmpty(studentIds)) {
    				submitAwardData(studentIds);  			
    		}			
		}
	}
	
	/**
	 * 缩略图单个颁奖
	 * @param userInfo
	 */
	public void giveStudentAward(UserInfo userInfo){
		if (userInfo!=null) {
			cacheSendCommandUser.clear();
			if (userInfo.isOnline()) {
				cacheSendCommandUser.add(userInfo);
			}
			// The award is recorded on the server for offline students too; they just get no
			// command.
			submitAwardData(userInfo.getId());
		}
	}
	
	/**
	 * 颁奖组颁奖
	 * @param groupName
	 * @param userList
	 */
	public void giveStudentGroupAward(final String groupName,List<UserInfo> userList){
		// A whole-class lock blocks every group award.
		if (activity.isStudentAllLocked()) {
			CToast.showException(activity, R.string.award_locked_student_exception);
        } else {
        	if (userList!=null) {
        		cacheSendCommandUser.clear();
        		String studentIds = "";
        		String studentNames = "";
        		UserInfo info;
        		for (int i = 0; i < userList.size(); i++) {
        			info=userList.get(i);
        			if (info!=null) {
        				// One locked member stops the whole group award before any dialog or
        				// request is made.
        				if (info.isLocked()) {
        					CToast.showException(activity, R.string.award_locked_student_exception);
        					return;
						}
						if (info.isOnline()) {
							cacheSendCommandUser.add(info);
						}
					}
        				
        			
        			studentIds+=info.getId() + ",";
        			studentNames+=info.getName() + "，";
        		}
        		if (!StringUtil.isEmpty(studentIds)) {
        			studentIds = studentIds.substring(0, studentIds.lastIndexOf(","));
        			studentNames = studentNames.substring(0,studentNames.lastIndexOf("，"));
        			final String ids=studentIds;
        			showAwardDialog(activity.getString(R.string.award_msg_format,groupName), studentNames, ids, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							submitAwardData(ids);
						}
					}, null);
        			
        		}			
			}
		}
	}
	
	/**
	 * Wraps both callbacks so the dialog is dismissed after either button, and a null callback
	 * just dismisses it.
	 */
	private void showAwardDialog(String title,String msg,String ids,final View.OnClickListener positiveClick,final View.OnClickListener negativeClick){
		final AwardGroupDialog dialog=new AwardGroupDialog(activity);
		dialog.setTitle(title);
		dialog.setMessage(msg).setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (positiveClick!=null) {
					positiveClick.onClick(view);
				}
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (negativeClick!=null) {
					negativeClick.onClick(view);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * StatisticsList(回答问题的大组)颁奖
	 * @param list
	 */
	public void giveStatisticsAward(List<PushStudent> list){
		 if (list!=null) {
         	cacheSendCommandUser.clear();
         	String studentIds = "";
         	
         	for(PushStudent student:list){
         		UserInfo user=new UserInfo(student.getName());
         		user.setId(student.getId());
     			// The lookup goes through contains and indexOf with a probe UserInfo, so matching
     			// follows UserInfo.equals.
     			if (CacheStudents.getStuList().contains(user)) {
     				int index=CacheStudents.getStuList().indexOf(user);
     				UserInfo cacheUser=CacheStudents.getStuList().get(index);
     				if (cacheUser.isOnline()) {
     					cacheSendCommandUser.add(cacheUser);
					}
				}
         		studentIds +=student.getId()+",";
         	}
         if (!StringUtil.isEmpty(studentIds)) {
        	 studentIds = studentIds.substring(0, studentIds.lastIndexOf(","));			
     		// Statistics awards are submitted at once, without a confirmation dialog.
     		submitAwardData(studentIds); 	
         }
      }
	}
	
	
	
	private void sendAwardCommand(){
		
		if (cacheSendCommandUser!=null && cacheSendCommandUser.size()>0) {
			for (UserInfo userInfo : cacheSendCommandUser) {
				// Locked students with a non-blank user id are unlocked before the award command
				// reaches them.
				if (StringUtils.isNotBlank(userInfo.getUserId()) && userInfo.isLocked()) {
					userInfo.setLocked(false);
				}
			}
            CommandSender.getIC().award2Stu(cacheSendCommandUser);
            activity.stFrag.refresh();
            // Clearing keeps a later successful reply from sending the award again to the same
            // students.
            cacheSendCommandUser.clear();
        }
	}
	
	
	private void submitAwardData(final String studentIds){
		// The loading indicator stays up until the Handler hides it on the reply.
		activity.showloadingNotClose();
		// The teacher id is read on the calling thread before the network work is queued.
		final String uid=AppClassClient.getInstance().getUserInfo().getUserId();
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				String data;
				try {
					// The network post and JSON parsing run on the executor, off the calling
					// thread.
					data = OperateData.postAwardAdd(uid, studentIds, activity);

				Gson gson=new Gson();
				ResponseCheck responseCheck=gson.fromJson(data,ResponseCheck.class);
				Message msg=new Message();

				if (responseCheck.isSuccess()) {
					msg.what=SUBMIT_DATA_SUCCESS;
				} else {
					msg.what=SUBMIT_DATA_EXCEPTION;
				}
				// The server message travels in obj so the Handler can show it when the award is
				// rejected.
				msg.obj=responseCheck.getMsg();
				mHandler.sendMessage(msg);
				
				} catch (Exception e) {
					// Any exception while posting or parsing ends here, including a null response
					// body, since Gson returns null for null input.
					mHandler.sendEmptyMessage(SUBMIT_DATA_FAILED);
				}
				
			}
		});
	}
	
	
	/**
	 * Handler tied to its AwardManager through WeakHandler; getOwner is checked before the loading
	 * indicator is hidden.
	 */
	private static class Handler extends WeakHandler<AwardManager> {

		public Handler(AwardManager owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			AwardManager operation=getOwner();
			if (operation != null && operation.activity != null){
				operation.activity.hideloading();
			}		
			// Each reply hides the loading indicator first. Success sends the command and shows a
			// toast, a rejection shows the server text, and a failed request shows nothing.
			switch (msg.what) {
			case SUBMIT_DATA_SUCCESS:
				operation.sendAwardCommand();
				CToast.showToast(operation.activity, R.string.give_reward_success);;
				break;
			case SUBMIT_DATA_EXCEPTION:
				if (msg.obj!=null) {
					CToast.showToast(operation.activity, msg.obj.toString());
				}
				break;
			}
			
		}
		
	}
 }
