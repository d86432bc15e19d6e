package com.belterix.cloudclassroom.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.interfaces.OnProgressChangedListener;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.LicenseManager;
import com.belterix.cloudclassroom.utils.LogManager;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.UploadUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 数据访问和逻辑处理层
 */
public class OperateData {

	public static final String TAG = "OperateData-DTO";

	/**
	 * 登录验证接口
	 * @param name 用户名
	 * @param password 密码
	 * @return 验证结果
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws HttpException
	 */
	public static UserInfo loginTeacher(String name, String password, Context ctx)
			throws ClientProtocolException, IOException, JsonParseException, HttpException {
		UserInfo uif = null;
		String url = Const.SERVER + "/services/lexin/auth/" + Uri.encode(name) + "/" + Uri.encode(password);
		Map<String, Object> params = new HashMap<>();
		params.put("code", LicenseManager.getInstance(ctx).getLicenseCode());
		params.put("deviceId", AppClassClient.getInstance().getDeviceIdentifyId());
		url = HttpUtil.getInstance().formatUrl(url, params);
		String result = HttpUtil.getInstance().httpGetForString(ctx, url);
		if (result != null) {
			Gson gson = new Gson();
			Type type = new TypeToken<UserInfo>() {
			}.getType();
			uif = gson.fromJson(result, type);
		}
		return uif;

	}

	/**
	 * 根据用户id，返回课程列表信息
	 * @param id
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static List<Course> getCourseList(String id, Context ctx) throws IOException, HttpException {
		List<Course> courseList = new ArrayList<>();
		Gson gson = new Gson();
		String restUrl = Const.SERVER + "/services/lexin/user/" + id + "/lessons";
		String result = HttpUtil.getInstance().httpGetForString(ctx, restUrl);

		if (result != null) {
			Type type = new TypeToken<List<Course>>() {
			}.getType();
			courseList = gson.fromJson(result, type);
			if(courseList == null) {
				return new ArrayList<>();
			}
			for (Course course : courseList) {
				Collections.sort(course.getLessons(), new Comparator<Subject>() {
					@Override
					public int compare(Subject lhs, Subject rhs) {
						return lhs.getId() > rhs.getId() ? -1 : (lhs.getId() == rhs.getId() ? 0 : 1);
					}
				});
			}

			LogManager.d(TAG, result);
		}
		return courseList;

	}

	/**
	 * 根据课程科目id，获取测验列表
	 * @param contentId 课程id
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public static String getQuizList(long contentId, String userId, Context ctx) throws HttpException, IOException {
		String restUrl = Const.SERVER + "/services/lexin/course/" + contentId + "/resource/" + userId
				+ "/list?type=course_quiz&version=1";
		LogManager.d(TAG, "url:" + restUrl);
		String result = HttpUtil.getInstance().httpGetForString(ctx, restUrl);
		if (result == null) {
			return null;
		}
		try {
			FileUtils fu;
			ByteArrayInputStream bais = new ByteArrayInputStream(result.getBytes());
			fu = new FileUtils();
			fu.persistFileToSdCard(FileUtils.getRoot(), "logger.txt", bais, null);
			byte[] bytes = result.getBytes();
		} catch (FileUtils.NoSdcardException e) {
			e.printStackTrace();
		}

		LogManager.d(TAG, result);
		return result;
	}

	/**
	 * 根据课程科目id,获取教材资源
	 * @param courseId
	 * @return
	 * @throws HttpException
	 * @throws JSONException
	 */
	public static String getJCResources(long courseId, Context ctx) throws HttpException, JSONException {
		String url = Const.SERVER + "/services/lexin/course/" + courseId + "/textbook";
		return HttpUtil.getInstance().httpGetForString(ctx, url);
	}

