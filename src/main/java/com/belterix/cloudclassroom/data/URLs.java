/*
 * Collects server path constants with no host part, so callers must add a base address. Some
 * constants are pieces named _1, _2 and _END that sit around values in a path. Others are single
 * templates whose %1$s-style positional placeholders are filled by String.format. Paths under the
 * service API share the /services/lexin/ prefix, either written out or taken from SERVICE_LEXIN.
 */
package com.belterix.cloudclassroom.data;

public class URLs { 
	/**
	 * 上传文件的地址 
	 */
	public final static String UPLOAD_URL = "/services/lexin/course/";
	/**微课统计播放时长*/
	public static final String VIDEO_HISTORY_URL = "/services/lexin/resource/saveVideoPlayHistory";
	/*
	 * 登录的地址
	 */
	public final static String LOGIN = "/services/lexin/auth/";
	/*
	 * 服务接口的公共前缀
	 */
	private static final String SERVICE_LEXIN = "/services/lexin/";
	/*
	 * 左边课程列表的url
	 */
	public final static String JIAOC_1 = SERVICE_LEXIN + "course/";
	/**
	 * Placed after JIAOC_1 and a value, for example 12, this gives
	 * /services/lexin/course/12/textbook.
	 */
	public final static String JIAOC_END = "/textbook";
	//获取教材书签
	public final static String GET_BOOKMARK = SERVICE_LEXIN + "course/user/%1$s/textbook/%2$s/mark";
	//更新教材书签
	public final static String UPDATE_BOOKMARK = SERVICE_LEXIN + "course/user/%1$s/textbook/%2$s/mark/save";
	/*
	 * 右边教程列表的URL
	 */
	public final static String TUTORIAL_LIST_1 = SERVICE_LEXIN + "course/";		
	/**
	 * Read in order with the values 7 and 3 between them, the pieces give
	 * /services/lexin/course/7/resource/3/list.
	 */
	public final static String TUTORIAL_LIST_2 = "/resource/";
	public final static String TUTORIAL_LIST_END = "/list";	
	/**
	 * 课件下载地址
	 */
	public final static String DOWNLOAD_TUTORIAL_1 = "/resource/";
	/**
	 * Ends with "?token=", so the token value is appended right after it as a query parameter.
	 */
	public final static String DOWNLOAD_TUTORIAL_2 = "/download?token=";
	/**
	 * 用户中心信息
	 */
	public final static String GET_USER_CENTER_DATA = SERVICE_LEXIN + "course/user/%1$s/space";
	/*
	 * 用户中心课程的URL
	 */
	public final static String COURSE_LIST_1 = SERVICE_LEXIN + "user/";
	public final static String COURSE_LIST_END = "/lessons";	
	/**
	 * 绑定的url
	 */
	public final static String BINDING_LICENSE = SERVICE_LEXIN + "phone/bundingLicense";
	
	/**
	 * 解除绑定的url
	 */
	public final static String UNBINDING_LICENSE = SERVICE_LEXIN + "phone/unBundingLicense";
	
	//移动课堂首页分享对象列表接口	
	public final static String SHARE_TO_STU_LIST_1 = SERVICE_LEXIN+ "courseResource/";			
	public final static String SHARE_TO_STU_LIST_2 = "/share/";
	//移动课堂首页上传/更新头像接口
	public final static String CHANGE_AVATAR = SERVICE_LEXIN + "user/%s/avatar/upload";
	/**
	 * 头像地址
	 */
	public final static String PORTRAIT_1 = "/account/";
	public final static String PORTRAIT_END = "/avatar";
	/**
	 * 上传头像地址
	 */
	public final static String UPLOAD_PORTRAIT_1 = SERVICE_LEXIN + "user/";
	public final static String UPLOAD_PORTRAIT_END = "/avatar/upload";
	/**
	 * 往class下保存评分
	 */	
	public final static String AWARD_COUNT_1 = SERVICE_LEXIN+ "teacher/";
	/**
	 * Differs from WARNING_COUNT_2 only in type=0 against type=1. The students value is appended
	 * after "students=".
	 */
	public final static String AWARD_COUNT_2 = "/save/performance?type=0&students=";
	/**
	 * 统计次数的地址
	 */
	public final static String AWARD_LIST_1 = SERVICE_LEXIN+ "user/";
	public final static String AWARD_LIST_2 = "/student/";
	public final static String AWARD_LIST_END = "/ranking";
	public final static String AWARD_WARNING_COUNT_1 = SERVICE_LEXIN + "user/";
	public final static String AWARD_WARNING_COUNT_2 = "/queryComplex/";
	public final static String AWARD_WARNING_COUNT_END = "/student";

