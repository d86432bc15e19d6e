/*
 * Sends teacher-side messages by posting forms to the server's message endpoints. Each request
 * names its target topic, such as /topic/event/class/{id}, /topic/event/user/{id} or
 * /topic/event/teacher/{id}. Every request runs on the application's shared executor, so the
 * methods return at once, and any OnCallBackListener is called on that worker thread. beginClass
 * and stopClass build a command map, wrap it with CommandSender and send it through sendAllMessage
 * with extra parameters. sendOneMessage and sendGroupMessage send only while BEGINING_CLASS is
 * set.
 */
package com.belterix.cloudclassroom.service;

import com.google.gson.Gson;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.PushStudent;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.interfaces.OnCallBackListener;
import com.belterix.cloudclassroom.order.OrderMark;
import com.belterix.cloudclassroom.process.CommandSender;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.MapUtils;
import com.belterix.cloudclassroomtcr.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpException;

/**
 * MQTT教师端通讯
 */
public class StudentClientManager {
	/**
	 * Shared parser used by getOnClassTeacher; the other methods create their own Gson.
	 */
	private Gson gson = new Gson();
	private static StudentClientManager studentClientManager;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static StudentClientManager getInstance() {
		if (studentClientManager == null) {
			studentClientManager = new StudentClientManager();
		}
		return studentClientManager;
	}

	/**
	 * 向班级中所有同学发送消息
	 */
	public void sendAllMessage(String classId, String message) {
		// These entries are written again by the overload, which also adds schoolId. This variant
		// passes no listener.
		Map<String, Object> params = new HashMap<>();
		params.put("message", message);
		params.put("topic", "/topic/event/class/" + classId);
		params.put("uid", AppClassClient.getInstance().getUserInfo().getUserId());
		sendAllMessage(classId, message, params, null);
	}