	/***
	 * 根据测验id获取测验详细信息
	 * @param id
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public static String getQuizInfo(String id, String classId, Context ctx) throws HttpException, IOException {
		String url = Const.SERVER + "/services/lexin/course/quiz/" + id + "/info?version=1";
		if (!StringUtil.isEmpty(classId)) {
			url += "&classId=" + classId;
		}
		LogManager.d(TAG, "url:" + url);
		return HttpUtil.getInstance().httpGetForString(ctx, url);
	}


	/** 分享给学生 **/
	public static void shareToStu(long id, String sharerId, long courseId, String moduleType, Context ctx) throws HttpException, IOException {

		Map<String, Object> params = new HashMap<>();
		params.put("courseId", courseId);
		params.put("moduleType", moduleType);
		params.put("t", "0");
		String result = HttpUtil.getInstance().httpPostForString(ctx, Const.SERVER + "/services/lexin/courseResource/" + sharerId + "/share/" + id, params);
		Log.e(TAG, result);
	}

	/**
	 * 根据课程的id，获取课程列表
	 * @param id
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws HttpException
	 */
	public static List<CourseElement> getTutorialList(long id, String uid, Context ctx) throws HttpException, IOException {

		List<CourseElement> courseElementList = new ArrayList<>();
		Gson gson = new Gson();
		String url = Const.SERVER + "/services/lexin/course/" + id + "/resource/" + uid + "/list?limit=1000&supportVip=1&version=2";
		String result = HttpUtil.getInstance().httpGetForString(ctx, url);

		if (result != null) {
			Type type = new TypeToken<List<CourseElement>>() {
			}.getType();
			courseElementList = gson.fromJson(result, type);
			LogManager.d(TAG, result);
		}
		return courseElementList;
	}

	/**
	 * 根据老师id和学生id获取学生的表扬和警告的次数
	 * @param tid 老师id
	 * @param sid
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public static String getWarningAndAwardingNum(String tid, String sid, Context ctx)
			throws HttpException, IOException {
		String url = Const.SERVER + "/services/lexin/user/" + tid + "/queryComplex/" + sid + "/student";
		LogManager.d(TAG, url);
		String result = HttpUtil.getInstance().httpGetForString(ctx, url);

		if (result != null) {
			LogManager.d(TAG, result);
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * 保存警告的数据，参数以字符串形式存在，如 http://IP:PORT/services/lexin/student/1/save/performance?type=1&students=1，多个学生用逗号隔开
	 * 此网址为post请求
	 * @param teacherid
	 * @param studentid
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static String postWarningAdd(String teacherid, String studentid, Context ctx) throws IOException, HttpException {

		Map<String, Object> params = new HashMap<>();
		params.put("teacherId", teacherid);
		params.put("students", studentid);
		params.put("type", "1");
		String doQueryUrl = Const.SERVER + "/services/lexin/teacher/" + teacherid + "/save/performance?"
				+ "type=1&students=" + studentid;
		LogManager.d(TAG, "post url:" + doQueryUrl);
		return HttpUtil.getInstance().httpPostForString(ctx, doQueryUrl, params);
	}

	/**
	 * 获得未完成的作业列表
	 * @param context
	 * @param userId
	 * @param page
	 * @param limit
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static String getOverWorkDatas(Context context, String userId, int page, int limit) throws IOException, HttpException {
		return getHomeWorkDatas(context, userId, page, limit, "0");
	}

	/**
	 * 获得已完成的作业列表
	 * @param context
	 * @param userId
	 * @param page
	 * @param limit
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static String getWithWorkDatas(Context context, String userId, int page, int limit) throws IOException, HttpException {
		return getHomeWorkDatas(context, userId, page, limit, "1");
	}

	/**
	 * 获得作业
	 * @param context
	 * @param userId
	 * @param page
	 * @param limit
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	private static String getHomeWorkDatas(Context context, String userId, int page, int limit, String diff) throws IOException, HttpException {
		String url = Const.SERVER + "/services/lexin/homework/list/" + userId;
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("limit", limit);
		params.put("diff", diff);
		String formatUrl = HttpUtil.getInstance().formatUrl(url, params);
		return HttpUtil.getInstance().httpGetForString(context, formatUrl);
	}

	/**
	 * 获得历史作业内容
	 * @param context
	 * @param userId
	 * @param homeworkId
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static String getOverHomeWorkContent(Context context, String userId, long homeworkId) throws IOException, HttpException {
		String url = Const.SERVER + "/services/lexin/homework/" + userId + "/content/" + homeworkId + "?version=1";
		return HttpUtil.getInstance().httpGetForString(context, url);
	}

	/**
	 * 获得历史作业所有班级
	 * @param context
	 * @param homeworkId
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static String getOverHomeWorkClass(Context context, long homeworkId) throws IOException, HttpException {
		String url = Const.SERVER + "/services/lexin/homework/clazz/" + homeworkId;
		return HttpUtil.getInstance().httpGetForString(context,url);
	}

	/**
	 * 获得历史作业作答学生
	 * @param context
	 * @param userId
	 * @param homeworkId
	 * @param classId
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static String getOverHomeWorkStudents(Context context, String userId, long homeworkId, long classId) throws IOException, HttpException {
		String url = Const.SERVER + "/services/lexin/homework/" + userId + "/answer/" + homeworkId + "/list";
		String formatUrl = HttpUtil.getInstance().formatUrl(url, new HashMap<String, Object>(){
			{
				put("classId", classId);
			}
		});
		return HttpUtil.getInstance().httpGetForString(context,formatUrl);
	}

	/**
	 * 获取正在进行的作业内容
	 * @param context
	 * @param userId
	 * @param homeworkId
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static String getWithHomeWorkContent(Context context, String userId, long homeworkId) throws IOException, HttpException {
		String url = Const.SERVER + "/services/lexin/homework/" + userId + "/content/" + homeworkId;
		Map<String, Object> params = new HashMap<>();
		params.put("diff", "1");
		url = HttpUtil.getInstance().formatUrl(url, params);
		return HttpUtil.getInstance().httpGetForString(context,url);
	}

	/**
	 * 获得正在进行的作业作答情况
	 * @param context
	 * @param userId
	 * @param homeworkId
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static String getWithWorkStudents(Context context, String userId, long homeworkId) throws IOException, HttpException {
		String url = Const.SERVER + "/services/lexin/homework/" + userId + "/answers/" + homeworkId + "/get";
		String formatUrl = HttpUtil.getInstance().formatUrl(url, new HashMap<String, Object>(){
			{
				put("limit", "100");
			}
		});
		return HttpUtil.getInstance().httpGetForString(context,formatUrl);
	}

	/**
	 * 保存表扬的数据，参数以字符串形式存在，如 http://IP:PORT/services/lexin/student/1/save/performance?type=0&students=1，多个学生用逗号隔开
	 * 此网址为post请求
	 * @param teacherid
	 * @param studentid
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 */
	public static String postAwardAdd(String teacherid, String studentid, Context ctx) throws HttpException, IOException {

		Map<String, Object> params = new HashMap<>();
		params.put("teacherId", teacherid);
		params.put("students", studentid);
		params.put("type", "0");
		String doQueryUrl = Const.SERVER + "/services/lexin/teacher/" + teacherid + "/save/performance?"
				+ "type=0&students=" + studentid;
		return HttpUtil.getInstance().httpPostForString(ctx, doQueryUrl, params);
	}