	/**
	 * 删除课程教程的接口
	 */
	public final static String DELETE = "/del/";
	/**
	 * 往class下保存提醒
	 */
	public final static String WARNING_COUNT_1 = SERVICE_LEXIN+ "teacher/";
	public final static String WARNING_COUNT_2 = "/save/performance?type=1&students=";
	
	
	/**
	 * Takes two positional arguments in order.
	 */
	public final static String YOYA_WEIKE = SERVICE_LEXIN + "course/play/yoya/%1$s/%2$s";
	/**
	 * 统计微课播放次数
	 */
	public final static String STATIS_WEIKE_TIMES = SERVICE_LEXIN + "coursemicro/viewlog/%1$S/%2$S";

	/**
	 * 扫一扫获取学生列表
	 */
	public final static String SCAN_STU = SERVICE_LEXIN + "teacher/";
		
	/**
	 * 作业列表tiem 
	 */
	public final static String HOMEWORK_LIST = "/services/lexin/homework/list/";
	/**
	 * 作业详情
	 */
	public final static String HOMEWORK = "/services/lexin/homework/";
	/**
	 * 班级作业列表
	 */
	public final static String HOMEWORK_CLASS = "/services/lexin/homework/clazz/";
	
	/**
	 * 试卷列表
	 */
	public static final String QUIZ_LIST_2 = "/resource/";
	/**
	 * Same text as PRACTICE_LIST_END.
	 */
	public static final String QUIZ_LIST_END = "/list?type=course_quiz";

	/**
	 * 获取教程列表
	 */
	public final static String PRACTICE_LIST_1 = "/services/lexin/course/";
	public final static String PRACTICE_LIST_2 = "/resource/";
	public final static String PRACTICE_LIST_END = "/list?type=course_quiz";

	/**
	 * 得到试卷信息
	 */
	public static final String QUIZ_INFO_1 = "/services/lexin/course/quiz/";
	public static final String QUIZ_INFO_END = "/info";

	/**
	 * Shares its prefix with QUIZ_INFO_1 and differs only in the /answer ending.
	 */
	public static final String ANSWER_DELIVER_1 = "/services/lexin/course/quiz/";
	public static final String ANSWER_DELIVER_END = "/answer";

	/**
	 * 获取班级分组列表
	 * 1班级ID（没有就传123空着），2学科ID
	 */
	public final static String GET_GROUP_LIST = SERVICE_LEXIN + "group/%1$s/get/%2$s/group";
	/**
	 * 创建班级分组
	 * 1班级ID，2学科ID
	 */
	public final static String CREATE_GROUP_INFO = SERVICE_LEXIN + "group/%1$s/create/%2$s/group";
	/**
	 * 设置班级默认分组
	 * 1班级ID，2学科ID, 3分组ID
	 */
	public final static String SET_DEFAULT_GROUP = SERVICE_LEXIN + "group/%1$s/set/%2$s/group/%3$s/default";
	/**
	 * 查看学生分组
	 * 1班级ID，2学科ID
	 */
	public final static String GET_STUDENT_GROUP = SERVICE_LEXIN + "group/%1$s/get/%2$s/student/group";
	/**
	 * 获取班级默认分组
	 * 1班级ID，2学科ID
	 */
	public final static String GET_GROUP_INFO = SERVICE_LEXIN + "group/%1$s/get/%2$s/default/group";
	/**
	 * 删除分组
	 * 1班级ID，2学科ID
	 */
	public final static String DELETE_GROUP_INFO = SERVICE_LEXIN + "group/%1$s/delete/%2$s/teacher/group";
	/**
	 * 确认分组
	 * 1班级ID，2学科ID
	 */
	public final static String CONFIRM_GROUP = SERVICE_LEXIN + "group/%1$s/confirm/%2$s/group";
	/**
	 * 获取绑定的知识点
	 * 1章节ID，2学科ID，3教材ID
	 */
	public final static String GET_KNOWLEDGE_POINT = SERVICE_LEXIN + "course/%1$s/%2$s/%3$s/knowledge";
	/**
	 * 发送反馈信息
	 * 1站内信息接收人，2消息内容
	 */
	public final static String SEND_FEEDBACK = SERVICE_LEXIN + "pm/%1$s/send/%2$s";
}