	public void sendAllMessage(String classId, String message, final Map<String, Object> params,
			final OnCallBackListener<Map> onCallBackListener) {
		// With a blank or null class id, nothing is sent and the listener is not called. The
		// caller's map is filled in place and any message, topic, uid or schoolId keys are
		// overwritten, so callers such as beginClass can add their own fields first.
		if (!StringUtils.isBlank(classId)) {
			params.put("message", message);
			params.put("topic", "/topic/event/class/" + classId);
			params.put("uid", AppClassClient.getInstance().getUserInfo().getUserId());
			params.put("schoolId", AppClassClient.getInstance().getUserInfo().getSchoolId());
			AppClassClient.getExecutorService().execute(new Runnable() {
				@Override
				public void run() {
					String url = Const.getMqttWsServer() + "/services/apps/mq/teacher/sendmessage";
					try {
						String str = HttpUtil.getInstance().httpPostForm(AppClassClient.getInstance(), url, params);
						Gson gson = new Gson();
						// The response is parsed as a generic Map. Request or parse errors go to
						// onFailer from the catch.
						Map retMap = gson.fromJson(str, Map.class);
						if (onCallBackListener != null) {
							onCallBackListener.onAction(retMap);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (onCallBackListener != null) {
							onCallBackListener.onFailer(e);
						}
					}
				}
			});
		}
	}

	public void sendOneMessage(String studentId, String message) {
		// Dropped without notice unless BEGINING_CLASS is set and the student id is non-blank.
		// There is no listener, so failures are only printed.
		if (AppClassClient.BEGINING_CLASS) {
			if (!StringUtils.isBlank(studentId)) {
				final Map<String, Object> params = new HashMap<>();
				params.put("message", message);
				params.put("topic", "/topic/event/user/" + studentId);
				params.put("uid", AppClassClient.getInstance().getUserInfo().getUserId());
				AppClassClient.getExecutorService().execute(new Runnable() {
					@Override
					public void run() {
						String url = Const.getMqttWsServer() + "/services/apps/mq/teacher/sendmessage";
						try {
							HttpUtil.getInstance().httpPostForm(AppClassClient.getInstance(), url, params);
						} catch (HttpException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	/**
	 * 学生向教师发送消息
	 */
	public void send2TeacherMessage(String teacherId, String message, final OnCallBackListener<Map> onCallBackListener) {
		if (!StringUtils.isBlank(teacherId)) {
			final Map<String, Object> params = new HashMap<>();
			params.put("message", message);
			params.put("topic", "/topic/event/teacher/" + teacherId);
			params.put("uid", AppClassClient.getInstance().getUserInfo().getUserId());
			AppClassClient.getExecutorService().execute(new Runnable() {
				@Override
				public void run() {
					String url = Const.getMqttWsServer() + "/services/apps/mq/teacher/sendmessage";
					try {
						String str = HttpUtil.getInstance().httpPostForm(AppClassClient.getInstance(), url, params);
						Gson gson = new Gson();
						Map retMap = gson.fromJson(str, Map.class);
						if (onCallBackListener != null) {
							onCallBackListener.onAction(retMap);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (onCallBackListener != null) {
							onCallBackListener.onFailer(e);
						}
					}

				}
			});
		}
	}

	/**
	 * Elements may be UserInfo (uses getUserId) or PushStudent (uses getId); any other type adds a
	 * topic with an empty id.
	 */
	public void sendGroupMessage(List<?> userList, String message) {
		if (AppClassClient.BEGINING_CLASS) {
			if (userList != null && userList.size() != 0) {
				StringBuilder topics = new StringBuilder();
				Object obj = null;
				for (int i = 0; i < userList.size(); i++) {
					String userId = "";
					obj = userList.get(i);
					if (obj instanceof UserInfo) {
						userId = ((UserInfo) obj).getUserId();
					} else if (obj instanceof PushStudent) {
						userId = ((PushStudent) obj).getId();
					}
					// Every topic gets a trailing comma: ids a and b give
					// "/topic/event/user/a,/topic/event/user/b,".
					topics.append("/topic/event/user/").append(userId).append(",");
				}
				final Map<String, Object> params = new HashMap<>();
				params.put("message", message);
				params.put("topics", topics.toString());
				params.put("uid", AppClassClient.getInstance().getUserInfo().getUserId());
				AppClassClient.getExecutorService().execute(new Runnable() {
					@Override
					public void run() {
						// Uses the group endpoint, which takes the joined "topics" field instead
						// of a single "topic".
						String url = Const.getMqttWsServer() + "/services/apps/mq/teacher/sendGroupMessage";
						try {
							HttpUtil.getInstance().httpPostForm(AppClassClient.getInstance(), url, params);
						} catch (HttpException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	/**
	 * 获取上课教师
	 */
	public void getOnClassTeacher(final String classId, final OnCallBackListener<UserInfo> onCallBackListener) {
		if (!StringUtils.isBlank(classId)) {
			AppClassClient.getExecutorService().execute(new Runnable() {
				@Override
				public void run() {
					Map<String, Object> params = new HashMap<>();
					params.put("uid", AppClassClient.getInstance().getUserInfo().getUserId());
					// The class id goes into the URL path, and the form carries only the caller's
					// uid.
					String url = Const.getMqttWsServer() + "/services/apps/mq/" + classId + "/getOnClassTeacher";
					try {
						String str = HttpUtil.getInstance().httpPostForm(AppClassClient.getInstance(), url, params);
						// A blank response is reported to onFailer as an exception with the
						// localized message, so onAction is never called with null from here.
						if (StringUtils.isNotBlank(str)) {
							UserInfo teacherInfo = gson.fromJson(str, UserInfo.class);
							if (onCallBackListener != null) {
								onCallBackListener.onAction(teacherInfo);
							}
						} else {
							if (onCallBackListener != null) {
								Exception exception = new Exception(AppClassClient.getInstance().getString(
										R.string.get_teacher_data_exception));
								onCallBackListener.onFailer(exception);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (onCallBackListener != null) {
							onCallBackListener.onFailer(e);
						}
					}

				}
			});
		}
	}

	/**
	 * 开始上课
	 */
	public void beginClass(UserInfo curUser, final OnCallBackListener<Map> onCallBackListener) {
		// The form carries classId, className, teacherName and flag, and sendAllMessage then adds
		// message, topic, uid and schoolId. The command map is given as alternating keys and
		// values with BEGIN_CLASS and the teacher's id and name. A null user or blank class id
		// sends nothing and does not call the listener.
		if (curUser != null) {
			if (!StringUtils.isBlank(curUser.getClassId())) {
				HashMap<String, Object> params = new HashMap<>();
				params.put("classId", curUser.getClassId());
				params.put("className", curUser.getClassName());
				params.put("teacherName", curUser.getName());
				params.put("flag", "begin_class");
				Map commandMap = MapUtils.toMapWithUUID("command", OrderMark.BEGIN_CLASS,
						"role", "teacher", "teacherId", curUser.getUserId(),
						"name", curUser.getName());
				sendAllMessage(curUser.getClassId(), CommandSender.getSendingMssage(commandMap), params,
						onCallBackListener);
			}
		}
	}

	/**
	 * Like beginClass but sends STOP_CLASS with flag "stop_class", and its form has no className
	 * or teacherName.
	 */
	public void stopClass(UserInfo curUser, OnCallBackListener<Map> onCallBackListener) {
		if (curUser != null) {
			if (!StringUtils.isBlank(curUser.getClassId())) {
				HashMap<String, Object> params = new HashMap<>();
				params.put("classId", curUser.getClassId());
				params.put("flag", "stop_class");
				Map commandMap = MapUtils.toMapWithUUID("command", OrderMark.STOP_CLASS,
						"role", "teacher", "teacherId", curUser.getUserId(),
						"name", curUser.getName());
				sendAllMessage(curUser.getClassId(), CommandSender.getSendingMssage(commandMap), params,
						onCallBackListener);
			}
		}
	}

	/**
	 * 设备冲突时提示老的设备
	 */
	public void userConflict() {
		// The message goes to the current user's own teacher topic rather than to a class, and the
		// command carries this device's ANDROID_ID. Nothing is sent when there is no current user.
		final UserInfo curUser = AppClassClient.getInstance().getUserInfo();
		if (curUser != null) {
			Map commandMap = MapUtils.toMapWithUUID("command", OrderMark.DEVICE_CONFLICT,
					"role", "teacher", "deviceId",
					AppClassClient.getInstance().ANDROID_ID);
			final Map<String, Object> params = new HashMap<>();
			params.put("message", CommandSender.getSendingMssage(commandMap));
			params.put("topic", "/topic/event/teacher/" + curUser.getUserId());
			params.put("uid", curUser.getUserId());
			AppClassClient.getExecutorService().execute(new Runnable() {
				@Override
				public void run() {
					// The post is handed to the executor from inside another executor task, so it
					// runs as a second, separate task.
					AppClassClient.getExecutorService().execute(new Runnable() {
						@Override
						public void run() {
							String url = Const.getMqttWsServer() + "/services/apps/mq/teacher/sendmessage";
							try {
								HttpUtil.getInstance().httpPostForm(AppClassClient.getInstance(), url, params);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		}
	}

}