	/**
	 * 根据老师id和作业id删除 特定的作业
	 * @param tid
	 * @param hid
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static String deleteHomeWork(Context ctx, String tid, long hid) throws IOException, HttpException {
		String url = Const.SERVER + "/services/lexin/homework/" + tid + "/del/" + hid;
		return HttpUtil.getInstance().httpGetForString(ctx, url);
	}

	/***
	 * 获取表扬排行榜
	 * @param teacherId
	 * @param classId
	 * @param ctx
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JsonSyntaxException
	 */
	public static ArrayList<AwardRankItem> getClassAwardList(String teacherId, long classId, Context ctx)
			throws HttpException, IOException, JsonSyntaxException {
		Gson gson = new Gson();
		String url = Const.SERVER + "/services/lexin/user/" + teacherId + "/class/ranking";
		Map<String, Object> params = new HashMap<>();
		params.put("classId", classId);
		url = HttpUtil.getInstance().formatUrl(url, params);
		ArrayList<AwardRankItem> resultList = null;
		String jsonString = HttpUtil.getInstance().httpGetForString(ctx, url);
		if (null != jsonString) {
			Type type = new TypeToken<ArrayList<AwardRankItem>>() {
			}.getType();
			resultList = gson.fromJson(jsonString, type);
		}

		return resultList;
	}

	/***
	 * 微课播放记录
	 * @throws HttpException
	 * @throws IOException
	 * @throws JsonSyntaxException
	 */
	public static void saveVideoPlayHistory(String uid, String uuid,  String resourceModuleId, int seconds, Context ctx)
			throws HttpException, IOException, JsonSyntaxException {
		String url = Const.SERVER + "/services/lexin/resource/saveVideoPlayHistory";
		Map<String, Object> params = new HashMap<>();
		params.put("uid", uid);
		params.put("resourceModuleId", resourceModuleId);
		params.put("seconds", seconds);
		params.put("uuid", uuid);
		url = HttpUtil.getInstance().formatUrl(url, params);
		HttpUtil.getInstance().httpGetForString(ctx, url);
	}

	/**
	 * 微课点击次数
	 * @param ctx
	 * @param uid
	 * @param id
	 * @param moduleType
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JsonSyntaxException
	 */
	public static String statisWeikeTimes(Context ctx, String uid, String id, String moduleType) 
			throws HttpException, IOException, JsonSyntaxException {
		
		String url = Const.SERVER + String.format("/services/lexin/coursemicro/viewlog/%1$S/%2$S", uid, id);
        HashMap<String, Object> params = new HashMap<>();
        params.put("moduleType", moduleType);
        url = HttpUtil.getInstance().formatUrl(url, params);
        return HttpUtil.getInstance().httpGetForString(ctx, url);
	}

	/**
	 * 获取默认的箱子的信息
	 * @param ctx
	 * @param uid
	 * @param classId
	 * @param teacherId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JsonSyntaxException
	 */
	public static String getDefaultStudentGroupInfo(Context ctx, String uid, String classId, String teacherId)
			throws HttpException, IOException, JsonSyntaxException {
		// services/lexin/group/{uid}/get/{classId}/default/group

		String url = Const.SERVER + String.format("/services/lexin/group/%1$s/get/%2$s/default/group", uid, classId);
		if(teacherId != null) {
			url += "?" + "teacherId=" + teacherId;
		}
		return HttpUtil.getInstance().httpGetForString(ctx, url);
	}

	/**
	 * 添加学生箱子
	 * @param ctx
	 * @param uid
	 * @param classId
	 * @param groupName
	 * @param groupType
	 * @param groupCount
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JsonSyntaxException
	 */
	public static String createGroup(Context ctx, String uid, String classId, String groupName, String groupType,
			String groupCount) throws HttpException, IOException, JsonSyntaxException {
		// /services/lexin/group/{uid}/create/{classId}/group

		String url = Const.SERVER + String.format("/services/lexin/group/%1$s/create/%2$s/group", uid, classId);
		Map<String, Object> params = new HashMap<>();
		params.put("uid", uid);
		params.put("classId", classId);
		params.put("name", groupName);
		params.put("type", groupType);
		params.put("count", groupCount);
		return HttpUtil.getInstance().httpPostForString(ctx, url, params);
	}

	/**
	 * 根据班级id、老师id获取学生箱子列表
	 * @param ctx
	 * @param uid
	 * @param classId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JsonSyntaxException
	 */
	public static String getGroupList(Context ctx, String uid, String classId) throws HttpException, IOException,
			JsonSyntaxException {
		// /services/lexin/group/{uid}/get/{classId}/group

		String url = Const.SERVER + String.format("/services/lexin/group/%1$s/get/%2$s/group", uid, classId);
		return HttpUtil.getInstance().httpGetForString(ctx, url);

	}

	/**
	 * 设置指定箱子为默认箱子
	 * @param ctx
	 * @param uid
	 * @param groupId
	 * @param classId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JsonSyntaxException
	 */
	public static String setDefaultGroup(Context ctx, String uid, String groupId, String classId) throws HttpException,
			IOException, JsonSyntaxException {
		// /services/lexin/group/{uid}/set/{groupId}/group/{classId}/default

		String url = Const.SERVER
				+ String.format("/services/lexin/group/%1$s/set/%2$s/group/%3$s/default", uid, groupId, classId);
		return HttpUtil.getInstance().httpGetForString(ctx, url);
	}

	/**
	 * 根据学生箱子id删除指定学生箱子
	 * @param ctx
	 * @param uid
	 * @param groupId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JsonSyntaxException
	 */
	public static String deleteStudentGroup(Context ctx, String uid, String groupId) throws HttpException, IOException,
			JsonSyntaxException {
		// /services/lexin/group/{uid}/delete/{groupId}/teacher/group
		String url = Const.SERVER + String.format("/services/lexin/group/%1$s/delete/%2$s/teacher/group", uid, groupId);

		return HttpUtil.getInstance().httpGetForString(ctx, url);
	}

	/**
	 * 获取指定箱子中的学生
	 * @param ctx
	 * @param uid
	 * @param groupId
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JsonSyntaxException
	 */
	public static String getStudentGroupList(Context ctx, String uid, String groupId) throws HttpException, IOException, JsonSyntaxException {

		String url = Const.SERVER + String.format("/services/lexin/group/%1$s/get/%2$s/student/group", uid, groupId);
		return HttpUtil.getInstance().httpGetForString(ctx, url);

	}

	/***
	 * 保存在箱子中的数据
	 * @param ctx
	 * @param uid
	 * @param classId
	 * @param jsonData
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JsonSyntaxException
	 */
	public static String confirmGroup(Context ctx, String uid, String classId, String jsonData) throws HttpException, IOException, JsonSyntaxException {
		// /services/lexin/group/{uid}/confirm/{classId}/group
		String url = Const.SERVER + String.format("/services/lexin/group/%1$s/confirm/%2$s/group", uid, classId);
		Map<String, Object> params = new HashMap<>();
		params.put("data", jsonData);
		return HttpUtil.getInstance().httpPostForString(ctx, url, params);
	}

	/**
	 * 获取老师中心基本信息
	 * @param uid 老师id
	 * @return
	 * @throws HttpException 
	 */
	public static String loadUserCenterInfo(Context context, String uid) throws HttpException, IOException, JsonSyntaxException {
		String url = Const.SERVER + String.format("/services/lexin/course/user/%1$s/space", uid);
		return HttpUtil.getInstance().httpGetForString(context, url);
	}

	/**
	 * 发送用户反馈
	 * @param context
	 * @param uid 用户id
	 * @param msg 消息
	 * @return
	 * @throws HttpException
	 * @throws IOException
	 * @throws JsonSyntaxException
	 */
	public static String sendFeedBack(Context context, String uid, String msg) throws HttpException, IOException, JsonSyntaxException {
		String url = Const.SERVER + String.format("/services/lexin/pm/%1$s/send/%2$s", uid, "10");
		Map<String, Object> params = new HashMap<>();
		params.put("from", uid);
		params.put("msg", msg);
		params.put("to", "10");
		return HttpUtil.getInstance().httpPostForString(context, url, params);
	}

	/**
	 * 获取知识点下拉列表
	 * @param context
	 * @param courseId 课程id
	 * @param schoolId 学校id
	 * @param depth 知识点类型，归属于科目(subject)和章节(chapter)
	 * ,小节(section),模块(module),知识点(point)
	 * @param parentId 上一级id，知识点数据类型为int,第一级或者是搜索不需要该参数
	 * @return
	 * @throws HttpException
	 */
	public static String getKnowledgePoint(Context context, String courseId, String schoolId, String depth,
										   String parentId) throws HttpException {
		String url = Const.SERVER + String.format("/services/lexin/course/%1$s/%2$s/%3$s/knowledge", courseId,
				schoolId, depth);
		Map<String, Object> params = new HashMap<>();
		params.put("courseId", courseId);
		params.put("schoolId", schoolId);
		params.put("depth", depth);
		if (!StringUtil.isEmpty(parentId)) {
			params.put("parentId", parentId);
		}
		return HttpUtil.getInstance().httpPostForString(context, url, params);
	}

	/**
	 * 上传文件
	 * @param context
	 * @param uid 用户id
	 * @param courseId 课程id
	 * @param paths 文件路径
	 * @param knowledgeIds 知识点id
	 * @param description 描述信息
	 * @param usedAliss 是否显示别名
	 * @param listener 回调
     */
	public static void uploadCourseFile(Context context, String uid, String courseId, List<String> paths, String knowledgeIds, String description,
										String usedAliss, OnProgressChangedListener listener) {
		String url = Const.SERVER + "/services/lexin/course/" + uid + "/uploadSmallClass";
		Map<String, Object> mapParams = new HashMap<>();
		mapParams.put("courseId", courseId);
		mapParams.put("isCanView", "1");
		if (!StringUtil.isEmpty(knowledgeIds)) {
			mapParams.put("pointIds", knowledgeIds);
		}
		if (!StringUtil.isEmpty(description)) {
			mapParams.put("description", description);
		}
		if (!StringUtil.isEmpty(usedAliss)) {
			mapParams.put("original", usedAliss);
		}

		IdentityHashMap<String, File> attachments = new IdentityHashMap<>();
		for (String path : paths) {
			attachments.put(path, new File(path));
		}
		UploadUtil.uploadFile(context, url, mapParams, attachments, listener);
	}

	/**
	 * 获取有云播放地址
	 * @param context
	 * @param resourceId
	 * @param uid
	 * @return
	 * @throws HttpException
	 */
	public static String getYoyaPlayUrl(Context context, String resourceId, String uid) throws HttpException {
		String url = Const.SERVER + String.format("/services/lexin/course/play/yoya/%1$s/%2$s", resourceId, uid);
		return HttpUtil.getInstance().httpPostForString(context, url, null);

	}

	/**
	 * 获得教材书签
	 * @param context
	 * @param resourceId 资源ID
	 * @param uid 用户ID
	 * @return
	 * @throws HttpException
     */
	public static String getBookMark(Context context, String resourceId, String uid) throws HttpException {
		String url = Const.SERVER + String.format("/services/lexin/course/user/%1$s/textbook/%2$s/mark", uid, resourceId);
		return HttpUtil.getInstance().httpGetForString(context, url);

	}

	/***
	 * 添加书签
	 * @param context
	 * @param resourceId
	 * @param uid
	 * @param page
     * @return
     * @throws HttpException
     */
	public static String addBookMark(Context context, String resourceId, String uid, String page) throws HttpException {
		String url = Const.SERVER + String.format("/services/lexin/course/user/%1$s/textbook/%2$s/mark/save", uid, resourceId);
		Map<String, Object> params = new HashMap<>();
		if (!StringUtil.isEmpty(page)) {
			url += "?page=" + page;
			params.put("page", page);
		}
		return HttpUtil.getInstance().httpPostForString(context, url, params);

	}

	/**
	 * 删除书签
	 * @param context
	 * @param resourceId
	 * @param uid
	 * @param page
     * @return
     * @throws HttpException
     */
	public static String removeBookMark(Context context, String resourceId, String uid, String page) throws HttpException {
		String url = Const.SERVER + String.format("/services/lexin/course/user/%1$s/textbook/%2$s/mark/save", uid, resourceId);
		Map<String, Object> params = new HashMap<>();
		if (!StringUtil.isEmpty(page)) {
			url += "?page=" + page + "&remove=1";
			params.put("page", page);
			params.put("remove", 1);
		}
		return HttpUtil.getInstance().httpPostForString(context, url, params);

	}

	/**
	 * 绑定授权码
	 * @param context
	 * @param uid
	 * @param licenseCode
     * @return
     * @throws HttpException
     */
	public static String bindingLicense(Context context, String uid, String licenseCode) throws HttpException {
		String url = Const.SERVER + "/services/lexin/phone/bundingLicense";
		Map<String, Object> params = new HashMap<>();
		if (!TextUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}

		params.put("deviceId", AppClassClient.getInstance().getDeviceIdentifyId());
		params.put("code", licenseCode);
		url = HttpUtil.getInstance().formatUrl(url, params);
		return HttpUtil.getInstance().httpGetForString(context, url);
	}

	/**
	 * 解除授权码绑定
	 * @param context
	 * @param uid 用户ID
	 * @param licenseCode
     * @return
     * @throws HttpException
     */
	public static String unBindingLicense(Context context, String uid, String licenseCode) throws HttpException {
		String url = Const.SERVER + "/services/lexin/phone/unBundingLicense";
		Map<String, Object> params = new HashMap<>();
		if (!TextUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}

		params.put("deviceId", AppClassClient.getInstance().getDeviceIdentifyId());
		params.put("code", licenseCode);
		url = HttpUtil.getInstance().formatUrl(url, params);
		return HttpUtil.getInstance().httpGetForString(context, url);
	}
}
